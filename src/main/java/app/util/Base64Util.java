package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 for texts passed between screens and SMS, and the number layouts of the receipts
 * (AmountFormatter).
 */
public final class Base64Util {

    private Base64Util() {
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    // Base64 text that is not a plain number.
    public static boolean isEncoded(String text) {
        if (text == null || text.isEmpty() || text.matches("[0-9]+")) {
            return false;
        }
        try {
            Base64.decode(text, Base64.DEFAULT);
            return text.matches("[A-Za-z0-9+/]+=*");
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static boolean needsNormalizing(String text) {
        return AmountFormatter.needsConversion(text);
    }

    public static String normalize(String text) {
        return AmountFormatter.normalizeDigits(text);
    }

    public static String normalizeNumber(String text) {
        return AmountFormatter.normalizeDigits(text);
    }

    public static String parseAmount(String amount) {
        return AmountFormatter.normalizeAmount(amount);
    }

    public static String formatAccountNumber(String number) {
        return AmountFormatter.formatAccountNumber(number);
    }

    public static String formatCardNumber(String number) {
        return AmountFormatter.formatCardNumber(number);
    }

    public static String formatMobileNumber(String number) {
        return AmountFormatter.formatMobile(number);
    }

    public static String formatAmount(String amount) {
        return AmountFormatter.formatAmount(amount);
    }

    public static String formatDate(String date) {
        return AmountFormatter.formatDate(date);
    }

    public static String formatTime(String time) {
        return AmountFormatter.formatTime(time);
    }

    // What follows a rate's time on its receipt: the date by SMS (yyMMdd of this Persian century), else the text in capitals.
    public static String formatAmPm(String amPm) {
        String text = amPm == null ? "" : amPm.trim();
        return text.matches("\\d{6}") ? AmountFormatter.formatDate("14" + text) : text.toUpperCase();
    }

    public static String formatSignature(String signature) {
        return signature == null ? "" : signature.trim();
    }

    public static String formatChecksum(String checksum) {
        return checksum == null ? "" : checksum.trim();
    }

    public static boolean isValidExpireDate(String date) {
        return AmountFormatter.isValidExpireDate(date);
    }
}
