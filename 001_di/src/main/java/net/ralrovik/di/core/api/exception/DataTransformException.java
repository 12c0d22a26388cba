/*
 * A checked exception that must be caught or declared; each constructor hands its message, cause
 * or both unchanged to the Exception superclass.
 */
package net.ralrovik.di.core.api.exception;

public class DataTransformException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataTransformException(final String message) {
		super(message);
	}

	public DataTransformException(final Throwable cause) {
		super(cause);
	}

	public DataTransformException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
