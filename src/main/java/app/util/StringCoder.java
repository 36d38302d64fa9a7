package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The two codings the ciphers need: text to UTF-8 bytes and back, and binary to Base64 text
 * and back.
 */
public final class StringCoder {

    private StringCoder() {
    }

    // UTF-8 bytes of the text.
    public static byte[] decodeBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    // Text of UTF-8 bytes.
    public static String encode(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    public static byte[] decodeRaw(String base64) {
        return decode(base64);
    }

    public static String encodeRaw(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String encodeBytes(byte[] bytes) {
        return encodeRaw(bytes);
    }
}
