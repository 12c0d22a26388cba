/*
 * Spark UDF that turns a performing-provider record into a seven-element list of strings with
 * fixed positions. If the nested NPIValidator's Luhn check accepts the NPI, the list holds the
 * NPI, "NPI" plus the NPI, "UNKNOWN" and four nulls. Otherwise the first slot is null, followed by
 * a provider ID that joins vendorShortName, part of the provider number and the cleaned name, then
 * the upper-cased cleaned name and the four address fields unchanged. validatenpi offers the same
 * Luhn check as a public instance method.
 */
package net.ralrovik.di.datamapper.udf;

import java.util.ArrayList;
import java.util.List;

import org.apache.spark.sql.api.java.UDF7;

public class ValidNPI_new implements UDF7<String, String, String, String, String, String, String, List<String>> {
	/**
	 * perf_npi,perf_prov_number,perf_prov_name,perf_address_line_1,perf_address_line_2,perf_city,perf_state
	 */
	private static final long serialVersionUID = 1L;
	private String vendorShortName;

	public ValidNPI_new(String vendorShortName) {
		this.vendorShortName = vendorShortName;
	}

	@Override
	public List<String> call(String perf_npi, String perf_prov_number, String perf_prov_name, String perf_address_line_1, String perf_address_line_2, String perf_city, String perf_state)
			throws Exception {

		List<String> list = new ArrayList<String>();

		if (NPIValidator.validate(perf_npi)) {
			list.add(perf_npi);
			list.add("NPI" + perf_npi);
			list.add("UNKNOWN");
			list.add(null);
			list.add(null);
			list.add(null);
			list.add(null);
		}
		else {
			addinvalidNpiInfo(list, perf_prov_number, perf_prov_name, perf_address_line_1, perf_address_line_2, perf_city, perf_state);
		}

		return list;
	}

	private void addinvalidNpiInfo(List<String> list, String perf_prov_number, String perf_prov_name, String perf_address_line_1, String perf_address_line_2, String perf_city, String perf_state) {

		list.add(null);

		if (perf_prov_number.length() == 20) {
			// Example: vendor "V", the 13-character number "ABC1234567890" and the name
			// "O'Neil-Co" give "VABC1234567890ONeilCo". For 20 characters only characters 10 to 19
			// of the number are kept, any other length gives "0", and a null name adds nothing to
			// the ID.
			list.add(vendorShortName + perf_prov_number.substring(10, 20).trim() + (perf_prov_name == null ? "" : perf_prov_name.replaceAll("[-,']", "").trim()));
		} else if (perf_prov_number.length() == 13) {
			list.add(vendorShortName + perf_prov_number.trim() + (perf_prov_name == null ? "" : perf_prov_name.replaceAll("[-,']", "").trim()));
		} else {
			list.add("0");
		}
		// The name goes through the same cleaning and is then upper-cased, so "O'Neil-Co" becomes
		// "ONEILCO" in this slot.
		if (perf_prov_name != null)
			list.add(perf_prov_name.replaceAll("[-,']", "").trim().toUpperCase());
		else
			list.add("UNKNOWN");
		list.add(perf_address_line_1);
		list.add(perf_address_line_2);
		list.add(perf_city);
		list.add(perf_state);
	}

	private static class NPIValidator {
		public static boolean validate(String npi) {
			int number = npi.length();
			int luhnTotal = 0;
			int checkOffset = 24; /* Luhn contribution of the implied 80840 prefix for 10-digit NPIs */

			// A 15-digit NPI must start with 80840 and then needs no offset. For a 10-digit NPI,
			// 1234567893 sums to 46 in the loop below, and 46 + 24 = 70 is a multiple of ten, so
			// it is valid.
			if (number == 15 && npi.substring(0, 5).equals("80840")) {
				/* NPI 15-digit; use 15-digit check total */
				checkOffset = 0;
			} else if (number != 10) {
				return false;
			}

			int numberRight = 0;
			int digit = 0;

			while (number != 0) {
				digit = (npi.charAt(number - 1)) - '0';
				if (((numberRight++) % 2) != 0) { // Double every other digit
					digit <<= 1;
					if (digit > 9) { // If doubling resulted in 16, drop the
										// leading 1
						digit -= 10;
						++digit; // In effect, this makes the luhnTotal
									// subtract 9 for this digit, so add 1
					}
				}
				luhnTotal += digit;
				number--;
			}

			if (((luhnTotal + checkOffset) % 10) == 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Gives the same result as NPIValidator.validate for every input, but as a method called on an
	 * instance; call itself uses the nested validator.
	 */
	public boolean validatenpi(String npi) {
		int number = npi.length();
		int luhnTotal = 0;
		int checkOffset = 24;
		
		if (number == 15 && npi.substring(0, 5).equals("80840")) {
			/* NPI 15-digit; use 15-digit check total */
			checkOffset = 0;
		} else if (number != 10) {
			return false;
		}

		int numberRight = 0;
		int digit = 0;

		while (number != 0) {
			digit = (npi.charAt(number - 1)) - '0';
			if (((numberRight++) % 2) != 0) { // Double every other digit
				digit <<= 1;
				if (digit > 9) { // If doubling resulted in 16, drop the
									// leading 1
					digit -= 10;
					++digit; // In effect, this makes the luhnTotal
								// subtract 9 for this digit, so add 1
				}
			}
			luhnTotal += digit;
			number--;
		}

		if (((luhnTotal + checkOffset) % 10) == 0) {
			return true;
		} else {
			return false;
		}
	}

}
