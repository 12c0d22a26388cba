/*
 * String constants naming reader-side settings: source file location and format, record-count and
 * trailer checks, batch and client identity, and connection details for several kinds of store.
 * AHMDataReader extends this interface, so readers see the keys unqualified, and
 * DataProcessorConstant extends it alongside the writer, mapper and tracker key sets.
 */
package net.ralrovik.di.core.api.constant;

/**
 * The Interface DataReaderConstant.
 */
public interface DataReaderConstant {

	/** The data reader classpath. */
	public static final String DATA_READER = "net.ralrovik.di.datareader";

	/** The record count classpath. */
	public static final String RECORD_COUNT = "net.ralrovik.di.recordcount";
	
	/**
	 * This key and TRAILER_TBLNAME both sit under net.ralrovik.di.trailer, not under the reader prefix.
	 */
	public static final String RECORD_COUNT_TOTAL = "net.ralrovik.di.trailer.total.query";
	
	/**
	 * DataProcessorConstant declares its own NUM_PARTITION holding the kafka partition key, which
	 * hides this one; in a class implementing that interface, plain NUM_PARTITION resolves to the
	 * kafka key, so write DataReaderConstant.NUM_PARTITION to get this reader key.
	 */
	public static final String NUM_PARTITION= "net.ralrovik.di.reader.num_partition";
	
	public static final String ERROR_REQ_SCHEMA= "net.ralrovik.di.error_schema.reader";


	public static final String BATCH_ID = "net.ralrovik.di.batchid";

	/** The account (client name) key. */
	public static final String ACCOUNT = "net.ralrovik.di.clientname";

	/** The vendor source classpath. */
	public static final String VENDOR_SOURCE = "net.ralrovik.di.vendorname";
	
	/**
	 * The Constant KEYLOOKUP_GEN_FLAG.
	 */
	public static final String KEYLOOKUP_GEN_FLAG = "net.ralrovik.di.keylookup.flag";
	
	/**
	 * The Constant KEYLOOKUP_GEN_TABLE.
	 */
	public static final String KEYLOOKUP_GEN_TABLE = "net.ralrovik.di.keylookup.table";
	
	/**
	 * The Constant THRESHOLD.
	 */
	public static final String THRESHOLD = "net.ralrovik.di.threshold";
	
	/**
	 * The Constant READIN.
	 */
	public static final String READIN = "READIN";

	/** The Constant FILE_PATH. */
	public static final String FILE_PATH = "net.ralrovik.di.reader.filepath";
	
	/** The Constant FILE_TYPE. */
	public static final String FILE_TYPE = "net.ralrovik.di.reader.filetype";

	/** The Constant IN_SEP. */
	public static final String IN_SEP = "net.ralrovik.di.reader.in_sep";
	
	/** The Constant ISHEADER. */
	public static final String ISHEADER = "net.ralrovik.di.reader.isheader";

	/** The Constant EMPTY_DATA_SCHEMA. */
	public static final String EMPTY_DATA_SCHEMA = "net.ralrovik.di.default.empty.df";
	
	/** The Constant DEFAULT_COLUMN_HEADER. */
	public static final String DEFAULT_COLUMN_HEADER = "net.ralrovik.di.default.column.header";
	
	/**
	 * This SOURCE_FILE constant holds the source_flag key, while FILE_SOURCE below holds the
	 * source.filename key; the two names are easy to swap, so choose by value.
	 */
	public static final String SOURCE_FILE = "net.ralrovik.di.source_flag";
	
	

	/** The Constant TRAILER_VALIDATION_FLAG. */
	public static final String TRAILER_VALIDATION_FLAG = "net.ralrovik.di.trailer.validation";
	
	public static final String FILE_SOURCE = "net.ralrovik.di.source.filename";
	
	public static final String TRAILER_TBLNAME = "net.ralrovik.di.trailer.query";

	public static final String SSN_VALIDATION_FLAG = "net.ralrovik.di.ssnvalidation.flag";
	
	public static final String QUERY = "net.ralrovik.di.reader.query";
	
	/**
	 * DataWriterConstant also declares JDBC_URL, DRIVER_CLASS, USERNAME, PASSWORD, ZOOKEEPER_URL,
	 * HOSTNAME and PORT with writer.* values; since DataProcessorConstant extends both interfaces,
	 * using any of these simple names there is ambiguous and fails to compile, so qualify them
	 * with the interface name.
	 */
	public static final String JDBC_URL = "net.ralrovik.di.reader.jdbc_url";
	
	public static final String ZOOKEEPER_URL = "net.ralrovik.di.reader.zookeeper_url";
	
	public static final String DRIVER_CLASS = "net.ralrovik.di.reader.driver_class";
	
	public static final String USERNAME = "net.ralrovik.di.reader.username";
	
	public static final String PASSWORD = "net.ralrovik.di.reader.password";
	
	public static final String PORT = "net.ralrovik.di.reader.port";
	
	public static final String UPPER_BOUND = "net.ralrovik.di.reader.upper_bound";
	
	public static final String LOWER_BOUND = "net.ralrovik.di.reader.lower_bound";
	
	public static final String PARTITION_COLUMN = "net.ralrovik.di.reader.partition_col";
	
	public static final String HOSTNAME = "net.ralrovik.di.reader.hostname";
	 
	public static final String DATABASENAME = "net.ralrovik.di.reader.dname";
	 
	public static final String COLLECTION = "net.ralrovik.di.reader.collection";
	 
	public static final String MAPPING_ID = "net.ralrovik.di.reader.mapid";
	
	public static final String NODES = "net.ralrovik.di.reader.nodes";
	
	/**
	 * The value ends in auto_creat, so property files must use exactly that text.
	 */
	public static final String AUTO_CREATE = "net.ralrovik.di.reader.auto_creat";
	
	public static final String TABLENAME = "net.ralrovik.di.reader.tablename";
	
	public static final String KEYSPACENAME = "net.ralrovik.di.reader.keyspacename";
	
	/**
	 * Sits under patid.lookup rather than the reader prefix, next to the PATID_LOOKUP_TABLE key in
	 * DataMapperConstant.
	 */
	public static final String PATID_LOOKUP_COLUMNS = "net.ralrovik.di.patid.lookup.columns";

}
