/*
 * Checked exception carrying a message, a cause, or both, so callers must catch or declare it.
 */
package br.com.welmeren.ecmbox.exception;

public class ECMException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public ECMException(String msg){
		super(msg);
	}
	public ECMException(Throwable cause){
		super(cause);
	}
	public ECMException(String msg,Throwable cause){
		super(msg,cause);
	}
	
}
