/*
 * Pins the claim status UDFs of two layouts, each returning a status name with the days supplied
 * and quantity, signed or nulled according to the status code.
 */
package net.ralrovik.di.datamapper.udf;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** The claim status UDFs of ES1700 and Envision beyond the paid and reversed claims of Aetna_RxMappersTest. */
public class ClaimStatusUdfTest {

	/** status, days supplied and quantity */
	private static String es1700(String code, int days, double quantity, String clarification) throws Exception {
		return Arrays.toString(new ClaimStatus().call(code, days, quantity, clarification));
	}

	@Test
	public void es1700CodeFourIsAReversalByItsClarificationCodeAndReversalsNegatePositiveCountsOnly() throws Exception {
		assertEquals("[REVERSED, -30, -12.5]", es1700("4", 30, 12.5, "1"));
		// Clarification code 2 marks an adjustment, and here its counts keep their sign.
		assertEquals("[ADJUSTED, 30, 12.5]", es1700("4", 30, 12.5, "2"));
		// A reversal that already has zero days and a negative quantity is left as it is: only
		// positive counts are negated, so -1.5 stays -1.5 rather than becoming 1.5.
		assertEquals("[REVERSED, 0, -1.5]", es1700("R", 0, -1.5, ""));
		assertEquals("[, 30, 12.5]", es1700("X", 30, 12.5, ""));
	}

	@Test
	public void envisionRejectsXAndUAndLeavesOtherCodesEmpty() throws Exception {
		EnvisionClaimStatus status = new EnvisionClaimStatus();
		assertEquals("[REJECTED, 30, 60]", Arrays.toString(status.call("X", "30", "60")));
		assertEquals("[REJECTED, 30, 60]", Arrays.toString(status.call("U", "30", "60")));
		// Lower-case p is not matched, and an unmatched code nulls all three slots, not only the
		// status.
		assertEquals("[null, null, null]", Arrays.toString(status.call("p", "30", "60")));
	}
}
