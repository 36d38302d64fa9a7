package app;

import app.util.AmountFormatter;

/**
 * Version names compared by their numbers ("1.2.3").
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    public static int parse(String version) {
        return AmountFormatter.parseVersion(version);
    }

    public static boolean isNewer(String version, String current) {
        return AmountFormatter.isNewerVersion(version, current);
    }

    public static boolean hasNewerVersion(String version, String current) {
        return version != null && isNewer(version, current);
    }
}
