/*
 * Checks plain, unsecured connectivity: a local Spark job reads a whole Phoenix table through the
 * JDBC data source without any Kerberos login and prints its first rows.
 */
package net.ralrovik.di.HBaseTesting;

import java.util.HashMap;
import java.util.Map;

import org.apache.spark.SparkConf;
import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;

public class TestSparkConnectivityPlain {
	
	public static void main(String[] args) {

		SparkConf sparkConf = new SparkConf().setMaster("local[*]").setAppName("testing");
		JavaSparkContext jc = new JavaSparkContext(sparkConf);
		
		
		  //  == PLAIN ==
        SQLContext sqlContext = new SQLContext(jc);
        Map<String, String> options = new HashMap<String, String>();
        // The URL gives no port and no znode parent, so the Phoenix driver uses its defaults for
        // both.
        options.put("url", "jdbc:phoenix:devzk1.example,devzk2.example,devzk3.example");
        options.put("dbtable", "AHM_AHDI.KEY2PATID_LOOKUP");
        options.put("driver", "org.apache.phoenix.jdbc.PhoenixDriver");
        
        DataFrame df = sqlContext.read()
                .format("jdbc")
                .options(options)
                .load();
       
        System.out.println("Dataframe loaded");
        df.show();
        jc.stop();

	}

}
