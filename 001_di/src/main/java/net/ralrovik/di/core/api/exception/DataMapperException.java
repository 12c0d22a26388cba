/*
 * Checked exception, so callers must catch or declare it; its constructors pass a message, a
 * cause, or both straight to Exception.
 */
package net.ralrovik.di.core.api.exception;

public class DataMapperException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataMapperException(final String message) {
		super(message);
	}

	public DataMapperException(final Throwable cause) {
		super(cause);
	}

	public DataMapperException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
