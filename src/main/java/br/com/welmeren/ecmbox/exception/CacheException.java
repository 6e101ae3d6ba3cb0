/*
 * A checked exception with a message only; callers must catch it or declare it.
 */
package br.com.welmeren.ecmbox.exception;

/**
 * Checked, like ECMException. Thrown by CacheManager when the cache folder cannot be used (no external storage) or a cached file cannot be read.
 */
public class CacheException extends Exception {

	private static final long serialVersionUID = 1L;

	public CacheException(String msg) {
		super(msg);
	}
}
