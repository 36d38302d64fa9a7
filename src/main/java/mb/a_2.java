package mb;

import java.security.SecureRandom;
import org.bouncycastle.crypto.InvalidCipherTextException;


/**
 * Padding contract for the last block: b fills pad bytes from an offset, and a reports how many
 * trailing bytes to strip.
 */
public interface a_2 {
    /**
     * initialise the padder.
     *
     * @param random - a SecureRandom if available.
     */
    void c(SecureRandom random);

    /**
     * return the number of pad bytes present in the block.
     */
    int a(byte[] in) throws InvalidCipherTextException;

    /**
     * add the pad bytes to the passed in block, starting at the
     * given offset.
     */
    int b(byte[] in, int inOff);
}
