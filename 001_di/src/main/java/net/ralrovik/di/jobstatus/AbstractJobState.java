/*
 * Shared base for job states that holds the Hadoop Configuration each concrete state passes up
 * from its own constructor.
 */
package net.ralrovik.di.jobstatus;

import java.beans.ConstructorProperties;

import lombok.NonNull;

import net.ralrovik.di.core.api.JobState;

import org.apache.hadoop.conf.Configuration;

public abstract class AbstractJobState implements JobState {
	private static final long serialVersionUID = 1L;
	@NonNull
	public Configuration conf;
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@ConstructorProperties("conf")
	public AbstractJobState(@NonNull Configuration conf) {
		super();
		// The explicit check stops construction on a null conf, so every instance starts with a
		// non-null conf.
		if (conf == null) {
			throw new NullPointerException("conf");
		}
		this.conf = conf;
	}

}
