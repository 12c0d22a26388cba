package net.ralrovik.di.core.api;

import java.io.Serializable;

import net.ralrovik.di.jobstatus.JobStatusContext;

/**
 * The Interface JobState.
 */
public interface JobState extends Serializable{
	
	/**
	 * Perform job action.
	 *
	 * @param jobStatusContext the job status context
	 */
	void performJobAction(JobStatusContext  jobStatusContext );

}
