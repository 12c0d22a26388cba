/*
 * A checked exception that callers must catch or declare; each of the three constructors passes
 * its message, cause or both to Exception.
 */
package net.ralrovik.di.core.api.exception;

public class DataProcessorException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataProcessorException(final String message) {
		super(message);
	}

	public DataProcessorException(final Throwable cause) {
		super(cause);
	}

	public DataProcessorException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
