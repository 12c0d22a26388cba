package net.ralrovik.di.common_utils;

import java.util.regex.Pattern;

/**
 * Validation rules shared by the mapper UDFs.
 */
public final class DataValidatorUtils {

	/**
	 * Nine digits: area (never 000, 666 or 900-999), group (never 00) and serial (never 0000).
	 */
	private static final Pattern SSN = Pattern.compile("^(?!000|666|9\\d\\d)\\d{3}(?!00)\\d{2}(?!0000)\\d{4}$");

	private DataValidatorUtils() {
	}

	/**
	 * True for a social security number that can have been issued; null is never one.
	 */
	public static boolean ssnValidation(String ssn) {
		return null != ssn && SSN.matcher(ssn).matches();
	}
}
