// Stand-in for the app's key provider, which takes its key from the white-box crypto native library
// (absent here). This one makes a random 128-bit key on first use and keeps it, Base64-encoded, in
// the app's preferences, so one install always gets the same key.
package app.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.common.ui.util.AppEnvironment;

import java.security.SecureRandom;

public class KeyProvider {
    private static final String PREFS = "key_provider";

    private static final String KEY = "key";

    private static final int KEY_BYTES = 16;

    /**
     * The key as Base64 (no line breaks), or null before the app context exists.
     */
    public static synchronized String getKey() {
        Context context = AppEnvironment.appContext;
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = prefs.getString(KEY, null);
        if (key == null) {
            byte[] bytes = new byte[KEY_BYTES];
            new SecureRandom().nextBytes(bytes);
            key = Base64.encodeToString(bytes, Base64.NO_WRAP);
            prefs.edit().putString(KEY, key).apply();
        }
        return key;
    }
}
