package app.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class SecureStore {

    private static byte[] key;
    private static boolean enabled = true;

    public static String decrypt(final String toDecrypt) throws jb.e_2 {
        if (TextUtils.isEmpty(toDecrypt)) {
            return null;
        }

        setKey(AppState.getUserId().getBytes());

        if (enabled) {
            try {
                // the stored value starts with the cipher text length as a short
                ByteArrayInputStream bais = new ByteArrayInputStream(StringCoder.decodeRaw(toDecrypt));
                DataInputStream dais = new DataInputStream(bais);
                short l = dais.readShort();
                byte[] bytes = new byte[l];
                bais.read(bytes, 0, l);

                final jb.c_2 cipher = new mb.c_2(createCipherEngine());

                cipher.d(false, new nb.b_2(key));
                byte[] output = new byte[cipher.c(l)];
                int ol = cipher.e(bytes, 0, l, output, 0);
                ol += cipher.a(output, ol);
                return StringCoder.encode(output).trim();
            } catch (Exception e) {
                Log.e("CryptoException", e.getMessage(), e);
                e.printStackTrace();
                throw new jb.e_2("key.corrupt");
            }

        } else {
            return toDecrypt;
        }
    }

    public static String encrypt(final String toEncrypt) throws jb.e_2 {
        if (TextUtils.isEmpty(toEncrypt)) {
            return null;
        }

        setKey(AppState.getUserId().getBytes());

        if (enabled) {
            try {
                byte[] bytes = StringCoder.decodeBytes(toEncrypt);
                final jb.c_2 cipher = new mb.c_2(createCipherEngine());
                cipher.d(true, new nb.b_2(key));
                int l = cipher.c(bytes.length);
                byte[] output = new byte[l];
                int ol = cipher.e(bytes, 0, bytes.length, output, 0);
                ol += cipher.a(output, ol);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream daos = new DataOutputStream(baos);
                daos.writeShort(l);
                baos.write(output);
                return StringCoder.encodeBytes(baos.toByteArray());
            } catch (Exception e) {
                Log.e("CryptoException", e.getMessage(), e);
                e.printStackTrace();
                throw new jb.e_2("key.corrupt");
            }

        } else {
            return toEncrypt;
        }

    }

    private static jb.b_2 createCipherEngine() {
        return new lb.a_2(new kb.b_2());
    }

    private static void setKey(byte[] key) {
        SecureStore.key = key;
    }

}
