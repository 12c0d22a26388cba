package net.ralrovik.di.datamapper.udf;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SSNValidatorTest {

	@Test
	public void keepsIssuableNumbersOnly() throws Exception {
		SSNValidator validator = new SSNValidator();
		assertEquals("123456789", validator.call("123456789"));
		for (String never : new String[] { "000456789", "666456789", "912456789", "123006789", "123450000",
				"12345678", "1234567890", "123-45-6789", "12345678a" })
			assertEquals(never, "", validator.call(never));
		assertEquals("", validator.call(null));
	}

	@Test
	public void typeTwoValidatesTheTrimmedValueAndKeepsItAsGiven() throws Exception {
		SSNValidatorTypeTwo validator = new SSNValidatorTypeTwo();
		assertEquals(" 123456789 ", validator.call(" 123456789 "));
		assertEquals("", validator.call(" 666456789"));
		assertEquals("", validator.call(null));
	}
}
