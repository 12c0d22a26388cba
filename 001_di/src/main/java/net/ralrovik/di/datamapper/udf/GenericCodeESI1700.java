/*
 * Spark UDF that maps drug types 1, 2, 3 and 5 to N, O, Y and M. Code 4 and any other value give
 * an empty string, and a null drug type throws at the first equals.
 */
package net.ralrovik.di.datamapper.udf;

import org.apache.spark.sql.api.java.UDF1;

public class GenericCodeESI1700 implements UDF1<String, String> {

	private static final long serialVersionUID = 5595372395225825391L;

	@Override
	public String call(String drugType) throws Exception {
		String genericCode = "";
		if (drugType.equals("1")) {
			genericCode = "N";
		} else if (drugType.equals("2")) {
			genericCode = "O";
		} else if (drugType.equals("3")) {
			genericCode = "Y";
		} else if (drugType.equals("4")) {
			genericCode = "";
		} else if (drugType.equals("5")) {
			genericCode = "M";
		}
		return genericCode;
	}

}
