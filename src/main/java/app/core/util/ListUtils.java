package app.core.util;

import java.util.List;
import java.util.Optional;

/**
 * ListUtils
 */
public final class ListUtils {
    public static final String TAG = "i";

    /**
     * get index value from list
     */
    public static <T> Optional<T> getItemAt(List<T> list, int index) {
        // Null, empty and out-of-range index all log and yield empty. Size 0 is already covered by
        // the index check.
        if (list == null || list.size() == 0 || index < 0 || index >= list.size()) {
            TvLogger.logWarning(TAG, "getValueFromList: invalid index");
            return Optional.empty();
        }
        // A null element also yields empty, so callers cannot tell it apart from a bad index.
        return Optional.ofNullable(list.get(index));
    }

    /**
     * Determines whether the specified list is empty or not
     */
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Determines whether the specified array is empty or not
     */
    public static <T> boolean isArrayEmpty(T[] array) {
        return array == null || array.length == 0;
    }
}
