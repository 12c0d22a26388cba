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
		assertEquals("[, , 0]", ids(null));
	}

	@Test
	public void validNpiFillsSevenSlotsOnTheInvalidPathWithOrWithoutAName() throws Exception {
		// npi, provider id, name, address line 1, address line 2, city, state
		assertEquals("[null, 0, XY, a1, a2, c, s]", new ValidNPI("ABC").call("1", "12345", "X-Y", "a1", "a2", "c", "s").toString());
		assertEquals("[null, ABC1234567890123, UNKNOWN, a1, a2, c, s]",
				new ValidNPI("ABC").call("1", "1234567890123", null, "a1", "a2", "c", "s").toString());
		assertEquals("[null, ABC1234567890123, UNKNOWN, a1, a2, c, s]",
				new ValidNPI_new("ABC").call("1", "1234567890123", null, "a1", "a2", "c", "s").toString());
	}
}
