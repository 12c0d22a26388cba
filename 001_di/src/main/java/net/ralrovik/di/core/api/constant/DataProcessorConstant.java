package net.ralrovik.di.core.api.constant;

/**
 * The Interface DataProcessorConstant.
 */
public interface DataProcessorConstant extends DataReaderConstant, DataMapperConstant,
		DataTransformationConstant, DataWriterConstant,
		DataPublisherConstant , IproducerConstant, DatabuilderConstant, DataTrackerConstant{
	
	/** The Constant JOB_NAME. */
	public static final String JOB_NAME = "net.ralrovik.di.jobname";
	
	/** The Constant MASTER. */
	public static final String MASTER = "net.ralrovik.di.master";
	
	 /**
	  * This key spells partition as "patition", and configuration must use that same spelling to
	  * match. This interface also inherits the same simple names (JDBC_URL, USERNAME, PORT and
	  * others) from both the reader and writer interfaces, so implementors must qualify them.
	  */
	 public static final String SHUFFILE_PARTITION="net.ralrovik.di.shuffle.patition";
	
	/** The Constant DATA_READER. */
	public static final String DATA_READER = "net.ralrovik.di.datareader";
	
	/** The Constant DATA_ENCRYPTION. */
	public static final String DATA_ENCRYPTION = "net.ralrovik.di.dataencryption";
	
	/** The Constant DATA_MAPPER. */
	public static final String DATA_MAPPER = "net.ralrovik.di.datamapper";
	
	/** The Constant DATA_TRANSFORM. */
	public static final String DATA_TRANSFORM = "net.ralrovik.di.datatransform";

	/** The Constant DATA_BUILDER. */
	public static final String DATA_BUILDER = "net.ralrovik.di.databuilder";
	
	/** The Constant DATA_WRITER. */
	public static final String DATA_WRITER = "net.ralrovik.di.datawriter";
	
	/** The Constant DATA_PUBLISHER. */
	public static final String DATA_PUBLISHER = "net.ralrovik.di.datapublisher";
	
	/** The Constant TOPIC_NAME. */
	public static final String TOPIC_NAME = "net.ralrovik.di.kafka.topicname";
	
	/** The Constant NUM_PARTITION. */
	public static final String NUM_PARTITION = "net.ralrovik.di.kafka.partition";
}
