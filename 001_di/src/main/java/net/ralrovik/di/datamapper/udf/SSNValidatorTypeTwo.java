/*
 * Spark UDF that returns the SSN as received when DataValidatorUtils.ssnValidation accepts its
 * trimmed form; a null or rejected value gives an empty string.
 */
package net.ralrovik.di.datamapper.udf;

import net.ralrovik.di.common_utils.DataValidatorUtils;

import org.apache.spark.sql.api.java.UDF1;

public class SSNValidatorTypeTwo implements UDF1<String, String> {

	private static final long serialVersionUID = 8380409234369159022L;

	@Override
	public String call(String ssn) throws Exception {
		if (null != ssn) {
			if (DataValidatorUtils.ssnValidation(ssn.trim())) {
				return ssn;
			}
		}
		return "";
	}

}
