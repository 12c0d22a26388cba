/*
 * Pins zoned-integer parsing, where the last character carries both the final digit and the sign.
 */
package net.ralrovik.di.datamapper.udf;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Zone_to_IntegerTest {

	@Test
	public void lastCharacterGivesTheLastDigitAndTheSign() throws Exception {
		Zone_to_Integer zoned = new Zone_to_Integer();
		assertEquals(Integer.valueOf(1000), zoned.call("0000100{"));
		assertEquals(Integer.valueOf(1255), zoned.call("0000125E"));
		// { adds digit 0 and E adds 5, both positive, and lower-case i is accepted as a positive
		// 9.
		assertEquals(Integer.valueOf(1259), zoned.call("0000125i"));
		// } is a negative 0, so 0000230} gives -2300, and J is a negative 1, so 0000007J gives
		// -71.
		assertEquals(Integer.valueOf(-2300), zoned.call("0000230}"));
		assertEquals(Integer.valueOf(-71), zoned.call("0000007J"));
		assertEquals(Integer.valueOf(-9), zoned.call("R"));
		// Plain digits parse as they are, and empty or null input gives 0.
		assertEquals(Integer.valueOf(30), zoned.call("30"));
		assertEquals(Integer.valueOf(0), zoned.call(""));
		assertEquals(Integer.valueOf(0), zoned.call(null));
	}
}
