/*
 * Pins the SSN validators: a nine-digit number passes only if it could be issued, and anything
 * else becomes an empty string. Variants trim the input, choose the field by source, or place the
 * number in a slot.
 */
package net.ralrovik.di.datamapper.udf;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

public class SSNValidatorTest {

	@Test
	public void keepsIssuableNumbersOnly() throws Exception {
		SSNValidator validator = new SSNValidator();
		assertEquals("123456789", validator.call("123456789"));
		// Each value breaks one rule: area 000, 666 or 900 and above, group 00, serial 0000, wrong
		// length, dashes, or a letter.
		for (String never : new String[] { "000456789", "666456789", "912456789", "123006789", "123450000",
				"12345678", "1234567890", "123-45-6789", "12345678a" })
			assertEquals(never, "", validator.call(never));
		assertEquals("", validator.call(null));
	}

	@Test
	public void printsNoSsn() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Capturing System.out shows that validating prints nothing, and the finally block
		// restores the stream even if call throws.
		System.setOut(new PrintStream(printed));
		try {
			new SSNValidator().call("123456789");
		} finally {
			System.setOut(out);
		}
		assertEquals("", printed.toString());
	}

	@Test
	public void typeTwoValidatesTheTrimmedValueAndKeepsItAsGiven() throws Exception {
		SSNValidatorTypeTwo validator = new SSNValidatorTypeTwo();
		assertEquals(" 123456789 ", validator.call(" 123456789 "));
		assertEquals("", validator.call(" 666456789"));
		assertEquals("", validator.call(null));
	}

	@Test
	public void es1700TakesTheSsnFromGeneralPurposeByTheSourceFile() throws Exception {
		SSN_Validator_ESI1700 validator = new SSN_Validator_ESI1700();
		// For hdmsa8x the SSN is taken from the third argument, where "X 123456789" yields it but
		// a bare nine digits does not; the other source gives empty even with a valid first
		// argument.
		assertEquals("123456789", validator.call("", "hdmsa8x", "X 123456789"));
		assertEquals("", validator.call("", "hdmsa8x", "123456789"));
		assertEquals("", validator.call("123456789", "MedTrak.tx", "123456789"));
	}

	@Test
	public void envisionPutsTheSsnInTheSubscriberOrThePatientSlotBySource() throws Exception {
		EnvisionSSNValidation validation = new EnvisionSSNValidation();
		// The first two sources fill the first slot, KCG_PAID fills the second, and an unknown
		// source leaves both empty.
		assertEquals("[123456789, ]", Arrays.toString(validation.call("costcoemp_2024", "123456789")));
		assertEquals("[123456789, ]", Arrays.toString(validation.call("HSNI", "123456789")));
		assertEquals("[, 123456789]", Arrays.toString(validation.call("KCG_PAID", "123456789")));
		assertEquals("[, ]", Arrays.toString(validation.call("OTHER", "123456789")));
	}
}
