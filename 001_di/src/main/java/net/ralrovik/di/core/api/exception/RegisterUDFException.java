/*
 * A checked exception, since it extends Exception; each constructor passes its message, cause or
 * both directly to the superclass.
 */
package net.ralrovik.di.core.api.exception;

public class RegisterUDFException extends Exception {

	private static final long serialVersionUID = 1L;

	public RegisterUDFException(final String message) {
		super(message);
	}

	public RegisterUDFException(final Throwable cause) {
		super(cause);
	}

	public RegisterUDFException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
