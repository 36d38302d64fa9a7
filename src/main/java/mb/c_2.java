package mb;

import jb.d_2;
import jb.f_2;
import jb.g_2;

/**
 * <p>
 * A wrapper for block ciphers with a possible padding algorithm for the final block.
 * </p>
 */
public class c_2
        extends jb.c_2 {
    /**
     * Padding used for the final block.
     */
    a_2 e;

    /**
     * Create a buffered block cipher with the desired padding.
     *
     * @param cipher the underlying block cipher this buffering object wraps.
     * @param padding the padding type.
     */
    public c_2(
            jb.b_2 cipher,
            a_2 padding) {
        this.d = cipher;
        this.e = padding;

        // The buffer holds exactly one block of pending input.
        this.a = new byte[cipher.d()];
        this.b = 0;
    }

    /**
     * Create a buffered block cipher with PKCS7 padding
     *
     * @param cipher the underlying block cipher this buffering object wraps.
     */
    public c_2(
            jb.b_2 cipher) {
        this(cipher, new b_2());
    }

    // Bytes that processing len more input bytes will output; one block is always kept back for the final call.
    public int g(
            int len) {
        // With 16-byte blocks and 5 buffered, len 27 gives total 32 and outputs 16, keeping one
        // full block; len 20 gives 25 and outputs 16.
        int total = len + b;
        int leftOver = total % a.length;

        if (leftOver == 0) {
            return total - a.length;
        }

        return total - leftOver;
    }

    /**
     * return the size of the output buffer required for an update plus a
     * doFinal with an input of len bytes.
     *
     * @param len the length of the input.
     * @return the space required to accommodate a call to update and doFinal
     * with len bytes of input.
     */
    @Override
    public int c(
            int len) {
        // When encrypting an exact multiple, a whole pad block is added: total 32 needs 48.
        // Otherwise total rounds up to a block: 25 needs 32.
        int total = len + b;
        int leftOver = total % a.length;

        if (leftOver == 0) {
            if (c) {
                return total + a.length;
            }

            return total;
        }

        return total - leftOver + a.length;
    }

    /**
     * Initialise the cipher and, possibly, the PRNG that is requested for padding.
     *
     * @param forEncryption the value of forEncryption.
     * @param params the parameters required to set up the cipher.
     */
    @Override
    public void d(
            boolean forEncryption,
            d_2 params) {
        this.c = forEncryption;

        f();

        // The random source from the wrapper goes to the padder and the inner parameters to the
        // cipher; plain parameters give the padder null.
        if (params instanceof nb.d_2) {
            nb.d_2 rParams = (nb.d_2) params;

            e.c(rParams.b());

            d.a(forEncryption, rParams.a());
        } else {
            e.c(null);

            d.a(forEncryption, params);
        }
    }

    /**
     * process an array of bytes, producing output if necessary.
     *
     * @param in the input byte array.
     * @param inOff the offset at which the input data starts.
     * @param len the number of bytes to be copied out of the input array.
     * @param out the space for any output that might be produced.
     * @param outOff the offset from which the output will be copied.
     * @return the number of output bytes copied to out.
     * @throws f_2         if there isn't enough space in out.
     * @throws IllegalStateException  if the cipher isn't initialised.
     */
    @Override
    public int e(
            byte[] in,
            int inOff,
            int len,
            byte[] out,
            int outOff)
            throws f_2 {
        if (len < 0) {
            throw new IllegalArgumentException("Can't have a negative input length!");
        }

        int blockSize = b();
        int outLen = g(len);

        // Space is checked only when at least one block will be written.
        if (outLen > 0) {
            if ((outOff + outLen) > out.length) {
                throw new f_2("output buffer too short");
            }
        }

        int resultLen = 0;
        int gapLen = a.length - b;

        // Strictly greater, so input that exactly fills the buffer stays buffered for the final
        // call.
        if (len > gapLen) {
            System.arraycopy(in, inOff, a, b, gapLen);

            resultLen += d.c(
                    a, 0, out, outOff);

            b = 0;
            len -= gapLen;
            inOff += gapLen;

            // Same rule: the last full block is never processed here, so decryption can strip its
            // padding in a.
            while (len > a.length) {
                resultLen += d.c(
                        in, inOff, out, outOff + resultLen);

                len -= blockSize;
                inOff += blockSize;
            }
        }

        System.arraycopy(in, inOff, a, b, len);

        b += len;

        return resultLen;
    }

    /**
     * Process the last block in the buffer.
     *
     * @param out the array to hold the output data.
     * @param outOff the offset at which to place the output data.
     * @return the number of bytes copied into out.
     * @throws f_2 if there is insufficient space in out for
     * the output, or the input is not block size aligned and should be.
     * @throws IllegalStateException if the underlying cipher is not
     * initialised.
     * @throws g_2 if padding is expected and not found.
     */
    @Override
    public int a(
            byte[] out,
            int outOff)
            throws f_2, IllegalStateException, g_2 {
        int blockSize = d.d();
        int resultLen = 0;

        if (c) {
            if (b == blockSize) {
                // A full buffer plus a whole pad block needs two blocks of output space.
                if (outOff  + (2 * blockSize) > out.length)
                {
                    f();
                    throw new f_2("output buffer too short");
                }

                resultLen = d.c(a, 0, out, outOff);
                b = 0;
            }

            // After any flush the buffer has free space, so at least one pad byte is always added.
            e.b(a, b);

            resultLen += d.c(a, 0, out, outOff + resultLen);

            f();
        } else {
            if (b == blockSize) {
                // Decrypted in place so the padding can be checked before anything is copied out.
                resultLen = d.c(a, 0, a, 0);
                b = 0;
            } else {
                f();
                // Decryption accepts only whole blocks.
                throw new f_2("last block incomplete in decryption");
            }

            try {
                // Output is one block minus the pad length.
                resultLen -= e.a(a);

                System.arraycopy(a, 0, out, outOff, resultLen);
            } finally {
                // Runs even when the padding check throws.
                f();
            }
        }

        return resultLen;
    }
}
