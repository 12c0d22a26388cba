/*
 * Runs one data-processing job end to end and reports its status through a new JobStatusContext.
 * The configuration is validated first, and an invalid one records a failure state and returns -1
 * without throwing. Otherwise the job is marked running, stage classes are resolved, and
 * DataProcessorImpl executes the pipeline, with the success state applied only for exit code 0.
 * Any exception moves the job to the failure state and is rethrown wrapped in
 * DataProcessorConfigException. The processor is closed whenever it was created.
 */
package net.ralrovik.di.dataprocessor;

import lombok.AllArgsConstructor;
import lombok.NonNull;

import net.ralrovik.di.core.api.AHMDataProcessor;
import net.ralrovik.di.core.api.exception.DataProcessorConfigException;
import net.ralrovik.di.jobstatus.JobFailureState;
import net.ralrovik.di.jobstatus.JobRunningState;
import net.ralrovik.di.jobstatus.JobStatusContext;
import net.ralrovik.di.jobstatus.JobSuccessState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@AllArgsConstructor
public class Dataprocessor implements AHMDataProcessor{

	private static final Logger log = LoggerFactory.getLogger(Dataprocessor.class);
	private static final long serialVersionUID = 1L;
	/**
	 * The Lombok-generated constructor throws NullPointerException for a null config.
	 */
	@NonNull
	private DataProcessConfiguration config;
	

	@Override
	public int submitDataProcess() throws Exception, DataProcessorConfigException {

		JobStatusContext context = new JobStatusContext();
		log.info("Job status context initialized");
		/**
		 * Validate the Data configuration, this validator does all
		 * necessary validation before initializing the Spark Context
		 */
		
		DataConfigValidator validator = new DataConfigValidator(config);
		// This path returns -1 rather than throwing, so callers must check the returned code.
		if (!validator.isValid()) {
			log.error(validator.getException());
			JobFailureState state = new JobFailureState(config);
			context.setJobState(state);
			context.setError_msg(validator.getException());
			state.performJobAction(context);
			return -1;
		}
		log.info("Data Configuration validation success!");
		/**
		 * Build the configuration using Builder for the Data Processor
		 */

		log.debug("Configuration builder is started");
		DataProcessConfigBuilder builder = new DataProcessConfigBuilder(config);
		// This is declared outside the try so that finally can close it. If building fails it
		// stays null and nothing is closed.
		DataProcessorImpl processImpl = null;
		/**
		 * Job status is set into running state
		 */
		try {
			JobRunningState state = new JobRunningState(config);
			log.debug("Job status is set into Running state");
			context.setJobState(state);
			state.performJobAction(context);

			builder.buildConfig(context);
			processImpl = DataProcessorImpl.createDataprocessImpl(builder, context);
			int exitcode = processImpl.submitDataProcess();
			// A non-zero code is returned without applying any further job state.
			if (exitcode == 0) {
				new JobSuccessState(config).performJobAction(context);
			}
			return exitcode;

		} catch (Exception e) {
			log.error(e.getMessage());
			// Job status is set into failed state
			JobFailureState state = new JobFailureState(config);
			context.setJobState(state);
			context.setError_msg(e.getMessage());
			state.performJobAction(context);

			// Unlike the message-only exception from the builder, this wrapper keeps the original
			// exception as its cause.
			throw new DataProcessorConfigException(e);

		} finally {
			if (null != processImpl) {
				processImpl.close();
			}
		}

	}
	

}
