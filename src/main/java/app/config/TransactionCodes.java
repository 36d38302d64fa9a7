package app.config;

import android.text.TextUtils;

import app.util.Translator;

/**
 * Texts of statement transactions: a transaction code names its text (see Translator), and the
 * detail the bank sent follows it.
 */
public final class TransactionCodes {

    private TransactionCodes() {
    }

    public static String describeTransaction(String code, String detail) {
        String text = TextUtils.isEmpty(code) ? "" : Translator.translate(code);
        return TextUtils.isEmpty(detail) ? text : text + " " + detail;
    }

    public static String lookupLabel(String code, String description) {
        return describeTransaction(code, description);
    }
}
