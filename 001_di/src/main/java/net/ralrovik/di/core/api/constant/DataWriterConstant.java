package net.ralrovik.di.core.api.constant;

/**
 * The Interface DataWriterConstant.
 */
public interface DataWriterConstant {
	
	/** The data writer classpath. */
	public static final String DATA_WRITER = "net.ralrovik.di.datawriter";

	/** The Constant SAVEMODE. */
	public static final String SAVEMODE = "net.ralrovik.di.writer.savemode";

	/** The out file type. */
	public static final String OUT_FILE_TYPE = "net.ralrovik.di.writer.out_filetype";

	/** The Constant WRITER_PARTITION_NUM. */
	public static final String WRITER_PARTITION_NUM = "net.ralrovik.di.writer.partition_num";
	
	/** The Constant PARENT_PATH. */
	public static final String PARENT_PATH = "net.ralrovik.di.writer.parent_path";
	
	/** The Constant JDBC_URL. */
	public static final String JDBC_URL = "net.ralrovik.di.writer.jdbc_url";
	
	/** The Constant DRIVER_CLASS. */
	public static final String DRIVER_CLASS = "net.ralrovik.di.writer.driver_class";
	
	/** The Constant USERNAME. */
	public static final String USERNAME = "net.ralrovik.di.writer.username";
	
	/** The Constant PASSWORD. */
	public static final String PASSWORD = "net.ralrovik.di.writer.password";
	
	/** The Constant ZOOKEEPER_URL. */
	public static final String ZOOKEEPER_URL = "net.ralrovik.di.writer.zookeeper_url";
	
	public static final String PARTITION_COLUMNS = "net.ralrovik.di.writer.partition_columns";
	
	/**
	 * The writer uses dbname here, while the reader's database key ends in dname. The two strings
	 * are not interchangeable.
	 */
	public static final String DATABASE_NAME = "net.ralrovik.di.writer.dbname";
	public static final String KEYSPACE_NAME = "net.ralrovik.di.writer.keyspacename";
	/**
	 * HOSTNAME and PORT repeat names from DataReaderConstant but with writer keys.
	 * DataProcessorConstant inherits both, so implementors must qualify them, e.g.
	 * DataWriterConstant.PORT.
	 */
	public static final String HOSTNAME = "net.ralrovik.di.writer.hostname";
	public static final String PORT = "net.ralrovik.di.writer.port";
	public static final String AUTO_INDEX_CREATE = "net.ralrovik.di.writer.auto_index_create";


}
