/*
 * Success state: acting on a context makes this object the context's current state and logs an
 * empty info message.
 */
package net.ralrovik.di.jobstatus;

import org.apache.hadoop.conf.Configuration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JobSuccessState extends AbstractJobState {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(JobSuccessState.class);

	public JobSuccessState(Configuration conf) {
		super(conf);
	}

	@Override
	public void performJobAction(JobStatusContext context) {
		// Recording this state replaces whatever state the context held before.
		context.setJobState(this);
		log.info("");
	}
}
