/*
 * Stores typed values in one private preference file named after the app package, kept in
 * device-protected storage. Writes go through EditorCommitter, which prefers asynchronous apply
 * and falls back to synchronous commit. packageName is read from AppContextHolder when the class
 * initialises, so the application context must be set before first use.
 */
package app.core.util;

import static app.core.util.TvLogger.logWarning;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Used to store configuration parameters
 */
public class PreferenceStore {
    /**
     * Package name
     */
    public static final String packageName = AppContextHolder.INSTANCE.appContext.getPackageName();

    public static final String CLASS_TAG = PreferenceStore.class.getSimpleName();

    /**
     * Save the preference configuration
     *
     * @param ctx   Context
     * @param name  key
     * @param value value
     * @param <T>   Type
     */
    public static <T> void putPreference(Context ctx, String name, T value) {
        // A null name is also rejected, although the message mentions only the context.
        if (ctx == null || name == null) {
            logWarning(CLASS_TAG, "Context is null.");
            return;
        }
        // Every key lives in the file named by packageName, so names must be unique across all
        // callers.
        SharedPreferences settings = getSharedPreferences2(ctx, packageName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // Passing null deletes the key instead of storing a value.
        if (value == null) {
            editor.remove(name);
        } else if (value instanceof String) {
            editor.putString(name, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(name, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(name, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(name, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(name, (Long) value);
        } else {
            // Any other type is stored through toString, so reading it back needs getString and
            // the caller's own parsing.
            editor.putString(name, value.toString());
        }
        EditorCommitter.commitEditor(editor);
    }

    /**
     * get IntPreference
     *
     * @param ctx      ctx
     * @param name     name
     * @param defValue default value
     * @return value
     */
    public static Integer getIntPreference(Context ctx, String name, Integer defValue) {
        if (ctx == null) {
            logWarning(CLASS_TAG, "Context is null.");
            return defValue;
        }

        SharedPreferences settings = PreferenceStore.getSharedPreferences2(ctx, packageName, Context.MODE_PRIVATE);
        // The contains check lets a stored 0 be told apart from a missing key; defValue is
        // returned only when the key is absent.
        if (!settings.contains(name)) {
            return defValue;
        }
        // SharedPreferences throws ClassCastException here if the key holds a non-int value, for
        // example a String written by putPreference.
        return settings.getInt(name, 0);
    }

    /**
     * Through this method can be compatible with encrypted storage.
     */
    public static SharedPreferences getSharedPreferences2(Context context, String prefName, int mode) {
        if (context == null) {
            throw new IllegalArgumentException("Invalid context");
        }
        // Use a device protected storage
        Context targetContext = context;
        int build = Build.VERSION.SDK_INT;
        // Device-protected storage can be read before the user unlocks the device. Each call on a
        // normal context creates a new storage context.
        if (!context.isDeviceProtectedStorage()) {
            targetContext = context.createDeviceProtectedStorageContext();
        }
        return targetContext.getSharedPreferences(prefName, mode);
    }

    /**
     * Editor Committer
     */
    public static class EditorCommitter {
        public static final String TAG = EditorCommitter.class.getSimpleName();

        /**
         * Looked up once when the class initialises; null if Editor has no apply method.
         */
        public static final Method applyMethod;

        static {
            Method m;
            try {
                m = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                logWarning(TAG, "Can not find this method");
                m = null;
            }
            applyMethod = m;
        }

        /**
         * Using apply() if available, otherwise falling back to commit().
         */
        public static void commitEditor(SharedPreferences.Editor editor) {
            if (editor == null) {
                throw new IllegalArgumentException("commit preference change failed");
            }
            // Stays false when apply is missing or its invocation throws, so commit runs as the
            // fallback. Both paths therefore write the edits once.
            boolean methodCalled = false;
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    methodCalled = true;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                logWarning(TAG, "commit preference change failed");
            }
            if (!methodCalled) {
                editor.commit();
            }
        }
    }
}
