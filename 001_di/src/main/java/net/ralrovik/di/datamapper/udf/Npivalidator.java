/*
 * Generic Spark one-argument UDF whose call returns null for any input.
 */
package net.ralrovik.di.datamapper.udf;

import org.apache.spark.sql.api.java.UDF1;

public class Npivalidator<T1, R> implements UDF1<T1, R> {

	private static final long serialVersionUID = 1L;

	@Override
	public R call(T1 t1) throws Exception {
		return null;
	}
}
