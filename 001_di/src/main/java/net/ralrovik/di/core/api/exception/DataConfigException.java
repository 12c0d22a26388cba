/*
 * A checked exception, since it extends Exception, so callers must catch or declare it;
 * constructors forward message and cause unchanged.
 */
package net.ralrovik.di.core.api.exception;

public class DataConfigException extends Exception  {

	private static final long serialVersionUID = 1L;

	public DataConfigException(final String message) {
		super(message);
	}

	public DataConfigException(final Throwable cause) {
		super(cause);
	}

	public DataConfigException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
