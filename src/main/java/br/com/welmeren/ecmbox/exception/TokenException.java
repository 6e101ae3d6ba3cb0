/*
 * A checked exception holding only a message; every caller must catch it or declare it.
 */
package br.com.welmeren.ecmbox.exception;

/**
 * Checked, like ECMException. Declared by TokenManager.getDirToToken, which finds the token folder in the app's private files.
 */
public class TokenException extends Exception {

	private static final long serialVersionUID = 1L;

	public TokenException(String msg) {
		super(msg);
	}
}
