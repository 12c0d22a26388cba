package net.ralrovik.di.core.api.constant;

/**
 * The Interface DataStagingConstant.
 */
public interface DataStagingConstant {
	
	/** The staging tracker oupath. */
	public static final String STAGING_TRACKER_OUPATH = "net.ralrovik.di.staging.output";

	/** The staging tracker write class. */
	public static final String STAGING_TRACKER_WRITE_CLASS = "net.ralrovik.di.staging.writer_class";

	/** The staging tracker savemode. */
	public static final String STAGING_TRACKER_SAVEMODE = "net.ralrovik.di.staging.savemode";

	/** The staging tracker out file type. */
	public static final String STAGING_TRACKER_OUT_FILE_TYPE = "net.ralrovik.di.staging.out_filetype";
	
	/** The staging tracker writer partition num. */
	public static final String STAGING_TRACKER_WRITER_PARTITION_NUM = "net.ralrovik.di.staging.partition_num";
	
	/**
	 * The staging tracker connection constants.
	 */
	public static final String STAGING_TRACKER_JDBC_URL = "net.ralrovik.di.staging.jdbc_url";

	/**
	 * These keys repeat the ERROR_TRACKER suffixes from DataTrackerConstant under the staging
	 * prefix. DataProcessorConstant does not extend this interface, so its implementors must
	 * qualify these names or implement it separately.
	 */
	public static final String STAGING_TRACKER_ZOOKEEPER_URL = "net.ralrovik.di.staging.zookeeper_url";

	public static final String STAGING_TRACKER_DRIVER_CLASS = "net.ralrovik.di.staging.driver_class";

	public static final String STAGING_TRACKER_USERNAME = "net.ralrovik.di.staging.username";

	/**
	 * This holds the name of a configuration key, not a password value.
	 */
	public static final String STAGING_TRACKER_PASSWORD = "net.ralrovik.di.staging.password";
	
	public static final String STAGING_TRACKER_PARTITION_COLUMNS = "net.ralrovik.di.staging.partition_columns";

	public static final String STAGING_TRACKER_DATABASE_NAME = "net.ralrovik.di.staging.dbname";


}
