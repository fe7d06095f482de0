/*
 * A process-wide singleton wraps one private preferences file. Each setter writes a single key and
 * commits it asynchronously with apply, while clearCache drops the cached country and its duration
 * together and leaves the current country in place.
 */
package app.grs.country;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The home country the app store reports, kept in preferences: the current value, a cached copy
 * and how long it stays valid.
 */
public class HomeCountryStore {
    private static final String PREFS = "home_country";

    private static final String KEY_COUNTRY = "home_country";

    private static final String KEY_CACHED = "cached_home_country";

    private static final String KEY_DURATION = "effective_duration";

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed store.
     */
    private static volatile HomeCountryStore instance;

    private final SharedPreferences prefs;

    private HomeCountryStore(Context context) {
        // Takes the application context, so the singleton keeps no activity alive whichever
        // context the first caller passes.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static HomeCountryStore getInstance(Context context) {
        if (instance == null) {
            synchronized (HomeCountryStore.class) {
                if (instance == null) {
                    instance = new HomeCountryStore(context);
                }
            }
        }
        return instance;
    }

    public void setHomeCountry(String country) {
        prefs.edit().putString(KEY_COUNTRY, country).apply();
    }

    public void setCachedHomeCountry(String country) {
        prefs.edit().putString(KEY_CACHED, country).apply();
    }

    public void setEffectiveDuration(long duration) {
        prefs.edit().putLong(KEY_DURATION, duration).apply();
    }

    public void clearCache() {
        // Both removals go through one editor, so they are applied together.
        prefs.edit().remove(KEY_CACHED).remove(KEY_DURATION).apply();
    }
}
