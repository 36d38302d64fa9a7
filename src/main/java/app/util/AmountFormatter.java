package app.util;

import android.content.Context;

import com.valvirix.bminew.R;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Text helpers of the screens and the SMS channel: amounts with thousands separators, card,
 * mobile and date layouts, Persian digits to Latin ones, field padding, and the hex form that
 * text fields of bank SMS travel in (UTF-8 bytes as upper-case hex).
 */
public final class AmountFormatter {

    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");
    private static final Pattern HEX = Pattern.compile("([0-9A-Fa-f]{2})*");
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");

    private AmountFormatter() {
    }

    // ---- digits and cleaning

    // Persian and Arabic-Indic digits become Latin ones; everything else stays.
    public static String normalizeDigits(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= '\u06F0' && c <= '\u06F9') {
                c = (char) ('0' + c - '\u06F0');
            } else if (c >= '\u0660' && c <= '\u0669') {
                c = (char) ('0' + c - '\u0660');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    public static String convertText(String text) {
        return normalizeDigits(text);
    }

    public static String convert(String text) {
        return normalizeDigits(text);
    }

    public static String normalizeNumber(String text) {
        return normalizeDigits(text);
    }

    public static String normalizeText(String text) {
        return normalizeDigits(text);
    }

    public static boolean isPlainText(String text) {
        return text == null || text.equals(normalizeDigits(text));
    }

    public static boolean needsConversion(String text) {
        return !isPlainText(text);
    }

    // Latin digits, with separators and blanks removed.
    public static String normalize(String text) {
        return text == null ? null : normalizeDigits(text).replaceAll("[,\\s]", "");
    }

    public static String normalizeAmount(String amount) {
        return normalize(amount);
    }

    // An SMS field without its '-' padding and blanks.
    public static String cleanValue(String value) {
        return value == null ? null : trimChar(value.trim(), '-').trim();
    }

    public static String cleanText(String value) {
        return cleanValue(value);
    }

    public static String sanitize(String value) {
        return cleanValue(value);
    }

    // Only the digits.
    public static String cleanDigits(String value) {
        return value == null ? null : normalizeDigits(value).replaceAll("[^0-9]", "");
    }

    public static String cleanNumber(String value) {
        return cleanDigits(value);
    }

    public static String getAllowedDigits() {
        return "0123456789";
    }

    // Leading zeros dropped; "0" stays when nothing else is left.
    public static String parseAmount(String amount) {
        if (amount == null) {
            return null;
        }
        String value = trimLeading(normalize(amount), '0');
        return value.isEmpty() ? "0" : value;
    }

    public static String toAmount(String amount) {
        return parseAmount(amount);
    }

    // SMS replies pack digits two to a character, whose code above U+0100 is 00 to 99 ("\u010A\u0114"
    // is "1020"): two characters carry a four-digit date, three a six-digit number.
    public static String reverseDigits(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(2 * text.length());
        for (char c : text.toCharArray()) {
            sb.append((char) ('0' + (c - 0x100) / 10)).append((char) ('0' + (c - 0x100) % 10));
        }
        return sb.toString();
    }

    public static String trimLeading(String text, char c) {
        int i = 0;
        while (i < text.length() && text.charAt(i) == c) {
            i++;
        }
        return text.substring(i);
    }

    // Trailing characters c removed.
    public static String trimChar(String text, char c) {
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == c) {
            end--;
        }
        return text.substring(0, end);
    }

