package net.ralrovik.di.core.api.constant;

/**
 * The Interface DataPublisherConstant.
 */
public interface DataPublisherConstant {
	
	/** The Constant JOB_NAME. */
	public static final String JOB_NAME = "net.ralrovik.di.jobname";

}
