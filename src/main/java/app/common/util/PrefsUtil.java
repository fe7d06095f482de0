/*
 * Reads and writes settings in one private SharedPreferences file named sharedPreferences. Most
 * accessors first call setPreferencesAndEditor, which reloads the static preferences and editor
 * fields from the given Context, then write and commit synchronously. checkInstallKey keeps a time
 * string and its SHA-256 hex, and when the two no longer match it clears every key and deletes the
 * shared_prefs directory. getString runs that check when its optional flag is true, and the
 * *Default methods use the AppEnvironment context without touching the static fields.
 */
package app.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.log.Helpers;
import app.util.file.FileUtils;

/**
 * utility class for setting and getting SharedPreferences
 */
public class PrefsUtil {
    public static final String TAG = PrefsUtil.class.getSimpleName();

    /**
     * Shared by all calls and replaced on each setPreferencesAndEditor call, so it always belongs
     * to the last Context passed in.
     */
    public static SharedPreferences preferences;

    /**
     * Recreated with the preferences field; each writer puts its value and commits within the same
     * call.
     */
    public static SharedPreferences.Editor editor;

    public static void saveString(Context context, final String key, final String value) {
        if (context == null || key == null || value == null) {
            return;
        }
        setPreferencesAndEditor(context);
        if (editor == null) {
            return;
        }
        editor.putString(key, value);
        // commit writes to disk synchronously; its boolean result is ignored here, unlike in
        // commitBoolean and commitInt.
        editor.commit();
    }

