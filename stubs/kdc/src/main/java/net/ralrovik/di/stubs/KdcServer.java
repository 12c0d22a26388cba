/*
 * Stand-in host "Kerberos KDC" for the README's runs of Backup and ReadWriteToPhoenix (started by
 * ../../servers.sh, start_kdc): Apache Kerby's SimpleKdcServer for one realm, over TCP on
 * 127.0.0.1, with the principals given, their keys exported to the keytab given. It writes the
 * clients' krb5.conf into the work folder, prints "KDC answers on <port>" and runs until it is killed.
 * Arguments: realm, port, work folder (emptied first), keytab file, principal ...
 */
package net.ralrovik.di.stubs;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;

import org.apache.kerby.kerberos.kerb.server.SimpleKdcServer;

public class KdcServer {

	public static void main(String[] args) throws Exception {
		File work = new File(args[2]).getAbsoluteFile();
		File keytab = new File(args[3]).getAbsoluteFile();
		FileUtils.deleteDirectory(work);
		work.mkdirs();
		keytab.getParentFile().mkdirs();
		keytab.delete();

		SimpleKdcServer kdc = new SimpleKdcServer();
		kdc.setKdcRealm(args[0]);
		kdc.setKdcHost("127.0.0.1");
		kdc.setAllowUdp(false);
		kdc.setKdcTcpPort(Integer.parseInt(args[1]));
		kdc.setWorkDir(work);
		kdc.init();
		kdc.start();
		kdc.createAndExportPrincipals(keytab, Arrays.copyOfRange(args, 4, args.length));
		System.out.println("KDC answers on " + args[1]);
		Thread.currentThread().join();
	}
}
