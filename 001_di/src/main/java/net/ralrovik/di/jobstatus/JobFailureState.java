/*
 * Failure state: acting on a context makes this object the context's current state and then logs
 * the context's error message.
 */
package net.ralrovik.di.jobstatus;

import org.apache.hadoop.conf.Configuration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JobFailureState extends AbstractJobState {
	
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(JobFailureState.class);
	
	public JobFailureState(Configuration conf) {
		super(conf);
	}

	@Override
	public void performJobAction(JobStatusContext context) {
		context.setJobState(this);
		// The message is whatever setError_msg last stored on the context, or null if it was never
		// set.
		log.info(context.getError_msg());
	}
}
