/*
 * A checked exception: it extends Exception, so any method that throws it must declare it, and
 * each constructor forwards its message, cause or both.
 */
package net.ralrovik.di.core.api.exception;

public class DataProcessorConfigException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataProcessorConfigException(final String message) {
		super(message);
	}

	public DataProcessorConfigException(final Throwable cause) {
		super(cause);
	}

	public DataProcessorConfigException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
