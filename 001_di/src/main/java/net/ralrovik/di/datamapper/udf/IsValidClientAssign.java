/*
 * Spark UDF that reports whether an SSN is a key in a map collected from a broadcast pair RDD when
 * the UDF is built; the mapped values are not read.
 */
package net.ralrovik.di.datamapper.udf;

import java.util.Map;

import org.apache.spark.api.java.JavaPairRDD;
import org.apache.spark.broadcast.Broadcast;
import org.apache.spark.sql.api.java.UDF1;

public class IsValidClientAssign implements UDF1<String, Boolean> {

	private static final long serialVersionUID = 1L;

	private Map<String, String> map;

	public IsValidClientAssign(Broadcast<JavaPairRDD<String, String>> lookup) {
		this.map = lookup.value().collectAsMap();
	}

	@Override
	public Boolean call(String ssn) throws Exception {
		if (map.containsKey(ssn)) {
			return true;
		}
		return false;
	}

}
