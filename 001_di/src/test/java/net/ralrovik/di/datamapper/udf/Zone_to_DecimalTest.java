/*
 * Pins zoned-decimal parsing, where the last character sets the final digit and the sign and the
 * second argument is the number of implied decimal places.
 */
package net.ralrovik.di.datamapper.udf;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Zone_to_DecimalTest {

	@Test
	public void lastCharacterGivesTheLastDigitAndTheSignAtThePrecision() throws Exception {
		Zone_to_Decimal zoned = new Zone_to_Decimal();
		// E ends the digits with 5, so 1255 with two places is 12.55.
		assertEquals(12.55, zoned.call("0000125E", 2), 0);
		assertEquals(-23.0, zoned.call("0000230}", 2), 0);
		// 12l reads as negative 123, and two places give -1.23.
		assertEquals(-1.23, zoned.call("12l", 2), 0);
		// 0000030000 with three places is 30.0.
		assertEquals(30.0, zoned.call("000003000{", 3), 0);
		assertEquals(12.34, zoned.call("1234", 2), 0);
		assertEquals(-0.9, zoned.call("R", 1), 0);
		assertEquals(0.0, zoned.call(null, 2), 0);
	}
}
