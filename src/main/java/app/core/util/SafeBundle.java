/*
 * Reads a boolean, string or int from a Bundle and falls back to the caller's default when the
 * bundle is null or the read throws, reporting the exception kind through TvLogger.
 */
package app.core.util;

import android.os.BadParcelableException;
import android.os.Bundle;

public final class SafeBundle {
    public static final String TAG = "h";

    /**
     * get bool value form bundle safely
     */
    public static boolean getBooleanSafe(Bundle bundle, String key, boolean defaultValue) {
        try {
            if (bundle != null) {
                // Bundle also returns the default when the key is missing or maps to a value of
                // another type.
                return bundle.getBoolean(key, defaultValue);
            }
        } catch (BadParcelableException e) {
            // BadParcelableException is itself a RuntimeException, so it must be caught first for
            // its own message to be reported.
            TvLogger.logWarning(TAG, "getBoolean catches a BadParcelableException ");
        } catch (RuntimeException e) {
            TvLogger.logWarning(TAG, "getBoolean catches a RuntimeException ");
        }
        return defaultValue;
    }

    /**
     * get string form bundle safely
     */
    public static String getStringSafe(Bundle bundle, String key, String defaultValue) {
        try {
            if (bundle != null) {
                // Bundle.getString also returns the default when the key maps to null.
                return bundle.getString(key, defaultValue);
            }
        } catch (BadParcelableException e) {
            TvLogger.logWarning(TAG, "getString catches a BadParcelableException ");
        } catch (RuntimeException e) {
            TvLogger.logWarning(TAG, "getString catches a RuntimeException ");
        }
        return defaultValue;
    }

    /**
     * get int value form bundle safely
     */
    public static int getIntSafe(Bundle bundle, String key, int defaultValue) {
        try {
            if (bundle != null) {
                return bundle.getInt(key, defaultValue);
            }
        } catch (BadParcelableException e) {
            TvLogger.logWarning(TAG, "getInt catches a BadParcelableException ");
        } catch (RuntimeException e) {
            TvLogger.logWarning(TAG, "getInt catches a RuntimeException ");
        }
        return defaultValue;
    }
}
