package app.util;

import static org.junit.Assert.assertEquals;

import org.bouncycastle.crypto.CryptoException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// An SMS reply is decrypted with the key AmountFormatter.decodeKey makes of the user's secret.
@RunWith(RobolectricTestRunner.class)
public class StringCipherTest {

    @Test
    public void aReplyEncryptedWithTheSecretsKeyDecryptsToItsText() throws CryptoException {
        String reply = "LGN0ok|\u0639\u0644\u06cc|6037991234567890";
        StringCipher cipher = new StringCipher();
        String sms = cipher.encrypt(reply, AmountFormatter.decodeKey("09121234567"));

        assertEquals(reply, cipher.decrypt(sms, AmountFormatter.decodeKey("09121234567")));
    }

    @Test(expected = CryptoException.class)
    public void anotherKeyIsRefused() throws CryptoException {
        StringCipher cipher = new StringCipher();
        String sms = cipher.encrypt("LGN0ok|123456", AmountFormatter.decodeKey("secret-a"));

        cipher.decrypt(sms, AmountFormatter.decodeKey("secret-b"));
    }
}
