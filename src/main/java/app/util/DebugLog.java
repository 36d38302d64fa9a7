/*
 * Logging hooks whose bodies are empty, so calling them has no effect.
 */
package app.util;

public class DebugLog {

    public static void log(final String tag, final String message) {
    }

    public static void logException(final String tag, final Throwable throwable) {
    }
}
