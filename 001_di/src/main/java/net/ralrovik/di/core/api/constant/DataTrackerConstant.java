package net.ralrovik.di.core.api.constant;

/**
 * The Interface DataTrackerConstant.
 */
public interface DataTrackerConstant {
	
	/** The error tracker oupath. */
	public static final String ERROR_TRACKER_OUPATH = "net.ralrovik.di.tracker.output";

	/** The error tracker write class. */
	public static final String ERROR_TRACKER_WRITE_CLASS = "net.ralrovik.di.tracker.writer_class";

	/** The error tracker savemode. */
	public static final String ERROR_TRACKER_SAVEMODE = "net.ralrovik.di.tracker.savemode";

	/** The error tracker out file type. */
	public static final String ERROR_TRACKER_OUT_FILE_TYPE = "net.ralrovik.di.tracker.out_filetype";
	
	/** The error tracker writer partition num. */
	public static final String ERROR_TRACKER_WRITER_PARTITION_NUM = "net.ralrovik.di.tracker.partition_num";
	
	/**
	 * The error tracker connection constants.
	 */
	public static final String ERROR_TRACKER_JDBC_URL = "net.ralrovik.di.tracker.jdbc_url";

	/**
	 * DataProcessorConstant extends this interface, so every processor can use these ERROR_TRACKER
	 * names unqualified. DataStagingConstant uses the same suffixes under its staging prefix.
	 */
	public static final String ERROR_TRACKER_ZOOKEEPER_URL = "net.ralrovik.di.tracker.zookeeper_url";

	public static final String ERROR_TRACKER_DRIVER_CLASS = "net.ralrovik.di.tracker.driver_class";

	public static final String ERROR_TRACKER_USERNAME = "net.ralrovik.di.tracker.username";

	public static final String ERROR_TRACKER_PASSWORD = "net.ralrovik.di.tracker.password";
	
	public static final String ERROR_TRACKER_PARTITION_COLUMNS = "net.ralrovik.di.tracker.partition_columns";

	public static final String ERROR_TRACKER_DATABASE_NAME = "net.ralrovik.di.tracker.dbname";


}
