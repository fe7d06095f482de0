/*
 * Keeps one shared handle to the "HwIDAuthInfo" SharedPreferences file and offers only string put
 * and get. Writes commit synchronously, and reads return the given default when the key is missing
 * or prefs is null.
 */
package com.huawei.hwidauth.store;

import android.content.Context;
import android.content.SharedPreferences;

public class AuthInfoPrefs {
    public static AuthInfoPrefs instance;
    public SharedPreferences prefs;

    public AuthInfoPrefs(Context context) {
        this.prefs = context.getSharedPreferences("HwIDAuthInfo", 0);
    }

    /**
     * As in the site-list store, the first Context passed creates the shared instance, and later
     * calls return it without using their Context.
     */
    public static synchronized AuthInfoPrefs getInstance(Context context) {
        AuthInfoPrefs authInfoPrefs;
        synchronized (AuthInfoPrefs.class) {
            if (instance == null) {
                instance = new AuthInfoPrefs(context);
            }
            authInfoPrefs = instance;
        }
        return authInfoPrefs;
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor edit = this.prefs.edit();
        if (edit != null) {
            edit.putString(key, value).commit();
        }
    }

    public String getString(String key, String defaultValue) {
        SharedPreferences sharedPreferences = this.prefs;
        return sharedPreferences != null ? sharedPreferences.getString(key, defaultValue) : defaultValue;
    }
}
