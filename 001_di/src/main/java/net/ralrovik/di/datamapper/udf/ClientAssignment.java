/*
 * Spark UDF from status and plan id to an integer. The constructor reads the broadcast DataFrame's
 * value without keeping it, and call returns null for every input.
 */
package net.ralrovik.di.datamapper.udf;

import org.apache.spark.broadcast.Broadcast;
import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.api.java.UDF2;

public class ClientAssignment implements UDF2<String, String, Integer> {
	private static final long serialVersionUID = 1L;

	public ClientAssignment(Broadcast<DataFrame> flagFile) {
		flagFile.value();
	}

	@Override
	public Integer call(String status, String planid) throws Exception {
		return null;
	}

}
