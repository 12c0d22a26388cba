package net.ralrovik.di.datamapper.udf;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class CatalystAnthemPrescriberValidationTest {

	private static String ids(String prescriberId) throws Exception {
		return Arrays.toString(new CatalystAnthemPrescriberValidation().call(prescriberId));
	}

	@Test
	public void prescriberIdIsADeaNumberAValidNpiOrAProviderNumber() throws Exception {
		// DEA, NPI, provider number
		assertEquals("[AB1234563, , AB1234563]", ids("AB1234563"));
		assertEquals("[, 1234567893, NPI1234567893]", ids("1234567893"));
		// ten digits failing the NPI check digit, a DEA number of lower-case letters
		assertEquals("[, , 1234567890]", ids("1234567890"));
		assertEquals("[, , ab1234563]", ids("ab1234563"));
		assertEquals("[, , 0]", ids(""));
	}
}
