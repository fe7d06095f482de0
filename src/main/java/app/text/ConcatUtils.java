package app.text;

/**
 * Joins a log or key text with a value.
 */
public final class ConcatUtils {
    private ConcatUtils() {
    }

    public static String concatBoolean(String text, boolean value) {
        return text + value;
    }

    public static String concatString(String text, String value) {
        return text + value;
    }
}
