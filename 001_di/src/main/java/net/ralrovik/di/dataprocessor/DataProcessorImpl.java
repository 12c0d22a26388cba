package net.ralrovik.di.dataprocessor;

import java.util.Map;

import lombok.AccessLevel;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import net.ralrovik.di.abstractdatamapper.AbstractDataMapper;
import net.ralrovik.di.abstractdatatransformer.AbstractDataTransform;
import net.ralrovik.di.conf.DataStagingWriterConfig;
import net.ralrovik.di.conf.DataWriterConfig;
import net.ralrovik.di.core.DataStoreMapperStaging;
import net.ralrovik.di.core.api.AHMDataProcessor;
import net.ralrovik.di.core.api.exception.DataMapperException;
import net.ralrovik.di.core.api.exception.DataReaderException;
import net.ralrovik.di.core.api.exception.DataTransformException;
import net.ralrovik.di.databuilder.Abstractbuilder;
import net.ralrovik.di.dataencryption.AbstractDataEncryption;
import net.ralrovik.di.datafailuretracker.CaptureErrorDF;
import net.ralrovik.di.datafailuretracker.FailureTracker;
import net.ralrovik.di.datafailuretracker.NotifyStats;
import net.ralrovik.di.datapublisher.AbstractDataPublisher;
import net.ralrovik.di.datareader.AbstractDataReader;
import net.ralrovik.di.datawriter.AbstractDataWriter;
import net.ralrovik.di.jobstatus.JobStatusContext;
import org.joor.Reflect;

import org.apache.hadoop.conf.Configuration;
import org.apache.spark.SparkConf;
import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.hive.HiveContext;
import org.apache.spark.storage.StorageLevel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs one pipeline: read, map, stage, transform, then write failures and stats. It owns the Spark
 * context that close() releases.
 */
@RequiredArgsConstructor(access=AccessLevel.PRIVATE)
public class DataProcessorImpl implements AHMDataProcessor,AutoCloseable{
	
	private static final Logger log = LoggerFactory.getLogger(DataProcessorImpl.class);
	
	private static final long serialVersionUID = 1L;
	@NonNull
	private DataProcessConfigBuilder builder;
	@NonNull
	private JobStatusContext context;
	private AbstractDataReader dataReader;
	private AbstractDataMapper mapper;
	private AbstractDataTransform transform;
	private Abstractbuilder<?, ?> databuilder;
	private AbstractDataWriter datawriter;
	private AbstractDataPublisher<?,?> dataPublisher;
	private CaptureErrorDF errorDF;
	private FailureTracker tracker;
	private NotifyStats stats;
	private JavaSparkContext javaSparkContext;
	private SQLContext sqlcontext;
	
		    
	protected static DataProcessorImpl createDataprocessImpl(DataProcessConfigBuilder builder,JobStatusContext context){
		log.info("Started DataProcess Implemetation");
		return new DataProcessorImpl(builder, context);
	}

	@Override
	public int submitDataProcess() throws Exception {

		DataProcessConfiguration config = builder.getConfig();
		
		
		/**
		 * Setup the Spark Configuration.
		 */
		
		log.info("Setup spark configuration");
		// Unset keys fall back to defaults. For example, no net.ralrovik.di.shuffle.patition gives 5
		// shuffle partitions.
		SparkConf conf = new SparkConf()
				.setAppName(config.get("net.ralrovik.di.jobname", "Spark Data process"))
				.set("spark.sql.shuffle.partitions", config.get("net.ralrovik.di.shuffle.patition", "5"));
	    
		// SparkConf also loads spark.* system properties, so a master given there wins. Otherwise,
		// with no net.ralrovik.di.master, every property in spark-default.xml on the classpath is
		// copied in.
		if(!conf.contains("spark.master")) {
			if(config.get("net.ralrovik.di.master") == null) {
				Configuration configuration = new Configuration();
				ClassLoader classLoader = getClass().getClassLoader();
				configuration.addResource(classLoader.getResourceAsStream("spark-default.xml"));
				configuration.forEach(f->conf.set(f.getKey(),f.getValue()));
			}else {
				conf.setMaster(config.get("net.ralrovik.di.master", "yarn-client"));
			}
		}
		
		javaSparkContext = new JavaSparkContext(conf);
		log.info("Spark Context initialized");
		sqlcontext = new HiveContext(javaSparkContext);
		log.info("SQL Context initialized");
		
		return internalSubmit(config);
	}

