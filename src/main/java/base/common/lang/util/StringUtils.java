/*
 * Builds and joins log text; concat uses string conversion, so a null value appears as "null".
 */
package base.common.lang.util;

/**
 * Text joins for log lines.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    public static String concat(String text, Object value) {
        return text + value;
    }
}
