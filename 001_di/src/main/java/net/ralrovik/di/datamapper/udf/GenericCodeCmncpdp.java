/*
 * Spark UDF that maps drug type codes 1, 2 and 3 to N, O and Y. Codes 0 and 4, and any other
 * value, give an empty string.
 */
package net.ralrovik.di.datamapper.udf;

import org.apache.spark.sql.api.java.UDF1;

public class GenericCodeCmncpdp implements UDF1<String, String> {

	private static final long serialVersionUID = 5595372395225825391L;

	@Override
	public String call(String drugType) throws Exception {
		String genericCode = "";
		// A null drug type throws at this first equals call.
		if (drugType.equals("0")) {
			genericCode = "";
		} else if (drugType.equals("1")) {
			genericCode = "N";
		} else if (drugType.equals("2")) {
			genericCode = "O";
		} else if (drugType.equals("3")) {
			genericCode = "Y";
		} else if (drugType.equals("4")) {
			genericCode = "";
		}
		return genericCode;
	}

}