    public static String padLeft(String text, char c, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = text.length(); i < length; i++) {
            sb.append(c);
        }
        return sb.append(text).toString();
    }

    // Branch codes are six digits.
    public static String padLeft(String text, char c) {
        return padLeft(text, c, 6);
    }

    public static String pad(String text, char c, int length) {
        return padLeft(text, c, length);
    }

    public static String padRight(String text, char c, int length) {
        StringBuilder sb = new StringBuilder(text);
        while (sb.length() < length) {
            sb.append(c);
        }
        return sb.toString();
    }

    public static int countChar(String text, char c) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == c) {
                count++;
            }
        }
        return count;
    }

    public static String join(String[] items, String separator, String prefix) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(prefix).append(items[i]);
        }
        return sb.toString();
    }

    // ---- checks

    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+");
    }

    public static boolean isValid(String amount) {
        return isNumeric(amount);
    }

    public static boolean isValidNumber(String text) {
        return isNumeric(cleanValue(text));
    }

    public static boolean isValidName(String text) {
        return text != null && !text.trim().isEmpty();
    }

    public static boolean isMobileNumber(String text) {
        return text != null && normalizeDigits(text).matches("09[0-9]{9}");
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    // yyMM or yy/MM with a month from 01 to 12.
    public static boolean isValidExpireDate(String date) {
        if (date == null) {
            return false;
        }
        String digits = normalizeDigits(date).replace("/", "");
        if (!digits.matches("[0-9]{4}")) {
            return false;
        }
        int month = Integer.parseInt(digits.substring(2));
        return month >= 1 && month <= 12;
    }

    public static boolean isValidExpiryDate(String date) {
        return isValidExpireDate(date);
    }

    public static boolean isAscii(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 127) {
                return false;
            }
        }
        return true;
    }

    // A character that is neither a letter nor a digit.
    public static boolean hasSign(String password) {
        for (char c : password.toCharArray()) {
            if (!Character.isLetterOrDigit(c)) {
                return true;
            }
        }
        return false;
    }

    // A password needs both a letter and a digit, and no blanks.
    public static boolean hasInvalidPasswordFormat(String password) {
        return !password.matches(".*[A-Za-z].*") || !password.matches(".*[0-9].*") || password.matches(".*\\s.*");
    }

    public static boolean hasInvalidUsernameChars(String userName) {
        return !userName.matches("[A-Za-z0-9_.@-]*");
    }

    public static boolean isWeakPassword(String password) {
        return password.length() < 8;
    }

    // Three characters in a row that each follow the one before (123, abc).
    public static boolean isIncremental(String text) {
        return hasRun(text, 1);
    }

    public static boolean isDecremental(String text) {
        return hasRun(text, -1);
    }

    public static boolean isRepeatedChars(String text) {
        return hasRun(text, 0);
    }

    private static boolean hasRun(String text, int step) {
        for (int i = 2; i < text.length(); i++) {
            if (text.charAt(i - 1) - text.charAt(i - 2) == step && text.charAt(i) - text.charAt(i - 1) == step) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsUserName(String password, String userName) {
        return userName != null && !userName.isEmpty()
                && password.toLowerCase().contains(userName.toLowerCase());
    }

    // ---- versions ("1.2.3" gives 10203)

    public static int parseVersion(String version) {
        int value = 0;
        String[] parts = version == null ? new String[0] : version.trim().split("\\.");
        for (int i = 0; i < 3; i++) {
            value *= 100;
            if (i < parts.length && parts[i].matches("[0-9]+")) {
                value += Integer.parseInt(parts[i]);
            }
        }
        return value;
    }

    public static boolean isNewerVersion(String version, String current) {
        return parseVersion(version) > parseVersion(current);
    }

    // The dashboard asks it whether the bank's version is one to download: newer than the installed one.
    public static boolean isVersionMatch(String version, String current) {
        return isNewerVersion(version, current);
    }

    // ---- amounts

    // Numbers get a thousands separator; anything else comes back as given.
    public static String insertSeparators(String text, char separator) {
        if (text == null) {
            return "";
        }
        String value = normalizeDigits(text).replace(",", "").trim();
        if (!NUMBER.matcher(value).matches()) {
            return text;
        }
        boolean negative = value.startsWith("-");
        String digits = negative ? value.substring(1) : value;
        int dot = digits.indexOf('.');
        String integer = dot < 0 ? digits : digits.substring(0, dot);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < integer.length(); i++) {
            if (i > 0 && (integer.length() - i) % 3 == 0) {
                sb.append(separator);
            }
            sb.append(integer.charAt(i));
        }
        return (negative ? "-" : "") + sb + (dot < 0 ? "" : digits.substring(dot));
    }

    public static String format(Object amount) {
        return amount == null ? "" : insertSeparators(String.valueOf(amount), ',');
    }

    // A date split in two parts (the cheque book row splits its yyyyMMdd after six digits) as yyyy/MM/dd.
    public static String format(String first, String second) {
        return formatDate(first + second);
    }

    public static String format(Context context, Object amount, boolean separated, boolean withUnit) {
        String text = separated ? format(amount) : String.valueOf(amount);
        return withUnit ? text + " " + context.getString(R.string.rial) : text;
    }

    public static String formatAmount(Object amount) {
        return format(amount);
    }

    public static String formatWithSeparators(String amount) {
        return format(amount);
    }

    public static String formatMoney(String amount) {
        return format(amount);
    }

    public static String formatAmountItem(String amount) {
        return format(amount);
    }

    public static String formatCount(String count) {
        return format(count);
    }

    public static String formatAmountText(String amount) {
        return format(amount);
    }

    public static String formatAmountText(String amount, String bankCode) {
        return format(amount);
    }

    public static String formatForDisplay(String amount) {
        return format(amount);
    }

    public static String formatInfo(String text) {
        return format(text);
    }

    public static String formatDescription(String text) {
        return format(text);
    }

    // ---- cards, accounts, mobiles

    // 16 digits in four groups; other values come back as given.
    public static String formatCardNumber(String number) {
        String digits = cleanDigits(number);
        if (digits == null || digits.length() != 16) {
            return number;
        }
        return groups(digits, 4, "-");
    }

    public static String formatNumber(Object number) {
        return number == null ? "" : formatCardNumber(String.valueOf(number));
    }

    public static String formatGiftCardNumber(String number) {
        return formatCardNumber(number);
    }

    public static String formatCardNumberForReceipt(String number) {
        return formatCardNumber(number);
    }

    public static String formatReceiptCardNumber(String number) {
        return formatCardNumber(number);
    }

    // First six and last four digits shown.
    public static String maskCardNumber(String number) {
        String digits = cleanDigits(number);
        if (digits == null || digits.length() < 10) {
            return number;
        }
        StringBuilder sb = new StringBuilder(digits.substring(0, 6));
        for (int i = 10; i < digits.length(); i++) {
            sb.append('*');
        }
        sb.append(digits.substring(digits.length() - 4));
        return groups(sb.toString(), 4, "-");
    }

    public static String formatMaskedCardNumber(String number) {
        return maskCardNumber(number);
    }

    public static String formatMaskedCard(String number) {
        return maskCardNumber(number);
    }

    public static String formatWithDashes(String text) {
        return text == null ? null : groups(text.replace("-", "").replace(" ", ""), 4, "-");
    }

    public static String formatIban(String iban) {
        return iban == null ? null : groups(iban.replace(" ", ""), 4, " ");
    }

    public static String formatAccountNumber(String number) {
        return number == null ? null : normalizeDigits(number).trim();
    }

    public static String formatMobile(String mobile) {
        String digits = cleanDigits(mobile);
        if (digits == null || digits.length() != 11) {
            return mobile;
        }
        return digits.substring(0, 4) + " " + digits.substring(4, 7) + " " + digits.substring(7);
    }

    private static String groups(String text, int size, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i += size) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(text, i, Math.min(text.length(), i + size));
        }
        return sb.toString();
    }

    // ---- dates (Persian calendar digits as the bank sends them)

    // yyyyMMdd or yyMMdd with slashes; other values come back as given.
    public static String formatDate(String date) {
        return formatDate(date, "/");
    }

    // The second part is a separator ("-"), or the time, as receipts show a date with its time; no time gives the plain date.
    public static String formatDate(String date, String separator) {
        if (separator == null || separator.isEmpty()) {
            return formatDate(date);
        }
        if (!cleanDigits(separator).isEmpty()) {
            return formatDateTime(date, separator);
        }
        String digits = cleanDigits(date);
        if (digits == null || (digits.length() != 8 && digits.length() != 6)) {
            return date;
        }
        int y = digits.length() - 4;
        return digits.substring(0, y) + separator + digits.substring(y, y + 2) + separator + digits.substring(y + 2);
    }

    public static String toDisplayDate(String date) {
        return formatDate(date);
    }

    public static String formatText(String date) {
        return formatDate(date);
    }

    // HHmm or HHmmss with colons.
    public static String formatTime(String time) {
        String digits = cleanDigits(time);
        if (digits == null || (digits.length() != 4 && digits.length() != 6)) {
            return time;
        }
        return groups(digits, 2, ":");
    }

    public static String formatDateTime(String date, String time) {
        return formatDate(date) + " " + formatTime(time);
    }

    // The date with its separators removed, as SMS requests carry it.
    public static String compactDate(String date) {
        return date.replace("/", "").replace("-", "");
    }

    // The Paya step-one reply's destination IBAN (the order's "execution date" slot), in hex as the other SMS text fields.
    public static String decodeDate(String date) {
        return decode(date);
    }

    // ---- hex form of SMS text fields

    public static String encode(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    public static String encodeText(String text) {
        return encode(text);
    }

    public static byte[] decodeBytes(String hex) {
        String value = hex.trim();
        if (!HEX.matcher(value).matches()) {
            throw new IllegalArgumentException("Not a hex field: " + hex);
        }
        byte[] bytes = new byte[value.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    // The AES key an SMS reply is encrypted with: the MD5 digest of the secret's UTF-8 bytes.
    public static byte[] decodeKey(String secret) {
        try {
            return java.security.MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String hex) {
        return new String(decodeBytes(hex), StandardCharsets.UTF_8);
    }

    public static String decodeText(String hex) {
        return decode(hex);
    }

    public static String decodeValue(String hex) {
        return decode(hex);
    }

    public static String decodeNumber(String hex) {
        return decode(hex);
    }

    public static String decodeUnicode(String hex) {
        return decode(hex);
    }

    public static String formatValue(String hex) {
        return decode(hex);
    }

    public static String transliterate(String hex) {
        return decode(hex);
    }
}
