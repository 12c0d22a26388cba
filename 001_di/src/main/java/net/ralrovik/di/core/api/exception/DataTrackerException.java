/*
 * A checked exception, since it extends Exception; its constructors pass a message, a cause or
 * both straight to the superclass.
 */
package net.ralrovik.di.core.api.exception;

public class DataTrackerException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataTrackerException(final String message) {
		super(message);
	}

	public DataTrackerException(final Throwable cause) {
		super(cause);
	}

	public DataTrackerException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
