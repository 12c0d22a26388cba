package net.ralrovik.di.core.api.constant;

/**
 * The Interface DatabuilderConstant.
 */
public interface DatabuilderConstant extends IproducerConstant{
	
	/** The Constant JOB_NAME. */
	public static final String JOB_NAME = "net.ralrovik.di.jobname";

}
