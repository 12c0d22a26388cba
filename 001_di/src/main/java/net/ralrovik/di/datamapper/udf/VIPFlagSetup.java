/*
 * Spark UDF that flags a patient ID "Y" or "N" by whether it appears in the list collected from
 * the broadcast RDD.
 */
package net.ralrovik.di.datamapper.udf;

import java.util.List;

import org.apache.spark.api.java.JavaRDD;
import org.apache.spark.broadcast.Broadcast;
import org.apache.spark.sql.api.java.UDF1;

public class VIPFlagSetup implements UDF1<String, String> {
	private static final long serialVersionUID = 1L;
	private List<String> vipPatID = null;

	public VIPFlagSetup(Broadcast<JavaRDD<String>> vip) {
		// The collect runs once, when the UDF is built, so every later call searches this fixed
		// list with a linear scan.
		vipPatID = vip.value().collect();
	}

	@Override
	public String call(String SUB_PAT_ID) throws Exception {
		if (vipPatID.contains(SUB_PAT_ID)){
			return "Y";
		}
		return "N";
	}

}
