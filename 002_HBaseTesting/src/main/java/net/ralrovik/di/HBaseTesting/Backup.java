/*
 * Logs in to a Kerberos-secured Hadoop cluster from a keytab, then starts a local Spark job that
 * reads a whole Phoenix table over JDBC and prints its first rows. The static HBase configuration
 * is built once at class load and is shared by the login in main and by getOneRecord, which reads
 * one row with the native HBase client instead of Phoenix. The ZooKeeper quorum, port and znode
 * parent are repeated in several forms, so changing the cluster means editing each copy.
 */
package net.ralrovik.di.HBaseTesting;

import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.HTable;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.security.UserGroupInformation;
import org.apache.spark.SparkConf;
import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;

public class Backup {
	
	/**
	 * Built in the static block so that the Kerberos setting is in place before main or
	 * getOneRecord uses it.
	 */
	private static Configuration config = null;
	
	static {
		config = HBaseConfiguration.create();
		
		config.set("hadoop.security.authentication", "Kerberos"); 
		
	}
	
	

    public static void main( String[] args ) throws IOException
    {
        
        SparkConf conf = new SparkConf().setMaster("local[*]").setAppName("testing");
        
        conf.set("zookeeper.znode.parent", "dsc/hbase-secure");
        conf.set("hbase.zookeeper.quorum", "zk1.example,zk2.example,zk3.example,zk4.example,zk5.example");
        conf.set("hbase.zookeeper.property.clientPort", "2181");
        conf.set("zoo.cfg", "dsc/hbase-secure");
        conf.set("hbase.myclient.keytab", "/users/user1/user1.keytab");
        conf.set("hbase.myclient.principal", "USER1@EXAMPLE.COM");
        
        System.out.println("--------******-----------");
        
        
        // This check runs before setConfiguration(config), so it sees the authentication mode from
        // the Hadoop configuration files on the classpath, not the value set in the static block.
        if (!UserGroupInformation.isSecurityEnabled()) {
          throw new IOException("Security is not enabled in core-site.xml");
        }
		
		try {
			// A failed keytab login is only printed, and main then continues under whatever login
			// user Hadoop already has.
			UserGroupInformation.setConfiguration(config);
			
			UserGroupInformation ugi = UserGroupInformation
				       .loginUserFromKeytabAndReturnUGI("USER1@EXAMPLE.COM", "/users/user1/user1.keytab");
			UserGroupInformation.setLoginUser(ugi);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        
        // The same keys are also set as local properties, which Spark attaches to jobs submitted
        // from this thread.
        JavaSparkContext jc = new JavaSparkContext(conf);
        jc.setLocalProperty("zookeeper.znode.parent", "dsc/hbase-secure");
        jc.setLocalProperty("hbase.zookeeper.quorum", "zk1.example,zk2.example,zk3.example,zk4.example,zk5.example");
        jc.setLocalProperty("hbase.zookeeper.property.clientPort", "2181");
        jc.setLocalProperty("zoo.cfg", "dsc/hbase-secure");
        jc.setLocalProperty("hbase.myclient.keytab", "/users/user1/user1.keytab");
        jc.setLocalProperty("hbase.myclient.principal", "USER1@EXAMPLE.COM");
        
        
        SQLContext sqlContext = new SQLContext(jc);
        
        Map<String, String> options = new HashMap<String, String>();
        options.put("table", "AHM_AHDI.KEY2PATID_LOOKUP"); //tableName
        options.put("zkUrl", "zk1.example,zk2.example,zk3.example,zk4.example,zk5.example:2181:dsc/hbase-secure");
        
        
        // Loads the whole table through the Phoenix JDBC driver. The url string has the form
        // jdbc:phoenix:quorum:port:znode parent.
        DataFrame df = sqlContext.read()
                .format("jdbc")
                .options(
                        ImmutableMap.of("driver", "org.apache.phoenix.jdbc.PhoenixDriver",
                                "url", "jdbc:phoenix:zk1.example,zk2.example,zk3.example,zk4.example,zk5.example:2181:dsc/hbase-secure",
                                		 "dbtable", "AHM_AHDI.KEY2PATID_LOOKUP"))
                .load();
        
        // show prints the first 20 rows, and stop releases the Spark context before main returns.
        df.show();
        jc.stop();
        
        
        
    }
    
    /**
     * Fetches the row whose key is the bytes of the literal PATIENT_ID and prints each cell on its
     * own line as row family:qualifier timestamp value. The table name uses the HBase namespace
     * separator ':' where the Phoenix reads in main use '.'.
     */
    public static void getOneRecord() throws IOException {
        HTable table = new HTable(config, "AHM_AHDI:KEY2PATID_LOOKUP");
        Get get = new Get("PATIENT_ID".getBytes());
        Result rs = table.get(get);
        for(KeyValue kv : rs.raw()){
               System.out.print(new String(kv.getRow()) + " " );
               System.out.print(new String(kv.getFamily()) + ":" );
               System.out.print(new String(kv.getQualifier()) + " " );
               System.out.print(kv.getTimestamp() + " " );
               System.out.println(new String(kv.getValue()));
        }
        table.close();
  }
  }
