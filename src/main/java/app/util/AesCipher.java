/*
 * Wraps three encryption helpers: AES in CBC mode with PKCS5 padding through the JCE, in both
 * directions, for a key and IV the caller supplies, and raw RSA through Bouncy Castle under a
 * public key fixed in the class. StringCoder converts strings to and from bytes at each boundary.
 * The AES methods are static and signal failure by returning null, while rsaEncrypt is an instance
 * method that throws CryptoException.
 */
package app.util;

import android.util.Log;

import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.RSAKeyParameters;

public class AesCipher {

    /**
     * These are the public key parts for rsaEncrypt; the false passed to RSAKeyParameters marks
     * them as a public key, not a private one.
     */
    private static BigInteger modulus = new BigInteger("5000768316072707488148972913347951495850929777341362016276291828642472093079892454782116430962971069659789373643663906404764957923474863942913829772437812651744596417952657827887517225026495054994345539547535051727062961343914568699127395786989911433778641141383334619131041862829", 10);
    private static BigInteger exponent = new BigInteger("65537", 10);
    /**
     * The engine is rebuilt and re-initialised on every rsaEncrypt call, so this field only holds
     * the most recent one.
     */
    private static AsymmetricBlockCipher cipher;
    private static boolean enabled = true;

    /**
     * sk and iv go through StringCoder.decodeBytes, and the cipher then needs a 16-byte IV and a
     * key of 16, 24 or 32 bytes; any failure, including bad padding from a wrong key, prints a
     * stack trace and returns null.
     */
    public static String decryptAes(String encryptedValue, String sk, String iv) {
        try {
            byte[] skb = StringCoder.decodeBytes(sk);
            byte[] ivb = StringCoder.decodeBytes(iv);
            IvParameterSpec ivs = new IvParameterSpec(ivb);
            SecretKeySpec keys = new SecretKeySpec(skb, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, keys, ivs);
            byte[] encrypted = cipher.doFinal(StringCoder.decode(encryptedValue));
            // The plaintext bytes are turned into a String using the platform default charset.
            String res = new String(encrypted);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The first argument is the plaintext despite its name; the cipher text comes back through
     * StringCoder.encodeRaw, and any failure returns null.
     */
    public static String encryptAes(String encryptedValue, String sk, String iv) {
        try {

            byte[] skb = StringCoder.decodeBytes(sk);
            byte[] ivb = StringCoder.decodeBytes(iv);
            IvParameterSpec ivs = new IvParameterSpec(ivb);
            SecretKeySpec keys = new SecretKeySpec(skb, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, keys, ivs);

            byte[] encrypted = cipher.doFinal(StringCoder.decodeBytes(encryptedValue));
            return StringCoder.encodeRaw(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String rsaEncrypt(String toEncrypt) throws CryptoException {
        if (enabled) {
            try {
                // This is raw RSA: processBlock takes the input bytes as one block with no padding
                // added, so they must form a number smaller than the modulus, or the call throws
                // and the catch turns that into CryptoException.
                RSAKeyParameters key = new RSAKeyParameters(false, modulus, exponent);
                cipher = new RSAEngine();
                cipher.init(true, key);
                byte[] bytes = StringCoder.decodeBytes(toEncrypt);
                byte[] result = cipher.processBlock(bytes, 0, bytes.length);
                return StringCoder.encodeRaw(result);
            } catch (Exception e) {
                Log.e("CryptoException", e.getMessage(), e);
                e.printStackTrace();
                throw new CryptoException("key.corrupt");
            }

        } else {
            return toEncrypt;
        }
    }

}
