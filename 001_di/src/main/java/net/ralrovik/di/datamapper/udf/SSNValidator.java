/*
 * Spark UDF that passes an SSN through unchanged when DataValidatorUtils.ssnValidation accepts it,
 * and otherwise returns an empty string.
 */
package net.ralrovik.di.datamapper.udf;

import net.ralrovik.di.common_utils.DataValidatorUtils;

import org.apache.spark.sql.api.java.UDF1;

public class SSNValidator implements UDF1<String, String> {

	private static final long serialVersionUID = 1L;

	@Override
	public String call(String ssn) throws Exception {
		if (DataValidatorUtils.ssnValidation(ssn)) {
			return ssn;

		}
		return "";
	}

}
