/*
 * Feeds bytes into one MessageDigest instance through update and hands out the 20-byte result
 * through doFinal; reset drops any pending input.
 */
package br.com.welmeren.ecmbox.crypto.digests;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import br.com.welmeren.ecmbox.crypto.ExtendedDigest;

/**
 * SHA-1 behind the Digest interface, with the hashing done by java.security.MessageDigest. Used to
 * name the cache and token files.
 */
public class SHA1Digest
    implements ExtendedDigest
{
    private MessageDigest md;

    public SHA1Digest()
    {
        try
        {
            md = MessageDigest.getInstance("SHA-1");
        }
        catch (NoSuchAlgorithmException e)
        {
            // SHA-1 is an algorithm every Java platform must provide, so this only wraps the
            // checked exception that the factory declares.
            throw new IllegalStateException(e);
        }
    }

    public String getAlgorithmName()
    {
        return "SHA-1";
    }

    public int getDigestSize()
    {
        // out must have room for 20 bytes from outOff, or arraycopy throws.
        return 20;
    }

    public int getByteLength()
    {
        // SHA-1 processes its input in 64-byte blocks.
        return 64;
    }

    public void update(
        byte in)
    {
        md.update(in);
    }

    public void update(
        byte[]  in,
        int     inOff,
        int     len)
    {
        md.update(in, inOff, len);
    }

    /**
     * Copies the 20-byte hash into out at outOff and leaves the digest reset.
     */
    public int doFinal(
        byte[]  out,
        int     outOff)
    {
        byte[] hash = md.digest();
        System.arraycopy(hash, 0, out, outOff, hash.length);
        return hash.length;
    }

    public void reset()
    {
        md.reset();
    }
}
