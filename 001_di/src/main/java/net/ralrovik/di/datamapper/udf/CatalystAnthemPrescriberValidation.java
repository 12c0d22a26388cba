/*
 * Spark UDF that splits one prescriber id into a three-element array of DEA number, NPI and
 * provider number. An id of two capital letters and seven digits fills the DEA slot and is also
 * the provider number. A ten-digit id that passes ValidNPI_new.validatenpi fills the NPI slot, and
 * its provider number is "NPI" followed by the id. Any other id is passed through as the provider
 * number, and slots that are not filled stay empty strings.
 */
package net.ralrovik.di.datamapper.udf;

import java.util.regex.Pattern;

import org.apache.spark.sql.api.java.UDF1;

/**
 * Splits a prescriber id into DEA number, NPI and provider number.
 */
public class CatalystAnthemPrescriberValidation implements UDF1<String, String[]> {
	private static final long serialVersionUID = 1L;
	private static final String PRESCRIBER_ID = "[A-Z][A-Z]\\d{7}";
	private static final String NPI_PATTERN = "\\d{10}";
	
	@Override
	public String[] call(String prescriberId) throws Exception {

		String[] precriberStandard = new String[3];
		ValidNPI_new npival = new ValidNPI_new(prescriberId);
		String deanbr = "";
		String npi = "";
		String providerNumber = "";
		Pattern prescriberPattern = Pattern.compile(PRESCRIBER_ID);
		Pattern npiPattern = Pattern.compile(NPI_PATTERN);

		if (prescriberId != null && prescriberId.length() == 9
				&& prescriberPattern.matcher(prescriberId).matches()) {
			deanbr = prescriberId;
			providerNumber = prescriberId;
		} else if (prescriberId != null && prescriberId.length() == 10
				&& npiPattern.matcher(prescriberId).matches()
				&& npival.validatenpi(prescriberId)) {
			npi = prescriberId;
			// Example: a passing id 1234567890 gives provider number "NPI1234567890".
			providerNumber = "NPI".concat(prescriberId);
		} else {
			// Unmatched ids land here, including null, so providerNumber can still be null when
			// the check below runs.
			providerNumber = prescriberId;
		}

		if (providerNumber == null || providerNumber.isEmpty() || providerNumber.matches("[.,?'\"-]")) {
			// A null or empty provider number, or a single punctuation character, is stored as "0".
			providerNumber = "0";
		} 
		precriberStandard[0] = deanbr;
		precriberStandard[1] = npi;
		precriberStandard[2] = providerNumber;
		return precriberStandard;
	}

}
