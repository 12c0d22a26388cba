/*
 * Reads the Phoenix table AHM1.TEST1 over JDBC and prints its rows and count, then writes a
 * one-row Test1 frame back to that table through the Phoenix Spark data source. Both steps share
 * one static SQLContext that main creates before calling writeData.
 */
package net.ralrovik.di.HBaseTesting;

import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.spark.SparkConf;
import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.SaveMode;

public class TestSparkPhoenixConnectivity4Dev {

	/**
	 * Assigned only in main, so writeData fails on a null context if it runs before main has set
	 * it.
	 */
	private static SQLContext sqlContext;

	public static void main(String ar[]) {

		String JSON = "{\"MYKEY\":2,\"name\":\"ALEX\"}";

		SparkConf conf = new SparkConf().setMaster("yarn-client").setAppName("testing");

		JavaSparkContext javaContext = new JavaSparkContext(conf);
		sqlContext = new SQLContext(javaContext);

		Map<String, String> options = new HashMap<String, String>();
		options.put("driver", "org.apache.phoenix.jdbc.PhoenixDriver");
		options.put("dbtable", "AHM1.TEST1");
		options.put("url", "jdbc:phoenix:zk-node2.example,zk-node1.example,hive-node1.example");
		// The load is lazy, so show and count each send their own query to Phoenix.
		DataFrame df = sqlContext.read().format("jdbc").options(options).load();
		df.show();

		System.out.println("====== " + df.count());

		System.out.println("Saving into the table");

		 writeData(options);
		javaContext.stop();
	}

	private static void writeData(Map<String, String> options) {
		Test1 test = new Test1();
		test.setId(2);

		List<Test1> rows = new ArrayList<Test1>();
		rows.add(test);

		DataFrame dataFrame = sqlContext.createDataFrame(rows, Test1.class);
		dataFrame.show();
		dataFrame.printSchema();
		System.out.println("in options " + options.toString());
		Properties connectionProperties = new Properties();
		connectionProperties.setProperty("driver", "org.apache.phoenix.jdbc.PhoenixDriver");
		// Unlike the JDBC url in main, zkUrl here adds the ZooKeeper port 2181 and the znode
		// parent /hbase-secure.
		dataFrame.write().format("org.apache.phoenix.spark").mode(SaveMode.Overwrite)
				.options(ImmutableMap.of("zkUrl",
						"jdbc:phoenix:zk-node2.example,zk-node1.example,hive-node1.example:2181:/hbase-secure",
						"table", "AHM1.TEST1"))
				.save();

		dataFrame.show();

		// This counts the local frame built from the list, so it prints 1 rather than the table's
		// row count.
		System.out.println("====== " + dataFrame.count());
	}
}
