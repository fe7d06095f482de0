// Stand-in for the HMS network framework's preferences (com.huawei.hms.framework.common.PLSharedPreferences,
// a vendor SDK with no served package): string values in a named SharedPreferences file; without a
// context nothing is stored.
package com.huawei.hms.framework.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PLSharedPreferences {
    private final SharedPreferences preferences;

    public PLSharedPreferences(Context context, String name) {
        preferences = context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences == null ? "" : preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    public void remove(String key) {
        if (preferences != null) {
            preferences.edit().remove(key).apply();
        }
    }
}
