/*
 * Wraps the SharedPreferences file "com.huawei.hwid.site_list_info" as one lazily created shared
 * instance with string and int accessors. Each write opens an editor and calls commit, which
 * writes synchronously, so a put, remove or clear is on disk before the call returns. Reads return
 * the caller's default when the key is absent.
 */
package com.huawei.hwidauth.sitestore;

import android.content.Context;
import android.content.SharedPreferences;

public class SiteListPrefs {
    /**
     * Set once by getInstance and then shared by every caller.
     */
    public static SiteListPrefs instance;
    public SharedPreferences prefs;

    public SiteListPrefs(Context context) {
        this.prefs = context.getSharedPreferences("com.huawei.hwid.site_list_info", 0);
    }

    /**
     * The first caller's Context creates the instance, and later Context arguments are ignored.
     * The static synchronized method and the inner block both lock SiteListPrefs.class, so two
     * threads cannot create two instances.
     */
    public static synchronized SiteListPrefs getInstance(Context context) {
        SiteListPrefs siteListPrefs;
        synchronized (SiteListPrefs.class) {
            if (instance == null) {
                instance = new SiteListPrefs(context);
            }
            siteListPrefs = instance;
        }
        return siteListPrefs;
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor edit = this.prefs.edit();
        if (edit != null) {
            edit.putString(key, value).commit();
        }
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor edit = this.prefs.edit();
        if (edit != null) {
            edit.putInt(key, value).commit();
        }
    }

    public String getString(String key, String defaultValue) {
        SharedPreferences sharedPreferences = this.prefs;
        // The constructor always sets prefs, so the null branch applies only if the public field
        // has been reassigned to null. In that case the default is returned unchanged.
        return sharedPreferences == null ? defaultValue : sharedPreferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        SharedPreferences sharedPreferences = this.prefs;
        return sharedPreferences == null ? defaultValue : sharedPreferences.getInt(key, defaultValue);
    }

    public void remove(String key) {
        SharedPreferences.Editor edit = this.prefs.edit();
        if (edit != null) {
            edit.remove(key).commit();
        }
    }

    /**
     * Removes every key in this preferences file, not just one entry, and blocks until the empty
     * file is written.
     */
    public void clear() {
        SharedPreferences.Editor edit = this.prefs.edit();
        if (edit != null) {
            edit.clear().commit();
        }
    }
}
