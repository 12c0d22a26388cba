/*
 * Checked exception carrying a message, a cause, or both; given only a non-null cause, Exception
 * uses the cause's toString as the message.
 */
package net.ralrovik.di.core.api.exception;

public class DataReaderException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataReaderException(final String message) {
		super(message);
	}

	public DataReaderException(final Throwable cause) {
		super(cause);
	}

	public DataReaderException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
