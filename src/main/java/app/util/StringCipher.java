package app.util;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class StringCipher {

	public static boolean cryptoEnabled = true;

	public String decrypt(final String toDecrypt, byte[] KEY) throws jb.e_2 {
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(StringCoder.decode(toDecrypt));
			DataInputStream dais = new DataInputStream(bais);
			short l = dais.readShort();
			byte[] bytes = new byte[l];
			bais.read(bytes, 0, l);

			final jb.c_2 cipher = new mb.c_2(new lb.a_2(new kb.a_2()));

			cipher.d(false, new nb.b_2(KEY));
			byte[] output = new byte[cipher.c(l)];
			int ol = cipher.e(bytes, 0, l, output, 0);
			ol += cipher.a(output, ol);

			return StringCoder.encode(output).trim();
		} catch (Exception e) {
			Log.e("CryptoException", e.getMessage(), e);
			e.printStackTrace();
			throw new jb.e_2("key.corrupt");
		}

	}

	public String encrypt(final String toEncrypt, byte[] KEY) throws jb.e_2 {
		try {
			byte[] bytes = StringCoder.decodeBytes(toEncrypt);
			final jb.c_2 cipher = new mb.c_2(new lb.a_2(new kb.a_2()));
			cipher.d(true, new nb.b_2(KEY));
			int l = cipher.c(bytes.length);
			byte[] output = new byte[l];
			int ol = cipher.e(bytes, 0, bytes.length, output, 0);
			ol += cipher.a(output, ol);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream daos = new DataOutputStream(baos);
			daos.writeShort(l);
			baos.write(output);
			return StringCoder.encodeRaw(baos.toByteArray());
		} catch (Exception e) {
			Log.e("CryptoException", e.getMessage(), e);
			e.printStackTrace();
			throw new jb.e_2("key.corrupt");
		}
	}

}