    public static boolean commitBoolean(final Context context, final String key, final boolean value) {
        if (context == null || key == null) {
            return false;
        }
        setPreferencesAndEditor(context);
        if (editor == null) {
            Logger.logError(true, TAG, "isSetBooleanSharedPreSuccess mEditor is null");
            return false;
        }
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean checkInstallKey(Context context) {
        // Loads preferences only when not yet loaded; a null context or a failed load counts as a
        // pass.
        if (preferences == null && context != null) {
            setPreferencesAndEditor(context);
        }
        if (context == null) {
            return true;
        }
        if (preferences == null) {
            Logger.logError(true, TAG, "mSharedPreferences is null");
            return true;
        }
        String keyOfPreference = "";
        String keyOfPreferenceOld = preferences.getString("installtime", "");
        // When the install key holds a value, it is blanked and keyOfPreference stays empty,
        // forcing a fresh pair below; otherwise the stored install_two hash is used.
        if (!TextUtils.isEmpty(preferences.getString("install", ""))) {
            PrefsUtil.saveString(context, "install", "");
        } else {
            keyOfPreference = preferences.getString("install_two", "");
        }
        // With no stored hash, the current time string becomes installtime and its SHA-256 hex
        // becomes install_two, so the comparison below passes on first use.
        if (TextUtils.isEmpty(keyOfPreference)) {
            Logger.logInfo(false, TAG, "keyOfPreference is null");
            keyOfPreferenceOld = AppUtils.currentTimeString();
            keyOfPreference = AppUtils.sha256Hex(keyOfPreferenceOld);
            PrefsUtil.saveString(context, "installtime", keyOfPreferenceOld);
            PrefsUtil.saveString(context, "install_two", keyOfPreference);
        }
        // Passes only when hashing the stored installtime reproduces install_two; a mismatch
        // clears all keys and deletes the preferences directory.
        if (TextUtils.equals(AppUtils.sha256Hex(keyOfPreferenceOld), keyOfPreference)) {
            return true;
        }
        Logger.logInfo(false, TAG, "checkkey not pass!");
        deletePrefsDir(context);
        return false;
    }

    public static void setPreferencesAndEditor(final Context context) {
        if (context == null) {
            Logger.logError(true, TAG, "setPreferencesAndEditor context is null");
            return;
        }
        preferences = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        if (preferences == null) {
            Logger.logError(true, TAG, "setPreferencesAndEditor mSharedPreferences is null");
            return;
        }
        editor = preferences.edit();
    }

    public static String getString(Context context, final String key, final String defValue, final Boolean... checkKey) {
        PrefsUtil.setPreferencesAndEditor(context);
        if (preferences == null) {
            return defValue;
        }
        try {
            // No flag or a false flag reads directly; a true flag reads only after checkInstallKey
            // passes, else defValue is returned. A stored value of another type also yields
            // defValue through the catch.
            if (checkKey == null || checkKey.length < 1) {
                return preferences.getString(key, defValue);
            }
            if (!checkKey[0]) {
                return preferences.getString(key, defValue);
            }
            if (checkInstallKey(context)) {
                return preferences.getString(key, defValue);
            }
            return defValue;
        } catch (ClassCastException classCastException) {
            Logger.logError(false, TAG, "getStringSharedPre exception");
            return defValue;
        }
    }

    public static boolean getBoolean(Context context, final String key, final boolean defValue) {
        PrefsUtil.setPreferencesAndEditor(context);
        if (preferences == null) {
            return defValue;
        }
        return preferences.getBoolean(key, defValue);
    }

    public static void clearAll(Context context) {
        if (context == null) {
            return;
        }
        PrefsUtil.setPreferencesAndEditor(context);
        if (editor == null) {
            return;
        }
        editor.clear();
        editor.commit();
        Logger.logDebug(true, TAG, "clearSharedPreferenceData");
    }

    public static String getStringDefault(String key) {
        if (key == null) {
            return "";
        }
        Context context = AppEnvironment.appContext;
        // Mode 0 equals MODE_PRIVATE, so this opens the same file as setPreferencesAndEditor while
        // leaving the static fields alone.
        SharedPreferences saveConfig = context == null ? null : context.getSharedPreferences("sharedPreferences", 0);
        if (saveConfig == null) {
            return "";
        }
        return saveConfig.getString(key, "");
    }

    public static void saveStringDefault(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        Context context = AppEnvironment.appContext;
        SharedPreferences saveConfig = context == null ? null : context.getSharedPreferences("sharedPreferences", 0);
        if (saveConfig == null) {
            return;
        }
        // A local editor, so this write does not replace the shared static editor.
        SharedPreferences.Editor editor = saveConfig.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void saveInt(Context context, final String key, final int value) {
        if (context == null || key == null) {
            return;
        }
        setPreferencesAndEditor(context);
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(Context context, final String key, final int defValue) {
        if (context == null || key == null) {
            return defValue;
        }
        PrefsUtil.setPreferencesAndEditor(context);
        if (preferences == null) {
            return defValue;
        }
        return preferences.getInt(key, defValue);
    }

    public static void saveBoolean(Context context, final String key, final boolean value) {
        if (context == null || key == null) {
            return;
        }
        setPreferencesAndEditor(context);
        if (editor == null) {
            return;
        }
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean commitInt(Context context, final String key, final int value) {
        if (context == null || key == null) {
            return false;
        }
        setPreferencesAndEditor(context);
        if (editor == null) {
            Logger.logError(true, TAG, "isSetIntSharedPreSuccess mEditor is null");
            return false;
        }
        editor.putInt(key, value);
        return editor.commit();
    }

    public static void removeKey(Context context, final String key) {
        if (context == null || key == null) {
            return;
        }
        setPreferencesAndEditor(context);
        if (editor == null) {
            return;
        }
        editor.remove(key);
        editor.commit();
    }

    public static void deletePrefsDir(Context context) {
        if (context == null) {
            return;
        }
        Logger.logWarn(true, TAG, "cleanSharedPreference");
        final String appData = "/data/data/";
        final String sharePath = "/shared_prefs";
        // Clears and commits every key first, then deletes the shared_prefs folder under the app's
        // data directory.
        clearAll(context);
        // The path is the app's data directory + "/shared_prefs".
        String path = Helpers.newBuilderOf(context.getApplicationInfo().dataDir).append(sharePath).toString();
        File directory = new File(path);
        boolean success = FileUtils.deleteDirectory(directory);
        Logger.logInfo(true, TAG, "delDir = ", success);
    }
}
