/*
 * Checked exception with no state beyond Exception's message and cause, which its three
 * constructors set alone or together.
 */
package net.ralrovik.di.core.api.exception;

public class DataWriterException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataWriterException(final String message) {
		super(message);
	}

	public DataWriterException(final Throwable cause) {
		super(cause);
	}

	public DataWriterException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
