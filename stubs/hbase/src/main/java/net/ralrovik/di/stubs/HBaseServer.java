/*
 * Stand-in host "HBase + Phoenix" for the tests and the README's runs (started by ../../servers.sh,
 * start_hbase): a ZooKeeper server bound to 127.0.0.1 only, and the real HBase 1.2.6 mini cluster
 * (one master, one region server, on the local file system) with Phoenix 4.9.0's server side on its
 * classpath; one cluster for each znode parent given (comma-separated), all on the one ZooKeeper.
 * Once a Phoenix JDBC connection answers on each (it creates the SYSTEM tables) it prints
 * "Phoenix answers on <url>, ..." and runs until it is killed.
 * Arguments: [ZooKeeper port, 2181] [znode parents, /hbase] [data folder, emptied first, target/data]
 */
package net.ralrovik.di.stubs;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileUtil;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.HBaseTestingUtility;
import org.apache.phoenix.jdbc.PhoenixDriver;
import org.apache.zookeeper.server.NIOServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;

public class HBaseServer {

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 2181;
		String parents = args.length > 1 ? args[1] : "/hbase";
		File data = new File(args.length > 2 ? args[2] : "target/data").getAbsoluteFile();

		FileUtil.fullyDelete(data);
		// HBase's own MiniZooKeeperCluster binds every interface, so ZooKeeper is started here
		File zkDir = new File(data, "zookeeper");
		zkDir.mkdirs();
		NIOServerCnxnFactory zk = new NIOServerCnxnFactory();
		zk.configure(new InetSocketAddress("127.0.0.1", port), 200);
		zk.startup(new ZooKeeperServer(zkDir, zkDir, 2000));

		// each cluster runs in a class loader of its own: Phoenix's server side keeps its table
		// metadata in static caches, which two clusters in one JVM would share
		List<URL> urls = new ArrayList<>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			urls.add(new File(entry).toURI().toURL());
		}
		List<String> answering = new ArrayList<>();
		for (String parent : parents.split(",")) {
			ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getSystemClassLoader().getParent());
			Thread.currentThread().setContextClassLoader(loader);
			answering.add((String) Class.forName(HBaseServer.class.getName(), true, loader)
					.getMethod("cluster", int.class, String.class, File.class)
					.invoke(null, port, parent, new File(data, "hbase" + parent)));
		}
		System.out.println("Phoenix answers on " + String.join(", ", answering));
		Thread.currentThread().join();
	}

	/** Starts an HBase cluster under the znode parent and returns its Phoenix URL once it answers. */
	public static String cluster(int port, String parent, File data) throws Exception {
		System.setProperty("test.build.data.basedirectory", data.getPath());
		Configuration conf = HBaseConfiguration.create();
		conf.set("hbase.zookeeper.quorum", "127.0.0.1");
		conf.setInt("hbase.zookeeper.property.clientPort", port);
		conf.set("zookeeper.znode.parent", parent);
		conf.setInt("hbase.master.info.port", -1);
		conf.setInt("hbase.regionserver.info.port", -1);
		conf.set("hbase.master.ipc.address", "127.0.0.1");
		conf.set("hbase.regionserver.ipc.address", "127.0.0.1");
		conf.set("hbase.regionserver.wal.codec", "org.apache.hadoop.hbase.regionserver.wal.IndexedWALEditCodec");
		new HBaseTestingUtility(conf).startMiniHBaseCluster(1, 1);

		String url = "jdbc:phoenix:127.0.0.1:" + port + ":" + parent;
		// the driver itself: DriverManager registered only the first class loader's
		try (Connection c = PhoenixDriver.INSTANCE.connect(url, new Properties())) {
			c.getMetaData().getTables(null, "SYSTEM", null, null).close();
		}
		return url;
	}
}
