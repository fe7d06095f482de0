package app.common.util;

import app.log2.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ObjectConverter {
    public static final String TAG = "v";

    /**
     * Returns null for a null type, a null object, or an object of another type.
     */
    public static <T> T castOrNull(Object object, Class<T> type) {
        if (type == null) {
            return null;
        }

        if (!type.isInstance(object)) {
            return null;
        }

        T result = null;
        try {
            result = type.cast(object);
        } catch (ClassCastException ex) {
            Logger.error(true, TAG, "ClassCastException convert excep");
        }
        return result;
    }

    /**
     * try to cast the object to type, if failed, return null
     *
     * @param object object
     * @param type   class type
     * @param <T>    the generic type
     * @return null for failed else converted object
     */
    public static <T> T tryCast(Object object, Class<T> type) {
        if (type == null) {
            return null;
        }

        if (!type.isInstance(object)) {
            // not instance
            return null;
        }

        T result = null;
        try {
            result = type.cast(object);
        } catch (ClassCastException ex) {
            Logger.error(true, TAG, "ClassCastException convert excep");
        }
        return result;
    }

    /**
     * convert to List<T> object, discard unmatched elements
     *
     * @param object source object, it may be a list
     * @param type   the type for the element in result list
     * @param <T>    generic type
     * @return native list
     */
    public static <T> List<T> toList(Object object, Class<T> type) {
        // Never returns null: a non-list input or a null type yields an empty list.
        List<T> results = new ArrayList<>(10);

        List<?> list = ObjectConverter.tryCast(object, List.class);
        if (list == null || type == null) {
            return results;
        }

        for (Object obj : list) {
            // Nulls and elements of other types are dropped; kept elements are the same objects,
            // not copies.
            if (!type.isInstance(obj)) {
                continue;
            }
            try {
                results.add(type.cast(obj));
            } catch (ClassCastException ignored) {
                Logger.error(true, TAG, "convertToListT ClassCastException");
            }
        }
        return results;
    }

    /**
     * try to cast the object to byte array if failed, return null
     *
     * @param object object
     * @return byte array or null
     */
    public static byte[] toByteArray(Object object) {
        // Returns the same array instance, not a copy.
        return object instanceof byte[] ? (byte[]) object : null;
    }

    @SuppressWarnings("unchecked")
    public static ConcurrentHashMap<String, Boolean> toConcurrentMap(Object object) {
        // Returns null for a null input and also for any map that is not a ConcurrentHashMap, such
        // as a HashMap.
        if (object == null) {
            Logger.error(true, TAG, "convertToMapObject object is null");
            return null;
        }

        ConcurrentHashMap<String, Boolean> results = null;
        if (object instanceof ConcurrentHashMap) {
            // 键和值的类型在下面逐项检查
            Set<Map.Entry<String, Boolean>> entrySet = ((ConcurrentHashMap<String, Boolean>)
                object).entrySet();

            results = new ConcurrentHashMap<>(entrySet.size());
            for (Map.Entry<String, Boolean> entry : entrySet) {
                if (entry == null) {
                    continue;
                }
                Object theKey = entry.getKey();
                Object value = entry.getValue();
                // The generic cast above is unchecked, so each key and value is type-tested here;
                // mismatched entries are dropped.
                if (theKey instanceof String && value instanceof Boolean) {
                    results.put((String) theKey, (Boolean) value);
                }
            }
        }

        return results;
    }

    public static String toStringOrEmpty(Object object) {
        String result = tryCast(object, String.class);
        return result == null ? "" : result;
    }

    public static float intToFloat(int value) {
        // Ints beyond 2^24 can lose precision, for example 16777217 becomes 16777216.0f.
        return (float) value;
    }

    public static int floatToInt(float value) {
        // Truncates toward zero (-2.7f becomes -2); NaN gives 0 and out-of-range values clamp to
        // Integer.MIN_VALUE or MAX_VALUE.
        return (int) value;
    }
}
