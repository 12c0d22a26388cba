/*
 * Holds the configuration key names for the Excel reader; implementing classes use them
 * unqualified.
 */
package net.ralrovik.di.datareader;

interface ExcelReaderConstant {
	
	public static final String EXCEL_FILEPATH = "net.ralrovik.di.reader.excel_path";
	public static final String SHEET_NAME = "net.ralrovik.di.reader.sheetname";
	public static final String USE_HEADER = "net.ralrovik.di.reader.useheader";
}
