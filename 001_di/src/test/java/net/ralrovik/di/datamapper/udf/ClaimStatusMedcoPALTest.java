/*
 * Pins how the claim status UDF turns a status code and a clarification code into a status name,
 * with days supplied and quantity signed to match.
 */
package net.ralrovik.di.datamapper.udf;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class ClaimStatusMedcoPALTest {

	/** status, days supplied and quantity (given in thousandths) for a status code and clarification code */
	private static String status(String code, String clarification) throws Exception {
		return Arrays.toString(new ClaimStatusMedcoPAL().call(code, "12500", "30", clarification));
	}

	@Test
	public void statusCodeNamesTheClaimAndReversalsAndAdjustmentsNegateItsAmounts() throws Exception {
		assertEquals("[PAID, 30, 12.5]", status("1", "0"));
		assertEquals("[REJECTED, 30, 12.5]", status("2", "0"));
		assertEquals("[REVERSED, -30, -12.5]", status("3", "0"));
		assertEquals("[REVERSED, -30, -12.5]", status("4", "1"));
		// Code 4 is a reversal when the clarification code is 1 and an adjustment when it is 2,
		// and both negate the counts; an unknown code gives an empty status and leaves the signs
		// alone.
		assertEquals("[ADJUSTED, -30, -12.5]", status("4", "2"));
		assertEquals("[, 30, 12.5]", status("9", "0"));
	}
}
