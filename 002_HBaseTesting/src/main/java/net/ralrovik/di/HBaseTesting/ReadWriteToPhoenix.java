/*
 * Writes three sample rows into the Phoenix table TABLE1 from a local Spark job and then reads the
 * table back over JDBC. The connection settings are put on the SparkConf, set again as Spark local
 * properties and on an HBase configuration, and a Kerberos keytab login is tried before any table
 * access. The nested Table1 bean defines the row shape, because Spark derives the DataFrame
 * columns from its getters.
 */
package net.ralrovik.di.HBaseTesting;

import com.google.common.collect.ImmutableMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.security.UserGroupInformation;
import org.apache.spark.SparkConf;
import org.apache.spark.api.java.JavaRDD;
import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.SaveMode;

public class ReadWriteToPhoenix {

    public static void main(String[] args) {
    	
        SparkConf sparkConf = new SparkConf().setAppName("ReadWriteToPhoenix");
        sparkConf.setMaster("local");
        sparkConf.set("zookeeper.znode.parent", "/hbase-secure");
        sparkConf.set("hbase.zookeeper.quorum", "ZK_QUORUM:2181");
        sparkConf.set("hbase.zookeeper.property.clientPort", "2181");
        sparkConf.set("zoo.cfg", "/hbase-secure");
        sparkConf.set("hbase.myclient.keytab", "/path/to/keytab/THEUSER.user.keytab");
        sparkConf.set("hbase.myclient.principal", "THEUSER@PROD");

        
        JavaSparkContext jc = new JavaSparkContext(sparkConf);
        jc.setLocalProperty("zookeeper.znode.parent", "/hbase-secure");
        jc.setLocalProperty("hbase.zookeeper.quorum", "ZK_QUORUM:2181");
        jc.setLocalProperty("hbase.zookeeper.property.clientPort", "2181");
        jc.setLocalProperty("zoo.cfg", "/hbase-secure");
        jc.setLocalProperty("hbase.myclient.keytab", "/path/to/keytab/THEUSER.user.keytab");
        jc.setLocalProperty("hbase.myclient.principal", "THEUSER@PROD");

        try {
            UserGroupInformation.setConfiguration(new Configuration());
            // loginUserFromKeytab replaces the process-wide login user; any failure is only
            // printed, and main carries on.
            UserGroupInformation.loginUserFromKeytab("THEUSER@PROD", "/path/to/keytab/THEUSER.user.keytab");
        } catch (Exception e) {
            System.out.println(e.toString());
        }

        
        // The local properties are read back and printed to show what the context holds for this
        // thread; the port appears both inside the quorum string and under its own key.
        String quorum = jc.getLocalProperty("hbase.zookeeper.quorum");
        String clientPort = jc.getLocalProperty("hbase.zookeeper.property.clientPort");
        String znodeParent = jc.getLocalProperty("zookeeper.znode.parent");
        System.out.println("Quorum = " + quorum);
        System.out.println("clientPort = " + clientPort);
        System.out.println("znodeParent = " + znodeParent);
               
        HBaseConfiguration hbaseConf = new HBaseConfiguration();
        hbaseConf.set("zookeeper.znode.parent", "/hbase-secure");
        hbaseConf.set("hbase.zookeeper.quorum", "ZK_QUORUM:2181");
        hbaseConf.set("hbase.zookeeper.property.clientPort", "2181");
        hbaseConf.set("zoo.cfg", "/hbase-secure");
        hbaseConf.set("hbase.myclient.keytab", "/path/to/keytab/THEUSER.user.keytab");
        hbaseConf.set("hbase.myclient.principal", "THEUSER@PROD");
        
        SQLContext sqlContext = new SQLContext(jc);

        //   Now, load data from an RDD to a table.  Table name = TABLE1
        List<Table1> dataSet = new ArrayList<Table1>();
        // Each element becomes one row, so Table1(1, "1") gives id 1 and col1 "1".
        dataSet.add(new Table1(1, "1"));
        dataSet.add(new Table1(2, "2"));
        dataSet.add(new Table1(3, "3"));

        // Table1 implements Serializable because parallelize ships these objects to Spark tasks.
        JavaRDD<Table1> rdd = jc.parallelize(dataSet);
       
        // The columns come from the getters getId and getCol1, so renaming a getter renames a
        // column, and the names must match the columns of TABLE1.
        DataFrame df = sqlContext.createDataFrame(rdd, Table1.class);

        // The Phoenix Spark connector accepts only SaveMode.Overwrite and writes the rows as
        // upserts into TABLE1, which must already exist; zkUrl packs the quorum, port and znode
        // parent into one string.
        df.write()
                .format("org.apache.phoenix.spark")
                .mode(SaveMode.Overwrite)
                .options(
                        ImmutableMap.of("zkUrl", "ZK_QUORUM:2181:/hbase-secure",     //zkURL
                                "table", "TABLE1")) //table name
                .save();

        //   Reading is the same.  In this case, load data from TABLE1
        DataFrame fromPhx = sqlContext.read()
                .format("jdbc")
                .options(
                        ImmutableMap.of("driver", "org.apache.phoenix.jdbc.PhoenixDriver",
                                "url", "jdbc:phoenix:ZK_QUORUM:2181:/hbase-secure",
                                "dbtable", "TABLE1"))
                .load();

        // collect forces the read to run and pulls every row to the driver; the returned array is
        // discarded.
        fromPhx.collect();
        jc.stop();

    }

    /**
     * Row bean for TABLE1; its two getter and setter pairs define the columns id and col1.
     */
    public static class Table1 implements Serializable {
        int id;
        String col1;

        public Table1() {
        }

        public Table1(int id, String col1) {
            this.id = id;
            this.col1 = col1;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCol1() {
            return col1;
        }

        public void setCol1(String col1) {
            this.col1 = col1;
        }
    }
}
