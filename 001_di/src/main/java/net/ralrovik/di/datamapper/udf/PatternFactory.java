/*
 * String constants for regular expressions, date patterns and a number format, matching the
 * literals the validators use.
 */
package net.ralrovik.di.datamapper.udf;

public class PatternFactory {

	/*
	 * Pattern matcher for National Provider idenifier (NPI)
	 */
	public static final String NPI_PATTERN = "\\d{10}";
	/*
	 * Pattern matcher for Drug Enforcement Administration (DEA)
	 */
	public static final String DEAPATTERN = "[A-Z]{2}\\d{7}";
	
	public static final String DIGITS_TEN_PATTERN = "\\d{10}";
	
	/**
	 * Zero-pads to a width of six with two decimals, so 5.5 gives "005.50".
	 */
	public static final String TOTAL_PAID_FORMAT = "%06.2f";
	
	public static final String PATIENT_LAST_NAME = "`\",.!@#$%^&*()-_+=~[{}]|/\\<>?/;:|";
	
	public static final String DATE_FORMAT_MMDDYYY = "MM/dd/yyyy";
	
	public static final String DATE_FORMAT_ddMMYYYY = "dd/MM/yyyy";
	
	public static final String DATE_FORMAT_YYMMDD = "yy/MM/dd";
	
	/**
	 * Matches exactly one character from . , " ? -, which is how the validators test whole
	 * provider numbers.
	 */
	public static final String PRONOV = "[.,\"?-]";
	
}
