package net.ralrovik.di.core.api.constant;

/**
 * The Interface DataTransformationConstant.
 */
public interface DataTransformationConstant {
	
	/** The Constant JOB_NAME. */
	public static final String JOB_NAME = "net.ralrovik.di.jobname";
}
