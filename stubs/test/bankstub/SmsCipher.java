package bankstub;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the bank SMS gateway's encryption, the counterpart of the app's
 * app/util/StringCipher.decrypt: AES/CBC with PKCS7 padding and a zero IV over the UTF-8 text,
 * sent as Base64 of a two-byte length followed by the cipher text. The key is the secret read as
 * hex, as the app's AmountFormatter.decodeBytes reads it (an SMS key of 32 hex digits); a secret
 * that gives no AES key that way (a mobile number) counts as its UTF-8 bytes, zero-padded to 16.
 */
public final class SmsCipher {

    private SmsCipher() {
    }

    public static byte[] key(String secret) {
        int length = secret.length() / 2;
        if (secret.matches("([0-9A-Fa-f]{2})*") && (length == 16 || length == 24 || length == 32)) {
            byte[] key = new byte[length];
            for (int i = 0; i < length; i++) {
                key[i] = (byte) Integer.parseInt(secret.substring(2 * i, 2 * i + 2), 16);
            }
            return key;
        }
        return Arrays.copyOf(secret.getBytes(StandardCharsets.UTF_8), 16);
    }

    public static String encrypt(String text, String secret) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(secret), "AES"), new IvParameterSpec(new byte[16]));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeShort(sealed.length);
            out.write(sealed);
            return Base64.getEncoder().encodeToString(bytes.toByteArray());
        } catch (GeneralSecurityException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
