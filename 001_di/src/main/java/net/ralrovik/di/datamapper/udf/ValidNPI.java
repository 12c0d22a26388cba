/*
 * Spark UDF that turns a performing-provider record into a seven-element list of strings whose
 * positions are fixed. call runs the NPI through the nested NPIValidator's Luhn check. A valid NPI
 * fills the first three positions and leaves the four address slots null. An invalid one leaves
 * the first slot null, then adds a provider ID built from vendorShortName and the provider number,
 * the cleaned name, and the four address fields unchanged.
 */
package net.ralrovik.di.datamapper.udf;

import java.util.ArrayList;
import java.util.List;

import org.apache.spark.sql.api.java.UDF7;

public class ValidNPI implements UDF7<String, String, String, String, String, String, String, List<String>> {
	/**
	 * perf_npi,perf_prov_number,perf_prov_name,perf_address_line_1,perf_address_line_2,perf_city,perf_state
	 */
	private static final long serialVersionUID = 1L;
	private String vendorShortName;

	public ValidNPI(String vendorShortName) {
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

		// A 20-character number keeps only characters 10 to 19, trimmed: vendor "V" with ten
		// leading characters, then "123" and seven spaces, gives "V123". A 13-character number is
		// used whole and trimmed, and any other length gives "0".
		if (perf_prov_number.length() == 20) {
			list.add(vendorShortName + perf_prov_number.substring(10, 20).trim());
		} else if (perf_prov_number.length() == 13) {
			list.add(vendorShortName + perf_prov_number.trim());
		} else {
			list.add("0");
		}
		// Strips hyphens, commas and apostrophes, e.g. "X-Y" gives "XY"; no name gives "UNKNOWN".
		list.add(perf_prov_name == null ? "UNKNOWN" : perf_prov_name.replaceAll("[-,']", "").trim());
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

			if (number == 15 && npi.substring(0, 5).equals("80840")) {
				/* NPI 15-digit; use 15-digit check total */
				checkOffset = 0;
			} else if (number != 10) {
				// Any length other than 10, or a 15-character value without the 80840 prefix, is
				// rejected before the loop.
				return false;
			}

			int numberRight = 0;
			int digit = 0;

			// The walk starts at the rightmost digit. For 1234567893 the digits
			// 3,9,8,7,6,5,4,3,2,1 contribute 3+9+8+5+6+1+4+6+2+2 = 46, and 46 + 24 = 70 passes the
			// check below.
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

}
