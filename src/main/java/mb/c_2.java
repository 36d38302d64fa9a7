package mb;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.params.ParametersWithRandom;


/**
 * <p>
 * A wrapper for block ciphers with a possible padding algorithm for the final block.
 * </p>
 */
public class c_2
        extends BufferedBlockCipher {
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
            BlockCipher cipher,
            a_2 padding) {
        this.cipher = cipher;
        this.e = padding;

        // The buffer holds exactly one block of pending input.
        this.buf = new byte[cipher.getBlockSize()];
        this.bufOff = 0;
    }

    /**
     * Create a buffered block cipher with PKCS7 padding
     *
     * @param cipher the underlying block cipher this buffering object wraps.
     */
    public c_2(
            BlockCipher cipher) {
        this(cipher, new b_2());
    }

    // Bytes that processing len more input bytes will output; one block is always kept back for the final call.
    public int getUpdateOutputSize(
            int len) {
        // With 16-byte blocks and 5 buffered, len 27 gives total 32 and outputs 16, keeping one
        // full block; len 20 gives 25 and outputs 16.
        int total = len + bufOff;
        int leftOver = total % buf.length;

        if (leftOver == 0) {
            return total - buf.length;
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
    public int getOutputSize(
            int len) {
        // When encrypting an exact multiple, a whole pad block is added: total 32 needs 48.
        // Otherwise total rounds up to a block: 25 needs 32.
        int total = len + bufOff;
        int leftOver = total % buf.length;

        if (leftOver == 0) {
            if (forEncryption) {
                return total + buf.length;
            }

            return total;
        }

        return total - leftOver + buf.length;
    }

    /**
     * Initialise the cipher and, possibly, the PRNG that is requested for padding.
     *
     * @param forEncryption the value of forEncryption.
     * @param params the parameters required to set up the cipher.
     */
    @Override
    public void init(
            boolean forEncryption,
            CipherParameters params) {
        this.forEncryption = forEncryption;

        reset();

        // The random source from the wrapper goes to the padder and the inner parameters to the
        // cipher; plain parameters give the padder null.
        if (params instanceof ParametersWithRandom) {
            ParametersWithRandom rParams = (ParametersWithRandom) params;

            e.c(rParams.getRandom());

            cipher.init(forEncryption, rParams.getParameters());
        } else {
            e.c(null);

            cipher.init(forEncryption, params);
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
     * @throws DataLengthException         if there isn't enough space in out.
     * @throws IllegalStateException  if the cipher isn't initialised.
     */
    @Override
    public int processBytes(
            byte[] in,
            int inOff,
            int len,
            byte[] out,
            int outOff)
            throws DataLengthException {
        if (len < 0) {
            throw new IllegalArgumentException("Can't have a negative input length!");
        }

        int blockSize = getBlockSize();
        int outLen = getUpdateOutputSize(len);

        // Space is checked only when at least one block will be written.
        if (outLen > 0) {
            if ((outOff + outLen) > out.length) {
                throw new DataLengthException("output buffer too short");
            }
        }

        int resultLen = 0;
        int gapLen = buf.length - bufOff;

        // Strictly greater, so input that exactly fills the buffer stays buffered for the final
        // call.
        if (len > gapLen) {
            System.arraycopy(in, inOff, buf, bufOff, gapLen);

            resultLen += cipher.processBlock(
                    buf, 0, out, outOff);

            bufOff = 0;
            len -= gapLen;
            inOff += gapLen;

            // Same rule: the last full block is never processed here, so decryption can strip its
            // padding in doFinal.
            while (len > buf.length) {
                resultLen += cipher.processBlock(
                        in, inOff, out, outOff + resultLen);

                len -= blockSize;
                inOff += blockSize;
            }
        }

        System.arraycopy(in, inOff, buf, bufOff, len);

        bufOff += len;

        return resultLen;
    }

    /**
     * Process the last block in the buffer.
     *
     * @param out the array to hold the output data.
     * @param outOff the offset at which to place the output data.
     * @return the number of bytes copied into out.
     * @throws DataLengthException if there is insufficient space in out for
     * the output, or the input is not block size aligned and should be.
     * @throws IllegalStateException if the underlying cipher is not
     * initialised.
     * @throws InvalidCipherTextException if padding is expected and not found.
     */
    @Override
    public int doFinal(
            byte[] out,
            int outOff)
            throws DataLengthException, IllegalStateException, InvalidCipherTextException {
        int blockSize = cipher.getBlockSize();
        int resultLen = 0;

        if (forEncryption) {
            if (bufOff == blockSize) {
                // A full buffer plus a whole pad block needs two blocks of output space.
                if (outOff  + (2 * blockSize) > out.length)
                {
                    reset();
                    throw new DataLengthException("output buffer too short");
                }

                resultLen = cipher.processBlock(buf, 0, out, outOff);
                bufOff = 0;
            }

            // After any flush the buffer has free space, so at least one pad byte is always added.
            e.b(buf, bufOff);

            resultLen += cipher.processBlock(buf, 0, out, outOff + resultLen);

            reset();
        } else {
            if (bufOff == blockSize) {
                // Decrypted in place so the padding can be checked before anything is copied out.
                resultLen = cipher.processBlock(buf, 0, buf, 0);
                bufOff = 0;
            } else {
                reset();
                // Decryption accepts only whole blocks.
                throw new DataLengthException("last block incomplete in decryption");
            }

            try {
                // Output is one block minus the pad length.
                resultLen -= e.a(buf);

                System.arraycopy(buf, 0, out, outOff, resultLen);
            } finally {
                // Runs even when the padding check throws.
                reset();
            }
        }

        return resultLen;
    }
}
