package net.ralrovik.di.client.conf_constant;

/**
 * This interface contain the constant that required to configure Map Source 
 * 
 */
public interface SpectraConstant { 
	
	/**
	 * Map Query 
	 */
	public static final String  MAP_QUERY = "net.ralrovik.di.spectra.reader.query";
	
	/**
	 * HDFS File path of the Map
	 */
	public static final String MAP_FILE_PATH = "net.ralrovik.di.spectra.reader.hdfspath";
	
	/**
	 * Input file spartion in case of TXT file 
	 */
	public static final String MAP_IN_SEP = "net.ralrovik.di.spectra.reader.in_sep";
	
	/**
	 * Check the input file has header or not. If not available user will provide a schema
	 */
	public static final String MAP_ISHEADER = "net.ralrovik.di.spectra.reader.isheader";
	
	/**
	 * Empty Data Frame Schema
	 */
	public static final String MAP_EMPTY_DATA_SCHEMA = "net.ralrovik.di.spectra.empty.df";
	
	/**
	 * Default Columns header for the input Schema
	 */
	public static final String MAP_DEFAULT_COLUMN_HEADER ="net.ralrovik.di.spectra.default.column.header";
	
	/**
	 * How the map reader will be called this property define it
	 */
	public static final String MAP_DATA_READER ="net.ralrovik.di.spectra.datareader";
	

}
