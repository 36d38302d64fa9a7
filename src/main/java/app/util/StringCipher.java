/*
 * Uses the same length-prefixed layout as SecureStore, but with AES in CBC mode, wrapped in
 * mb.c_2, and a key passed in on each call instead of held in a field. The methods keep no state
 * between calls, so one instance can serve any number of keys.
 */
package app.util;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

public class StringCipher {

	public static boolean cryptoEnabled = true;

	/**
	 * KEY must be 16, 24 or 32 bytes for AESEngine; any failure, including null input or a bad
	 * key, becomes CryptoException("key.corrupt").
	 */
	public String decrypt(final String toDecrypt, byte[] KEY) throws CryptoException {
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(StringCoder.decode(toDecrypt));
			DataInputStream dais = new DataInputStream(bais);
			short l = dais.readShort();
			byte[] bytes = new byte[l];
			bais.read(bytes, 0, l);

			final BufferedBlockCipher cipher = new mb.c_2(new CBCBlockCipher(new AESEngine()));

			cipher.init(false, new KeyParameter(KEY));
			byte[] output = new byte[cipher.getOutputSize(l)];
			int ol = cipher.processBytes(bytes, 0, l, output, 0);
			ol += cipher.doFinal(output, ol);

			// The full output buffer is encoded and then trimmed, as in SecureStore.decrypt.
			return StringCoder.encode(output).trim();
		} catch (Exception e) {
			Log.e("CryptoException", e.getMessage(), e);
			e.printStackTrace();
			throw new CryptoException("key.corrupt");
		}

	}

	public String encrypt(final String toEncrypt, byte[] KEY) throws CryptoException {
		try {
			byte[] bytes = StringCoder.decodeBytes(toEncrypt);
			final BufferedBlockCipher cipher = new mb.c_2(new CBCBlockCipher(new AESEngine()));
			cipher.init(true, new KeyParameter(KEY));
			int l = cipher.getOutputSize(bytes.length);
			byte[] output = new byte[l];
			int ol = cipher.processBytes(bytes, 0, bytes.length, output, 0);
			ol += cipher.doFinal(output, ol);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream daos = new DataOutputStream(baos);
			daos.writeShort(l);
			baos.write(output);
			// The prefix holds the reserved size l; the result is encoded with
			// StringCoder.encodeRaw, and decrypt reads it back through StringCoder.decode.
			return StringCoder.encodeRaw(baos.toByteArray());
		} catch (Exception e) {
			Log.e("CryptoException", e.getMessage(), e);
			e.printStackTrace();
			throw new CryptoException("key.corrupt");
		}
	}

}
