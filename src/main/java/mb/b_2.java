package mb;

import java.security.SecureRandom;
import org.bouncycastle.crypto.InvalidCipherTextException;


public class b_2
        implements a_2 {
    /**
     * Initialise the padder.
     *
     * @param random - a SecureRandom if available.
     */
    @Override
    public void c(SecureRandom random) {

    }

    /**
     * Add the given number of padding bytes.
     *
     * @param in    bytes to which padding should be added.
     * @param inOff offset in buffer to start adding to.
     * @return the values of the pad bytes.
     */
    @Override
    public int b(
            byte[] in,
            int inOff) {
        // Every pad byte holds the pad length. At offset 13 in a 16-byte block, three bytes of
        // value 3 are written. c_2 always calls this with at least one free byte, so the length is
        // never 0.
        byte code = (byte) (in.length - inOff);

        while (inOff < in.length) {
            in[inOff] = code;
            inOff++;
        }

        return code;
    }

    /**
     * Return the number of pad bytes present in the block.
     *
     * @param in the block to check.
     * @return number of padding bytes present.
     * @throws InvalidCipherTextException if the padding is badly formed
     *                             or invalid.
     */
    @Override
    public int a(byte[] in)
            throws InvalidCipherTextException {
        int count = in[in.length - 1] & 0xff;

        // A length of 0 or longer than the block cannot come from b and is rejected.
        if (count > in.length || count == 0) {
            throw new InvalidCipherTextException("pad block corrupted");
        }

        for (int i = 1; i <= count; i++) {
            // Every one of the last count bytes must equal count.
            if (in[in.length - i] != count) {
                throw new InvalidCipherTextException("pad block corrupted");
            }
        }

        return count;
    }
}
