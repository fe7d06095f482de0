package app.core.util;

import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Optional;

/**
 * Intent and Bundle readers that log and fall back to empty or the default when the input is null
 * or reading it throws at runtime.
 */
public final class SafeExtras {
    public static final String TAG = "o";

    /**
     * get string extra form intent safely
     *
     * @param intent intent
     * @param key    key
     * @return String value of [key]
     */
    public static Optional<String> getOptionalStringExtra(Intent intent, String key) {
        try {
            if (intent != null) {
                // A missing key and a null value both give an empty Optional.
                return Optional.ofNullable(intent.getStringExtra(key));
            }
        } catch (BadParcelableException e) {
            // BadParcelableException is a RuntimeException. This catch must stay before the
            // broader one, or the code will not compile.
            TvLogger.logWarning(TAG, "getStringExtra catchd a BadParcelableException ");
        } catch (RuntimeException e) {
            TvLogger.logWarning(TAG, "getStringExtra catchd a RuntimeException ");
        }
        return Optional.empty();
    }

    /**
     * get string extra form bundle safely
     *
     * @param bundle bundle
     * @param key    key
     * @return String value of [key]
     */
    public static Optional<String> getOptionalString(Bundle bundle, String key) {
        try {
            if (bundle != null) {
                return Optional.ofNullable(bundle.getString(key));
            }
        } catch (BadParcelableException e) {
            TvLogger.logWarning(TAG, "getStringByBundle catchd a BadParcelableException ");
        } catch (RuntimeException e) {
            TvLogger.logWarning(TAG, "getStringByBundle catchd a RuntimeException ");
        }
        return Optional.empty();
    }

    /**
     * get int extra form intent safely
     *
     * @param intent       intent
     * @param key          key
     * @param defaultValue defaultValue
     * @return int value of [key]
     */
    public static int getIntExtraSafe(Intent intent, String key, int defaultValue) {
        try {
            if (intent != null) {
                // A missing key returns defaultValue, the same as a null intent or a caught
                // exception.
                return intent.getIntExtra(key, defaultValue);
            }
        } catch (BadParcelableException e) {
            TvLogger.logWarning(TAG, "getIntExtra catchd a BadParcelableException ");
        } catch (RuntimeException e) {
            TvLogger.logWarning(TAG, "getIntExtra catchd a RuntimeException ");
        }
        return defaultValue;
    }

    /**
     * get bundle extras form intent safely
     *
     * @param intent intent
     * @return Bundle extras
     */
    public static Optional<Bundle> getExtrasSafe(Intent intent) {
        try {
            if (intent != null) {
                // An intent without extras gives an empty Optional rather than an empty Bundle.
                return Optional.ofNullable(intent.getExtras());
            }
        } catch (BadParcelableException e) {
            TvLogger.logWarning(TAG, "getExtras catchd a BadParcelableException ");
        } catch (RuntimeException e) {
            TvLogger.logWarning(TAG, "getExtras catchd a RuntimeException ");
        }
        return Optional.empty();
    }

    /**
     * get getParcelableArrayListExtra form bundle safely
     *
     * @param bundle bundle
     * @param key    key
     * @return Bundle extras
     */
    public static <T extends Parcelable> ArrayList<T> getParcelableArrayListSafe(Bundle bundle, String key) {
        // This empty list is returned only for a null bundle or a caught exception. A missing key
        // returns what getParcelableArrayList gives, which is null, so callers must still handle
        // null.
        ArrayList<T> temp = new ArrayList<>();
        try {
            if (bundle != null) {
                return bundle.getParcelableArrayList(key);
            }
        } catch (BadParcelableException e) {
            TvLogger.logWarning(TAG, "getParcelableArrayListExtra catchd a BadParcelableException");
        } catch (IndexOutOfBoundsException e) {
            // IndexOutOfBoundsException is also a RuntimeException. This catch only gives it its
            // own log line and must stay before the broader catch.
            TvLogger.logWarning(TAG, "getParcelableArrayListExtra catchd a IndexOutOfBoundsException");
        } catch (RuntimeException e) {
            TvLogger.logWarning(TAG, "getParcelableArrayListExtra catchd a RuntimeException ");
        }

        return temp;
    }

    /**
     * get long extra form intent safely
     *
     * @param intent       intent
     * @param key          key
     * @param defaultValue defaultValue
     * @return long value of [key]
     */
    public static long getLongExtraSafe(Intent intent, String key, long defaultValue) {
        try {
            if (intent != null) {
                // A missing key returns defaultValue, the same as a null intent or a caught
                // exception.
                return intent.getLongExtra(key, defaultValue);
            }
        } catch (BadParcelableException e) {
            TvLogger.logWarning(TAG, "getLongExtra catchd a BadParcelableException");
        } catch (RuntimeException e) {
            TvLogger.logWarning(TAG, "getLongExtra catchd a RuntimeException ");
        }
        return defaultValue;
    }
}
