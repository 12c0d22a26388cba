package net.ralrovik.di.conf;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import net.ralrovik.di.core.api.AHMDataReader;
import net.ralrovik.di.core.api.constant.DataReaderConstant;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.hadoop.conf.Configuration;

/**
 * 
 * DataReaderConfig will hold source specific information of input source and
 * generate Map for Data Processor module to use/access based on the Data
 * Reader.
 * 
 *
 */
@AllArgsConstructor(access = AccessLevel.PROTECTED)
@RequiredArgsConstructor(access = AccessLevel.PRIVATE)
public class DataReaderConfig implements DataReaderConstant, ExcelReaderConstant {

	/**
	 * Replaced by a new instance on every getConfig call.
	 */
	private DataProcessConfiguration conf;
	/**
	 * This is the only required field, so the private required-args constructor used by config()
	 * takes just the reader class.
	 */
	@NonNull
	private Class<? extends AHMDataReader<?>> dataReader;
	private DBReaderConfValue dbValue;
	private FSReaderConfValue fsValue;
	private ExcelReaderConfValue excelValue;
	
	
	/**
	 * @return
	 * 	Data Processor Map 
	 */
	public Configuration getConfig() {
		// Starts from an empty configuration on each call, so keys from a section later set to
		// null do not linger.
		conf = new DataProcessConfiguration();
		// Stored under the datareader key so it can be read back as a class; it must extend
		// AHMDataReader.
		conf.setClass("net.ralrovik.di.datareader", dataReader, AHMDataReader.class);
		// Each section is written only when it is set; any mix of the three may be present.
		if(null != dbValue) {
			conf.set("net.ralrovik.di.reader.query", dbValue.query);
			if(null != dbValue.zookeeperurl) {
				conf.set("net.ralrovik.di.reader.zookeeper_url", dbValue.zookeeperurl);
			}
		}
		
		if(null != fsValue) {
			conf.set("net.ralrovik.di.reader.filepath", fsValue.filepath);
			conf.set("net.ralrovik.di.default.column.header", fsValue.fileheader);
			if(null != fsValue.in_sep) {
				conf.set("net.ralrovik.di.reader.in_sep", fsValue.in_sep);
			}
			conf.setBoolean("net.ralrovik.di.reader.isheader", fsValue.isHeader);
		}
		 
		if(null != excelValue) {
			conf.set(EXCEL_FILEPATH, excelValue.filepath);
			conf.set(SHEET_NAME, excelValue.sheetName);
			conf.setBoolean(USE_HEADER, excelValue.useHeader);
		}
		return conf;
	}
	
	
	/**
	 * @param dbValue
	 * 
	 * @return
	 * 	DataReaderConfig
	 */
	public DataReaderConfig setDbValue(DBReaderConfValue dbValue) {
		// Returns this so setters can chain after config(...).
		this.dbValue =  dbValue;
		return this;
	}
	
	/**
	 * @param fsValue
	 * 
	 * @return
	 * 	DataReaderConfig
	 */
	public DataReaderConfig setFSValue(FSReaderConfValue fsValue) {
		this.fsValue =  fsValue;
		return this;
	}
	
	/**
	 * @param excelValue
	 * 
	 * @return
	 * 	DataReaderConfig
	 */
	public DataReaderConfig setExcelValue(ExcelReaderConfValue excelValue) {
		this.excelValue =  excelValue;
		return this;
	}
	
	/**
	 * @param dataReader
	 * 			Data Reader Class
	 * 
	 * @return
	 * 			DataReaderConfig 
	 */
	public static DataReaderConfig config(@NonNull Class<? extends AHMDataReader<?>> dataReader) {
		// A null reader class throws NullPointerException here.
		return new DataReaderConfig(dataReader);
	}

	/**
	 * Content of the source
	 * 
	 *
	 */
	@RequiredArgsConstructor
	public static class DBReaderConfValue {
		/**
		 * The required-args constructor takes only query and rejects null.
		 */
		@NonNull private String query;
		private String zookeeperurl;
		
		public void setZookeeperurl(String zookeeperurl) {
			this.zookeeperurl = zookeeperurl;
		}

		public String getZookeeperurl() {
			return zookeeperurl;
		}
		
	}
	
	/**
	 * 
	 * File Source
	 *
	 */
	@RequiredArgsConstructor
	public static class FSReaderConfValue {
		/**
		 * The required-args constructor takes (filepath, fileheader), both non-null.
		 */
		@NonNull private String filepath;
		@NonNull private String fileheader;
		private String in_sep;
		private boolean isHeader;
		
		/**
		 * @param filepath
		 * @param fileheader
		 * @param in_sep
		 * @param isHeader
		 */
		public FSReaderConfValue(String filepath, String fileheader, String in_sep, boolean isHeader) {
			this(fileheader,fileheader);
			this.filepath = filepath;
			this.in_sep = in_sep;
			this.isHeader = isHeader;
		}

		/**
		 * @return the in_sep
		 */
		public String getIn_sep() {
			return in_sep;
		}

		/**
		 * @param in_sep the in_sep to set
		 */
		public void setIn_sep(String in_sep) {
			this.in_sep = in_sep;
		}

		/**
		 * @return the isHeader
		 */
		public boolean isHeader() {
			return isHeader;
		}

		/**
		 * @param isHeader the isHeader to set
		 */
		public void setHeader(boolean isHeader) {
			this.isHeader = isHeader;
		}
		
	}
	
	/**
	 * Excel Reader Information
	 *
	 */
	@AllArgsConstructor
	public static class ExcelReaderConfValue{
		/**
		 * The all-args constructor takes (filepath, sheetName, useHeader) and assigns useHeader
		 * after its true initializer, so the argument always wins.
		 */
		@NonNull private String filepath;
		@NonNull private String sheetName;
		/**
		 * @param useHeader the useHeader to set
		 */
		public void setUseHeader(boolean useHeader) {
			this.useHeader = useHeader;
		}

		private boolean useHeader = true;

		/**
		 * @return the useHeader
		 */
		public boolean isUseHeader() {
			return useHeader;
		}
	}
	
}
