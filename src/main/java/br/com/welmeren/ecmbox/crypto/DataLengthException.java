/*
 * Unchecked exception for output buffers that are too short or input that is too small. Both
 * constructors pass straight to RuntimeCryptoException.
 */
package br.com.welmeren.ecmbox.crypto;

/**
 * This exception is thrown if a buffer that is meant to have output
 * copied into it turns out to be too short, or if we've been given 
 * insufficient input. In general this exception will get thrown rather
 * than an ArrayOutOfBounds exception.
 */
public class DataLengthException
    extends RuntimeCryptoException
{
	
	/**
	 * A fixed serial version keeps serialized instances compatible with this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * base constructor.
	 */
    public DataLengthException()
    {
    }

    /**
     * create a DataLengthException with the given message.
     *
     * @param message the message to be carried with the exception.
     */
    public DataLengthException(
        String  message)
    {
        super(message);
    }
}
