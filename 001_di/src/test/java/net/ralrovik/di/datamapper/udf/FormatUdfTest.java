/*
 * Pins the text and date formatting UDFs and the shared PatternFactory patterns against sample
 * values: name cleaning, rewriting dates between patterns, ID regexes, the paid-total format and a
 * century rule for birth dates.
 */
package net.ralrovik.di.datamapper.udf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.ParseException;

import org.junit.Test;

public class FormatUdfTest {

	@Test
	public void nameFormatStripsPunctuationAndSpacesHyphensAndApostrophes() throws Exception {
		NameFormat format = new NameFormat();
		// Apostrophes and hyphens become spaces, commas and periods are dropped, and the result is
		// trimmed and upper-cased, so " o'brien-smith, jr. " gives O BRIEN SMITH JR.
		assertEquals("O BRIEN SMITH JR", format.call(" o'brien-smith, jr. "));
		assertEquals("", format.call(""));
		assertNull(format.call(null));
	}

	@Test
	public void dataFormatingReadsTheInputFormatAndWritesTheOutputFormat() throws Exception {
		assertEquals("20181231", new DataFormating("dd-MMM-yyyy", "yyyyMMdd").call("31-Dec-2018"));
		try {
			// Text that does not match the input pattern throws ParseException, and the catch
			// expects it; reaching the next line means a date was produced.
			new DataFormating("yyyyMMdd", "MM/dd/yyyy").call("12/31/2018");
			throw new AssertionError("parsed text not in the input format");
		} catch (ParseException expected) {
		}
	}

	@Test
	public void patternFactoryPatternsAndFormats() throws Exception {
		assertTrue("1234567890".matches(PatternFactory.NPI_PATTERN));
		assertFalse("d".matches(PatternFactory.NPI_PATTERN));
		assertTrue("AB1234567".matches(PatternFactory.DEAPATTERN));
		// A DEA number needs two letters before its seven digits, so one letter followed by eight
		// digits fails.
		assertFalse("A12345678".matches(PatternFactory.DEAPATTERN));
		// The paid-total format pads to six characters with two decimals, so 3.5 prints as 003.50.
		assertEquals("003.50", String.format(PatternFactory.TOTAL_PAID_FORMAT, 3.5));
		assertTrue("-".matches(PatternFactory.PRONOV));
		// the last days of December keep their own year
		DateFormatterFunction date = new DateFormatterFunction();
		assertEquals("12/31/2018", date.call("20181231", PatternFactory.DATE_FORMAT_MMDDYYY));
		assertEquals("31/12/2018", date.call("20181231", PatternFactory.DATE_FORMAT_ddMMYYYY));
		// YYMMDD output keeps slashes, so 20181231 becomes 18/12/31.
		assertEquals("18/12/31", date.call("20181231", PatternFactory.DATE_FORMAT_YYMMDD));
	}

	@Test
	public void careMarkBirthDateInTheFutureIsACenturyEarlier() throws Exception {
		PatientdobValidationCmncpdp dob = new PatientdobValidationCmncpdp();
		// A birth date in the future is moved a century back, so 20991231 becomes 12/31/1999;
		// empty input stays empty.
		assertEquals("12/31/1999", dob.call("20991231"));
		assertEquals("", dob.call(""));
	}
}
