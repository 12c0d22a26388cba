/*
 * Runs a Hive query through Spark on YARN in client mode. It registers two temporary Hive
 * functions backed by external UDF classes, which must be on the classpath, then selects one
 * column passed through one of those functions and prints the first rows.
 */
package net.ralrovik.di.HBaseTesting;

import org.apache.spark.SparkConf;
import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.hive.HiveContext;

public class HiveTest {
	public static void main(String[] args) {
		SparkConf conf = new SparkConf().setMaster("yarn-client").setAppName("testing");
		
		String query = "select accessdata(patient_first_name,'NAME') as patient_first_name from shqa_ahm_int_enc.spectra_ceridian_eligibility";
		
        JavaSparkContext sparkContext = new JavaSparkContext(conf);
        
        HiveContext hiveContext = new HiveContext(sparkContext);
        // The functions must be registered before the query that calls them is run.
        hiveContext.sql("create temporary function accessdata as 'com.aetna.ise.voltage.hive.udf.AccessData'");
        hiveContext.sql("create temporary function protectdata as 'com.aetna.ise.voltage.hive.udf.ProtectData'");
        
        DataFrame dataFrame = hiveContext.sql(query);
        
        dataFrame.show();
        sparkContext.stop();
	}
}
