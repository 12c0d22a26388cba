/*
 * An unchecked exception, since it extends RuntimeException, so no throws clause is needed;
 * constructors forward message and cause to the superclass.
 */
package net.ralrovik.di.core.api.exception;

public class DataValidatorException extends RuntimeException  {

	private static final long serialVersionUID = 1L;

	public DataValidatorException(final String message) {
		super(message);
	}

	public DataValidatorException(final Throwable cause) {
		super(cause);
	}

	public DataValidatorException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
