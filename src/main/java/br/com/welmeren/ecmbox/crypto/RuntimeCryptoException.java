/*
 * An unchecked exception, with or without a message, so crypto code can fail without declaring
 * throws.
 */
package br.com.welmeren.ecmbox.crypto;

/**
 * The unchecked base of DataLengthException.
 */
public class RuntimeCryptoException
    extends RuntimeException
{

	private static final long serialVersionUID = 1L;

    public RuntimeCryptoException()
    {
    }

    public RuntimeCryptoException(
        String  message)
    {
        super(message);
    }
}
