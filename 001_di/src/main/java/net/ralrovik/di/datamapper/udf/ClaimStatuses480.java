/*
 * Spark UDF that maps claim type "P" to PAID, "R" to REJECTED and anything else to "Invalid Claim
 * status". The result goes in slot 0 of a three-element array whose other slots stay null.
 */
package net.ralrovik.di.datamapper.udf;

import org.apache.spark.sql.api.java.UDF1;

public class ClaimStatuses480 implements UDF1<String, String[]> {

	private static final long serialVersionUID = 5037843748030121851L;

	@Override
	public String[] call(String claimType) throws Exception {
		String claimStatus = "";
		String[] assignClaimOut = new String[3];
		if (claimType.equals("P")) {
			claimStatus = "PAID";
		} else if (claimType.equals("R")) {
			claimStatus = "REJECTED";
		} else {
			claimStatus = "Invalid Claim status";
		}
		assignClaimOut[0] = claimStatus;
		return assignClaimOut;
	}
}
