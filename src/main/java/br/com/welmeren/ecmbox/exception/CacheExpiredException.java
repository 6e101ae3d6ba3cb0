package br.com.welmeren.ecmbox.exception;

/**
 * Checked exception, so callers must catch or declare it. It adds no fields of its own and carries
 * only an optional message and cause.
 */
public class CacheExpiredException extends Exception {
	
	/**
	 * A fixed serial version keeps serialized instances readable while the class shape stays
	 * unchanged.
	 */
	private static final long serialVersionUID = 5530534213355692391L;

	/**
	 * Constructs a new CacheExpiredException that includes the current stack
	 * trace.
	 */
	public CacheExpiredException() {
	}

	/**
	 * Constructs a new CacheExpiredException with the current stack trace and
	 * the specified detail message.
	 * 
	 * @param detailMessage
	 *            the detail message for this exception.
	 */
	public CacheExpiredException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * Constructs a new CacheExpiredException with the current stack trace and
	 * the specified cause.
	 * 
	 * @param throwable
	 *            the cause of this exception.
	 */
	public CacheExpiredException(Throwable throwable) {
		super(throwable);
	}

	/**
	 * Constructs a new CacheExpiredException with the current stack trace, the
	 * specified detail message and the specified cause.
	 * 
	 * @param detailMessage
	 *            the detail message for this exception.
	 * @param throwable
	 *            the cause of this exception.
	 */
	public CacheExpiredException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
	
}