	/**
	 * The reader and encryption are created first because readDataFrame needs both. The read frame
	 * is persisted serialized, spilling to disk, with two replicas, since mapping reuses it. It is
	 * unpersisted after mapping.
	 */
	private int internalSubmit(DataProcessConfiguration config)throws Exception {
		try {
			//One DataReader otherwise we need JOIN/UNION which is to done by the user
			dataReader = (AbstractDataReader) Reflect.on(builder.getDatareader()).create(config).get();
			//One Encyption method
			AbstractDataEncryption dataEncryption = (AbstractDataEncryption) Reflect.on(builder.getDataencryption()).create(config).get();
			//read the data using the configured reader
			DataFrame readDataFrame = dataReader.readDataFrame(sqlcontext, dataEncryption);
			/** Persist this data frame ,let this be spilled into disk memory efficiently */
			readDataFrame.persist(StorageLevel.MEMORY_AND_DISK_SER_2());
			/** Instantiate CaptureErrorDF and FailureTracker*/
			errorDF = new CaptureErrorDF(sqlcontext);
			// errorDF must be initialized before the tracker and stats, which share it.
			errorDF.initialize();
			tracker = new FailureTracker(config,errorDF);
			stats = new NotifyStats(config, errorDF);

			//Get the Data Mapper
			mapper = (AbstractDataMapper) Reflect.on(builder.getDatamapper()).create(config).get();
			//Map the data
			DataFrame dataset = mapper.applyMapper(sqlcontext, readDataFrame,tracker,stats);
			/** UnPersist this data frame ,release the memory*/
			readDataFrame.unpersist();
			//Write the data after mapping 
			DataStagingWriterConfig dconfig = new DataStagingWriterConfig(config);
			// Mapped data is staged before transformation, so staging output is written even if
			// the transform throws.
			DataStoreMapperStaging staging = new DataStoreMapperStaging(dconfig);
			System.out.println("Before writing into output");
			staging.write(dataset);
			//Data Transform
			transform = (AbstractDataTransform) Reflect.on(builder.getDatatransformer()).create(config).get();
			// Result maps each output name to its DataFrame.
			Map<String, DataFrame> transformOutputs = transform.buisnessTransformData(dataset, sqlcontext, tracker);
			datawriter = (AbstractDataWriter) Reflect.on(builder.getDatawriter()).create(config).get();
			databuilder = (Abstractbuilder<?, ?>) Reflect.on(builder.getDatabuilder()).create(config).get();
			dataPublisher = (AbstractDataPublisher<?, ?>) Reflect.on(builder.getDatapublisher()).create(config).get();
			// Each output is written under its name (the part before '|'), then built and published.
			for (Map.Entry<String, DataFrame> out : transformOutputs.entrySet()) {
				datawriter.write(out.getValue(), out.getKey().split("\\|")[0], sqlcontext);
				((AbstractDataPublisher) dataPublisher).publishData(databuilder.build(out.getValue()));
			}
			/**
			 * All data frame built from this dataset are cached in memory and till now not released.
			 */
			DataWriterConfig writerConfig = new DataWriterConfig(config);
			//Write failure data
			tracker.write(errorDF.getDefaultDF(), writerConfig);
			//Write Notification Stats
			stats.write(errorDF.getDefaultNotificationDF(), writerConfig);
			/**
			 * All cached data are flushed out .
			 */
			sqlcontext.clearCache();
			// Every frame cached in this SQL context is dropped before returning 0.
			return 0;
		} catch (DataReaderException | DataMapperException | DataTransformException e) {
			// Only reader, mapper and transform exceptions close the context here; any other
			// exception propagates with it still open. A failure in close() is thrown instead of
			// the original exception.
			close();
			log.info("Close the spark context");
			throw e;
		}
		

	}
	
	@Override
	public void close() throws Exception {
		// Skips closing when no Spark context was ever created, for example when submit never
		// reached it.
		if (null != javaSparkContext) {
			javaSparkContext.close();
			log.debug("spark context closed");
		}
	}
}
