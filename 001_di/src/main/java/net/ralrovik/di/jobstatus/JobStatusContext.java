/*
 * Tracks a job's current state, an error message and a failure DataFrame. State objects call
 * setJobState from their performJobAction, so the context reflects whichever state acted last.
 * Callers set the error message and the failure state reads it for logging.
 */
package net.ralrovik.di.jobstatus;

import java.beans.ConstructorProperties;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

import net.ralrovik.di.core.api.JobState;

import org.apache.spark.sql.DataFrame;

public class JobStatusContext {
	
	@NonNull
	private JobState jobState = null;
	private String error_msg;
	private DataFrame failure_dataDF;
	
	
	public DataFrame addErrorRecord(DataFrame data,ErrorRecord record) {
		return null;
	
	}
	
	@NonNull
	public JobState getJobState() {
		return jobState;
	}

	public void setJobState(@NonNull JobState jobState) {
		// Rejects null, so once a state has been set the field never goes back to null.
		if (jobState == null) {
			throw new NullPointerException("jobState");
		}
		this.jobState = jobState;
	}
	public String getError_msg() {
		return error_msg;
	}

	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}

	public DataFrame getFailure_dataDF() {
		return failure_dataDF;
	}

	

	@Getter
	public static class ErrorRecord implements Cloneable {
		
		@NonNull
	    private String Job_name;
	
		
		@NonNull
		private String batchid;
	
		@Setter
		private String input;
	
		@Setter
		private String record_exception;
	
		@Setter
		private String mode;
		@Setter
		private String transform;
		@Setter
		private String exception;
		@Setter
		private String date_time;
		
		@ConstructorProperties({ "Job_name", "batchid" })
		public ErrorRecord(@NonNull String Job_name, @NonNull String batchid) {
			super();
			if (Job_name == null) {
				throw new NullPointerException("Job_name");
			}
			if (batchid == null) {
				throw new NullPointerException("batchid");
			}
			this.Job_name = Job_name;
			this.batchid = batchid;
		}
		
		
	}
}
