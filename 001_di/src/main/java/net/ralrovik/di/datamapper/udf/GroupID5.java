/*
 * Spark UDF that returns HOUSTON when a patient zip is in a list collected from a broadcast RDD,
 * and FIELD otherwise.
 */
package net.ralrovik.di.datamapper.udf;

import java.util.List;

import org.apache.spark.api.java.JavaRDD;
import org.apache.spark.broadcast.Broadcast;
import org.apache.spark.sql.api.java.UDF1;

public class GroupID5 implements UDF1<String, String> {

	private static final long serialVersionUID = 1L;

	private List<String> zipCodes;

	public GroupID5(Broadcast<JavaRDD<String>> lookup) {
		this.zipCodes = lookup.value().collect();
	}

	@Override
	public String call(String ptzip) throws Exception {
		String value = "FIELD";
		// Each row does a linear scan with exact string matching, so "77001" and "77001-1234"
		// count as different.
		if (zipCodes.contains(ptzip)) {
			value = "HOUSTON";
		}
		return value;
	}

}
