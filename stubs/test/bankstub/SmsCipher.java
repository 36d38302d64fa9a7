package bankstub;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the bank SMS gateway's encryption, the counterpart of the app's
 * app/util/StringCipher.decrypt: AES/CBC with PKCS7 padding and a zero IV over the UTF-8 text,
 * sent as Base64 of a two-byte length followed by the cipher text. The key is the MD5 digest of
 * the secret's UTF-8 bytes, as the app's AmountFormatter.decodeKey makes it.
 */
public final class SmsCipher {

    private SmsCipher() {
    }

    public static byte[] key(String secret) {
        try {
            return MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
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
