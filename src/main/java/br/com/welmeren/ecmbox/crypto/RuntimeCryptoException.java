package br.com.welmeren.ecmbox.crypto;

/**
 * Written to fill a class missing from the given code: the unchecked base of DataLengthException.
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
