/*
 * Running state: acting on a context makes this object the context's current state, then writes a
 * fixed info-level log line.
 */
package net.ralrovik.di.jobstatus;

import org.apache.hadoop.conf.Configuration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JobRunningState extends AbstractJobState {
	
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(JobRunningState.class);

	public JobRunningState(Configuration conf) {
		super(conf);
	}

	@Override
	public void performJobAction(JobStatusContext context) {
		// Passing this means the null check in setJobState can never fail here.
		context.setJobState(this);
		log.info("1212");
	}
}
