/*
 * Pins the prescriber UDFs, which take raw ids and return an array of DEA number, NPI and provider
 * number (for the last layout, a prescriber id and a provider number), chosen by which pattern the
 * id matches.
 */
package net.ralrovik.di.datamapper.udf;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** The prescriber UDFs of the CareMark, ES1700 and ES480 layouts (their DEA and valid NPI paths run in Aetna_RxMappersTest). */
public class PrescriberUdfTest {

	@Test
	public void deaFormatTypeTwoKeepsAnyOtherIdAsTheProviderNumberAndPunctuationAsZero() throws Exception {
		DEAFormatTypeTwo format = new DEAFormatTypeTwo();
		// DEA, NPI, provider number
		assertEquals("[, , 1234567890]", Arrays.toString(format.call("1234567890")));
		assertEquals("[, , ab1234563]", Arrays.toString(format.call("ab1234563")));
		// An id made only of punctuation, here a hyphen in quotes, gives provider number 0, while
		// an empty id gives an empty one.
		assertEquals("[, , 0]", Arrays.toString(format.call("'-'")));
		assertEquals("[, , ]", Arrays.toString(format.call("")));
	}

	@Test
	public void deaNpiValidatorPrefersTheDeaNumberAndElseGivesZero() throws Exception {
		DEANPIValidator validator = new DEANPIValidator();
		assertEquals("[AB1234563, , AB1234563]", Arrays.toString(validator.call("AB1234563", "1234567893")));
		// When neither id is valid, the provider number is 0 and not the raw id, unlike the
		// single-id UDF above.
		assertEquals("[, , 0]", Arrays.toString(validator.call("ab1234563", "1234567890")));
		assertEquals("[, , 0]", Arrays.toString(validator.call("", null)));
	}

	@Test
	public void es480PrescriberIsAValidNpiOnlyAndBlankOrNinesGiveZero() throws Exception {
		PrescribervalidationES480 validation = new PrescribervalidationES480();
		// prescriber id, provider number; one instance serves every row
		assertEquals("[1234567893, 1234567893]", Arrays.toString(validation.call("1234567893")));
		// Ten digits that fail the NPI check digit give two empty slots, whereas blank, null or
		// all-nines input gives provider number 0.
		assertEquals("[, ]", Arrays.toString(validation.call("1234567890")));
		assertEquals("[, 0]", Arrays.toString(validation.call("999999999")));
		assertEquals("[, 0]", Arrays.toString(validation.call("")));
		assertEquals("[, 0]", Arrays.toString(validation.call(null)));
	}
}
