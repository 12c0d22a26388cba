/*
 * An unchecked exception, since it extends RuntimeException; each constructor passes its message,
 * cause or both straight to the superclass.
 */
package net.ralrovik.di.core.api.exception;

public class DataBuilderException extends RuntimeException  {

	private static final long serialVersionUID = 1L;

	public DataBuilderException(final String message) {
		super(message);
	}

	public DataBuilderException(final Throwable cause) {
		super(cause);
	}

	public DataBuilderException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
