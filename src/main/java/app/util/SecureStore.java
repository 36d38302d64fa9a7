/*
 * Encrypts and decrypts short strings for storage using Blowfish in CBC mode, wrapped in mb.c_2,
 * keyed by the bytes of the current AppState user id. encrypt writes a two-byte length followed by
 * the cipher bytes and encodes the result through StringCoder, and decrypt reads that layout back.
 * The key is reset from the user id at the start of every call, so a value encrypted under one id
 * is decrypted with whichever id is current.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.engines.BlowfishEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

public class SecureStore {

    /**
     * Shared by both methods and overwritten on every call.
     */
    private static byte[] key;
    private static boolean enabled = true;

    public static String decrypt(final String toDecrypt) throws CryptoException {
        // Empty or null input returns null instead of throwing.
        if (TextUtils.isEmpty(toDecrypt)) {
            return null;
        }

        // This runs outside the try, so a failure while getting the user id is not converted into
        // CryptoException.
        setKey(AppState.getUserId().getBytes());

        if (enabled) {
            try {
                // the stored value starts with the cipher text length as a short
                ByteArrayInputStream bais = new ByteArrayInputStream(StringCoder.decodeRaw(toDecrypt));
                DataInputStream dais = new DataInputStream(bais);
                // readShort is signed and writeShort keeps only the low 16 bits, so the layout
                // holds at most 32767 cipher bytes.
                short l = dais.readShort();
                byte[] bytes = new byte[l];
                bais.read(bytes, 0, l);

                final BufferedBlockCipher cipher = new mb.c_2(createCipherEngine());

                cipher.init(false, new KeyParameter(key));
                byte[] output = new byte[cipher.getOutputSize(l)];
                int ol = cipher.processBytes(bytes, 0, l, output, 0);
                ol += cipher.doFinal(output, ol);
                // The whole output array is encoded, not only the ol bytes written, and trim()
                // then drops leading and trailing characters at or below U+0020.
                return StringCoder.encode(output).trim();
            } catch (Exception e) {
                Log.e("CryptoException", e.getMessage(), e);
                e.printStackTrace();
                // Every failure, including a key the engine rejects, turns into the same
                // CryptoException, so callers cannot tell the causes apart.
                throw new CryptoException("key.corrupt");
            }

        } else {
            return toDecrypt;
        }
    }

    public static String encrypt(final String toEncrypt) throws CryptoException {
        if (TextUtils.isEmpty(toEncrypt)) {
            return null;
        }

        setKey(AppState.getUserId().getBytes());

        if (enabled) {
            try {
                byte[] bytes = StringCoder.decodeBytes(toEncrypt);
                final BufferedBlockCipher cipher = new mb.c_2(createCipherEngine());
                cipher.init(true, new KeyParameter(key));
                // l is the size getOutputSize reserves, and that size, not the final ol, is
                // written as the length prefix that decrypt relies on.
                int l = cipher.getOutputSize(bytes.length);
                byte[] output = new byte[l];
                int ol = cipher.processBytes(bytes, 0, bytes.length, output, 0);
                ol += cipher.doFinal(output, ol);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream daos = new DataOutputStream(baos);
                daos.writeShort(l);
                baos.write(output);
                return StringCoder.encodeBytes(baos.toByteArray());
            } catch (Exception e) {
                Log.e("CryptoException", e.getMessage(), e);
                e.printStackTrace();
                throw new CryptoException("key.corrupt");
            }

        } else {
            return toEncrypt;
        }

    }

    private static BlockCipher createCipherEngine() {
        return new CBCBlockCipher(new BlowfishEngine());
    }

    private static void setKey(byte[] key) {
        SecureStore.key = key;
    }

}
