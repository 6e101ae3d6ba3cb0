/*
 * Carries only a message; because it is checked, each method that throws it must declare it.
 */
package br.com.welmeren.ecmbox.exception;

/**
 * Checked, like ECMException. Declared by the background methods of the screens; nothing in the given code throws it.
 */
public class TokenExpiredException extends Exception {

	private static final long serialVersionUID = 1L;

	public TokenExpiredException(String msg) {
		super(msg);
	}
}
