/*
 * Spark UDF that reparses a date string from one SimpleDateFormat pattern into another; both
 * patterns are set at construction.
 */
package net.ralrovik.di.datamapper.udf;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.spark.sql.api.java.UDF1;

public class DataFormating implements UDF1<String, String> {

	private static final long serialVersionUID = 1L;

	private String informat;
	
	private String outformat; 

	public DataFormating(String informat, String outformat) {
		this.informat = informat;
		this.outformat = outformat;
	}

	@Override
	public String call(String date) throws Exception {
		
		// Formatters are built on each call because SimpleDateFormat is not thread-safe. Parsing
		// uses English month names, while output uses the default locale. Unparseable input throws
		// ParseException.
		DateFormat originalFormat = new SimpleDateFormat(informat, Locale.ENGLISH);
		DateFormat targetFormat = new SimpleDateFormat(outformat);
		Date parse = originalFormat.parse(date);
		return targetFormat.format(parse);
	}

}
