/*
 * Generic two-argument Spark UDF whose call ignores both arguments and returns null.
 */
package net.ralrovik.di.datamapper.udf;

import org.apache.spark.sql.api.java.UDF2;

public class ZipCodeGeneration<T1, T2, R> implements UDF2<T1, T2, R> {

	private static final long serialVersionUID = 1L;

	@Override
	public R call(T1 zipcode, T2 number) throws Exception {
		return null;
	}

}
