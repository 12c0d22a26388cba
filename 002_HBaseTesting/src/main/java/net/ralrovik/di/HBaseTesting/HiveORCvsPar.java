/*
 * Builds a one-row DataFrame from a single HivePOJO through a HiveContext on YARN, saves it as the
 * ORC Hive table ORCDATA, prints it and stops the Spark context.
 */
package net.ralrovik.di.HBaseTesting;

import java.util.ArrayList;
import java.util.List;

import org.apache.spark.SparkConf;
import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SaveMode;
import org.apache.spark.sql.hive.HiveContext;

public class HiveORCvsPar {

	
	public static void main(String ar[]){
		
		  SparkConf conf = new  SparkConf().setMaster("yarn-client").setAppName("testing");
		  org.apache.spark.api.java.JavaSparkContext sparkContext = new org.apache.spark.api.java.JavaSparkContext(conf);
		  org.apache.spark.sql.hive.HiveContext hiveContext = new HiveContext(sparkContext);
		  
		  HivePOJO test =new HivePOJO();
		  test.setAge("22");
		  test.setName("some Name1");
		 List <HivePOJO> rows= new ArrayList<HivePOJO>();
		 rows.add(test);
		 
		 
		  // Spark infers the columns from the bean getters of HivePOJO, so the row carries
		  // whatever properties were set above.
		  DataFrame dataFrame = hiveContext.createDataFrame(rows, HivePOJO.class);
		  
		  hiveContext.setConf("hive.exec.dynamic.partition", "true");
		  hiveContext.setConf("hive.exec.dynamic.partition.mode", "nonstrict");
		  
		  // Overwrite replaces any existing ORCDATA table, and coalesce(2) caps the output at two
		  // files, though one row yields at most one.
		  dataFrame.coalesce(2).write().mode(SaveMode.Overwrite).format("ORC").saveAsTable("ORCDATA");
		 
		 dataFrame.show();
		 sparkContext.stop();
	}
}
