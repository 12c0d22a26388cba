package net.ralrovik.di.conf;

/**
 * 
 * Excel Constant
 *
 */
interface ExcelReaderConstant {
	/**
	 * Excel File Path
	 */
	String EXCEL_FILEPATH = "net.ralrovik.di.reader.excel_path";
	
	/**
	 * Sheet Name
	 */
	String SHEET_NAME = "net.ralrovik.di.reader.sheetname";
	
	/**
	 * Use Header of Excel SHeet
	 */
	String USE_HEADER ="net.ralrovik.di.reader.useheader";
}
