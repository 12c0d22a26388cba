/*
 * Spark UDF that turns a status code, a raw quantity string and days supply into status label,
 * days supply and quantity. Quantity is divided by 1000 and rounded to three decimals. Codes 1 and
 * 2 give PAID and REJECTED, and 3 gives REVERSED. Code 4 gives REVERSED when the clarification
 * code starts with "1", otherwise ADJUSTED. For codes 3 and 4, a positive quantity and a positive
 * days supply are negated.
 */
package net.ralrovik.di.datamapper.udf;

import org.apache.commons.math3.util.Precision;
import org.apache.spark.sql.api.java.UDF4;

public class ClaimStatusMedcoPAL implements UDF4<String, String, String, String, String[]> {

	private static final long serialVersionUID = 5037843748030121851L;

	@Override
	public String[] call(String statusCode, String quantity, String dayssupp, String M_processor_pmt_clarif_code)
			throws Exception {

		String claimStatus = "";
		String[] assignClaimOut = new String[3];

		// Example: quantity "30000" gives 30.0, and "12345" gives 12.345.
		Double dq = Precision.round(Double.parseDouble(quantity) / 1000, 3);
		// index 1 holds days supply, index 2 holds quantity
		assignClaimOut[1] = String.valueOf(dayssupp);
		assignClaimOut[2] = String.valueOf(dq.toString());
		if (statusCode.equals("1")) {
			claimStatus = "PAID";
		} else if (statusCode.equals("2")) {
			claimStatus = "REJECTED";
		} else if (statusCode.equals("3") || statusCode.equals("4")) {
			if (statusCode.equals("3")) {
				claimStatus = "REVERSED";
			} else if (statusCode.equals("4") && M_processor_pmt_clarif_code.startsWith("1")) {
				claimStatus = "REVERSED";
			} else {
				claimStatus = "ADJUSTED";
			}
			if (Double.parseDouble(quantity) > 0) {
				// Negation happens before the division, so "5000" becomes -5.0.
				Double d = Precision.round((-1 * Double.parseDouble(quantity) / 1000), 3);
				assignClaimOut[2] = d.toString();
			}
			if (Integer.valueOf(dayssupp) > 0) {
				assignClaimOut[1] = new Integer(-1 * Integer.parseInt(dayssupp)).toString();
			}
		} else {
			assignClaimOut[0] = "";
		}
		// Index 0 is set here on every path, so an unmatched code ends with an empty label.
		assignClaimOut[0] = claimStatus;
		return assignClaimOut;
	}

}
