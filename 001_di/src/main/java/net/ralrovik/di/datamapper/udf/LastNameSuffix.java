/*
 * Spark UDF that normalizes a last name and splits off a trailing suffix, returning the name and
 * the suffix as two strings.
 */
package net.ralrovik.di.datamapper.udf;

import java.util.Arrays;
import java.util.List;

import org.apache.spark.sql.api.java.UDF1;

/**
 * LastNameSuffix Class contains logic to extract and assign suffix to the field 
 * lastname
 */
public class LastNameSuffix implements UDF1<String, String[]> {

	private static final long serialVersionUID = 1L;

	@Override
	public String[] call(String lastName) throws Exception {

		if (lastName != null) {
			// Listed punctuation is deleted, hyphens and apostrophes become spaces, and the result
			// is upper-cased; this matches NameFormat.
			lastName = lastName.trim().replaceAll("[`\",.!@#$%^&*()_\\+=~\\[\\{\\}\\]|/\\\\<>?;:]", "")
					.replaceAll("[-']", " ").toUpperCase();
		}
		String[] lnameSuffix = new String[2];
		if (lastName != null && !lastName.equals("")) {
			// The name is split on single spaces, so double spaces produce empty tokens.
			String[] lnametokens = lastName.trim().split(" ");
			int ntokens = lnametokens.length;
			String validSuffixes = "I,II,III,IV,V,VI,VII,VIII,JR,SR,MR,MRS,MD,J,S";
			List<String> suffixList = Arrays.asList(validSuffixes.split(","));
			// Only the last token is tested, and a lone J or S is expanded to JR or SR.
			if (suffixList.contains(lnametokens[ntokens - 1])) {
				lnameSuffix[1] = lnametokens[ntokens - 1];
				if (lnameSuffix[1].equals("J")) {
					lnameSuffix[1] = "JR";
				}
				if (lnameSuffix[1].equals("S")) {
					lnameSuffix[1] = "SR";
				}
				String lname = "";
				for (int i = 0; i < ntokens - 1; i++) {
					// The remaining tokens are joined without spaces, so "Van Der Berg Jr." gives
					// ["VANDERBERG", "JR"] and "JR" alone gives ["", "JR"].
					lname = lname + lnametokens[i];
				}
				lnameSuffix[0] = lname;
			} else {
				// Without a suffix, the cleaned name keeps its spaces: "O'Neil" gives "O NEIL".
				lnameSuffix[0] = lastName;
				lnameSuffix[1] = "";
			}
			return lnameSuffix;
		}
		// Null input, or input left empty after cleaning, gives two empty strings.
		lnameSuffix[0] = "";
		lnameSuffix[1] = "";
		return lnameSuffix;
	}

}
