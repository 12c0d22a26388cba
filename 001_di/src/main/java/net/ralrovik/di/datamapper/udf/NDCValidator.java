/*
 * Spark UDF that passes through an 11-character NDC unless it equals one of two excluded values.
 * Otherwise it returns "Missing NDC" for null or empty input and "Invalid NDC" for anything else.
 */
package net.ralrovik.di.datamapper.udf;

import org.apache.commons.lang3.StringUtils;
import org.apache.spark.sql.api.java.UDF1;

public class NDCValidator implements UDF1<String, String> {

	private static final long serialVersionUID = -9149660152115627943L;
	
	@Override
	public String call(String ndcInputVal) throws Exception {
		// Length is the only format check, so letters pass, while a ten-digit value is reported
		// invalid.
		if (ndcInputVal != null && ndcInputVal.length() == 11 && !ndcInputVal.equals("66666666666")
				&& !ndcInputVal.equals("99999999999")) {
			return ndcInputVal;
		} else {
			if (StringUtils.isEmpty(ndcInputVal)) {
				ndcInputVal = "Missing NDC";
			} else {
				ndcInputVal = "Invalid NDC";
			}
			return ndcInputVal;
		}
	}

}
