/*
 * Resolves the class of each pipeline stage from configuration keys and holds them for
 * DataProcessorImpl to instantiate. buildConfig must run before the getters return anything but
 * null. It resolves seven classes through Hadoop's Configuration.getClass, which also checks each
 * class against its stage interface. When resolution fails, the job context is moved into a
 * failure state, the failure action runs, and the error is rethrown as
 * DataProcessorConfigException.
 */
package net.ralrovik.di.dataprocessor;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import net.ralrovik.di.core.api.AHMDataBuilder;
import net.ralrovik.di.core.api.AHMDataEncryption;
import net.ralrovik.di.core.api.AHMDataMapper;
import net.ralrovik.di.core.api.AHMDataPublisher;
import net.ralrovik.di.core.api.AHMDataReader;
import net.ralrovik.di.core.api.AHMDataTransformation;
import net.ralrovik.di.core.api.AHMDataWriter;
import net.ralrovik.di.core.api.constant.DataProcessorConstant;
import net.ralrovik.di.core.api.exception.DataProcessorConfigException;
import net.ralrovik.di.dataencryption.DefaultEncryption;
import net.ralrovik.di.datamapper.DefaultMapper;
import net.ralrovik.di.jobstatus.JobFailureState;
import net.ralrovik.di.jobstatus.JobStatusContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Lombok constructor is protected and throws NullPointerException for a null config.
 */
@RequiredArgsConstructor(access = AccessLevel.PROTECTED)
public class DataProcessConfigBuilder implements DataProcessorConstant{
	
	private static final Logger log = LoggerFactory.getLogger(DataProcessConfigBuilder.class);
	
	@NonNull
	@Getter
	private DataProcessConfiguration config;
	
	@Getter
	private Class<? extends AHMDataReader<?>> datareader;
	
	@Getter
	private Class<? extends AHMDataEncryption<?, ?>>  dataencryption;
	
	@Getter
	private Class<? extends AHMDataMapper<?, ?>> datamapper;
	
	@Getter
	private Class<? extends AHMDataTransformation<?, ?>> datatransformer;
	
	@Getter
	private Class<? extends AHMDataBuilder<?, ?>> databuilder;
	
	@Getter
	private Class<? extends AHMDataWriter<?>> datawriter;
	
	@Getter
	private Class<? extends AHMDataPublisher<?>> datapublisher;
	
	/**
	 * context is only used when building fails. It then receives the failure state and the error
	 * message before the failure action runs.
	 */
	protected void buildConfig(JobStatusContext context) throws DataProcessorConfigException{
		try {
			//try building the configuration
			build();
			log.info("Configuration built successfuly!");
		} catch (Exception e) {
			// Job status is set into failed state
			log.debug("Failed to build configuration");
			// The state and message are stored on the context first, and then the action runs with
			// that context.
			JobFailureState state = new JobFailureState(config);		
			context.setJobState(state);
			context.setError_msg(e.getMessage());
			log.info("Configuation failure is logged into Metadata");
			state.performJobAction(context);
			// The exception thrown next keeps the message but not the original cause or stack
			// trace.
			log.error(e.getMessage());
			//Re throw DataProcess Config exception
			throw new DataProcessorConfigException(e.getMessage());
			
		}
	}

	/**
	 * getClass returns the default when a key is unset. It throws a RuntimeException when the
	 * named class cannot be loaded or does not implement the given interface. The casts are
	 * unchecked, so the generic bounds get no runtime check beyond that interface test.
	 */
	private void build() throws DataProcessorConfigException {
		datareader = (Class<? extends AHMDataReader<?>>) config.getClass("net.ralrovik.di.datareader", null, AHMDataReader.class);
		// An unset encryption key falls back to DefaultEncryption, and an unset mapper key falls
		// back to DefaultMapper. Any other unset key leaves its field null.
		dataencryption = (Class<? extends AHMDataEncryption<?, ?>>) config.getClass("net.ralrovik.di.dataencryption", DefaultEncryption.class,AHMDataEncryption.class);
		datamapper = (Class<? extends AHMDataMapper<?, ?>>) config.getClass("net.ralrovik.di.datamapper", DefaultMapper.class,AHMDataMapper.class);
		datatransformer = (Class<? extends AHMDataTransformation<?, ?>>) config.getClass("net.ralrovik.di.datatransform", null,AHMDataTransformation.class);
		databuilder = (Class<? extends AHMDataBuilder<?, ?>>) config.getClass("net.ralrovik.di.databuilder", null,AHMDataBuilder.class);
		datawriter= (Class<? extends AHMDataWriter<?>>) config.getClass("net.ralrovik.di.datawriter", null,AHMDataWriter.class);
		datapublisher = (Class<? extends AHMDataPublisher<?>>) config.getClass("net.ralrovik.di.datapublisher", null,AHMDataPublisher.class);
	}
}
