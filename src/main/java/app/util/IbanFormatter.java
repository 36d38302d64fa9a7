package app.util;

/**
 * Bank, card-type and message texts by key (see Translator). A bank key without a text stands
 * for itself, so "bin_" + key names the bank's logo drawable.
 */
public final class IbanFormatter {

    private IbanFormatter() {
    }

    public static String getString(String key) {
        return Translator.translate(key);
    }

    public static String translate(String key) {
        return Translator.translate(key);
    }

    public static String resolveKey(String key) {
        return Translator.translate(key);
    }

    public static String resolveBank(String bankKey) {
        return Translator.translate(bankKey);
    }

    public static String validate(String key) {
        return Translator.translate(key);
    }

    public static String format(String key) {
        return Translator.translate(key);
    }

    public static String bankName(String bankKey) {
        return Translator.translate(bankKey);
    }

    public static String responseText(String key) {
        return Translator.translate(key);
    }

    public static String getBinCode(String bankKey) {
        return Translator.translate(bankKey);
    }

    public static String toResourceKey(String bankKey) {
        return Translator.translate(bankKey);
    }

    // The text of the code, or of the value when the code has none.
    public static String getTitle(String value, String code) {
        String title = Translator.translate(code);
        return title.equals(code) ? Translator.translate(value) : title;
    }

    public static String formatWithKey(String key, String value) {
        return Translator.format(key, value);
    }

    public static String formatWithKeyAndValue(String key, String value, String other) {
        return Translator.format(key, value, other);
    }

    public static String storeValue(String key, String value, String other) {
        return Translator.format(key, value, other);
    }

    public static String formatIban(String key, String[] accountNumbers) {
        return Translator.format(key, (Object[]) accountNumbers);
    }
}
