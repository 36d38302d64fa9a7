package app.util;

/**
 * Texts by key (see Translator), with %s arguments filled in by format.
 */
public final class StringResources {

    private StringResources() {
    }

    public static String get(String key) {
        return Translator.translate(key);
    }

    public static String format(String key, String[] args) {
        return Translator.format(key, (Object[]) args);
    }
}
