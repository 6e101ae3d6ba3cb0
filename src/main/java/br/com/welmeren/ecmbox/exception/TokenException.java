package br.com.welmeren.ecmbox.exception;

/**
 * Checked, like ECMException. Thrown by TokenManager when the token folder cannot be used (no external storage).
 */
public class TokenException extends Exception {

	private static final long serialVersionUID = 1L;

	public TokenException(String msg) {
		super(msg);
	}
}
