/*
 * Spark UDF that maps a record status code, days supply and quantity to an array of status label,
 * days supply and quantity as strings. "P" gives PAID and "R" gives REVERSED. "4" gives REVERSED
 * when the payment clarification id starts with "1", otherwise ADJUSTED. Any other code gives an
 * empty label.
 */
package net.ralrovik.di.datamapper.udf;

import org.apache.spark.sql.api.java.UDF4;

public class ClaimStatus implements UDF4<String, Integer, Double, String, String[]> {

	private static final long serialVersionUID = 1L;

	@Override
	public String[] call(String recordStatusCode, Integer daysSupp, Double quantity, String paymentClarifId)
			throws Exception {
		String[] claimStatus = new String[3];

		claimStatus[0] = null;
		// Calling toString on the boxed inputs means a null days supply or quantity throws here,
		// before the switch; a null status code would throw at the switch.
		claimStatus[1] = daysSupp.toString();
		claimStatus[2] = quantity.toString();
		switch (recordStatusCode) {
		case ("P"):
			claimStatus[0] = "PAID";
			break;
		case ("R"):
			claimStatus[0] = "REVERSED";
			// Only positive values are negated, so an input of 30 becomes "-30" and an input
			// already at -30 stays "-30".
			if (daysSupp > 0)
				claimStatus[1] = String.valueOf(-1 * daysSupp);

			if (quantity > 0.0)
				claimStatus[2] = String.valueOf(-1.0 * quantity);

			break;
		
		case ("4"):
			if (paymentClarifId.startsWith("1")) {
				claimStatus[0] = "REVERSED";
				if (daysSupp > 0) {
					claimStatus[1] = new Integer(-1 * daysSupp).toString();
				}
				if (quantity > 0.0) {
					claimStatus[2] = new Double(-1.0 * quantity).toString();
				}
			} else {
				claimStatus[0] = "ADJUSTED";
			}
			break;
		default:
			claimStatus[0] = "";
		}
		return claimStatus;
	}

}
