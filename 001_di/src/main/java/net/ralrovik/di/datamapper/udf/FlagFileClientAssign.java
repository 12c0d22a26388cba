/*
 * Spark UDF that looks an SSN up in a map and returns the mapped value, or null when the key is
 * absent.
 */
package net.ralrovik.di.datamapper.udf;

import java.util.Map;

import org.apache.spark.api.java.JavaPairRDD;
import org.apache.spark.broadcast.Broadcast;
import org.apache.spark.sql.api.java.UDF1;

public class FlagFileClientAssign implements UDF1<String, String> {

	private static final long serialVersionUID = 1L;

	private Map<String, String> map;

	public FlagFileClientAssign(Broadcast<JavaPairRDD<String, String>> lookup) {
		// collectAsMap runs when the UDF is constructed, so the whole lookup is held in memory,
		// and only one value is kept for each duplicate key.
		this.map = lookup.value().collectAsMap();
	}

	@Override
	public String call(String ssn) throws Exception {
		if (map.containsKey(ssn)) {
			return map.get(ssn);
		}
		return null;
	}

}
