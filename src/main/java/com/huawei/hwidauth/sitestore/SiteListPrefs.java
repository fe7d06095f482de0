package com.huawei.hwidauth.sitestore;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide singleton over the site list preferences file; only the Context from the first
 * getInstance call is used to open it.
 */
public class SiteListPrefs {
    public static SiteListPrefs instance;
    public SharedPreferences prefs;

    public SiteListPrefs(Context context) {
        this.prefs = context.getSharedPreferences("com.huawei.hwid.site_list_info", 0);
    }

    /**
     * The synchronized modifier and the inner block lock the same class object, so the nested lock
     * is re-entrant and creates at most one instance.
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

    public void putString(String str, String str2) {
        SharedPreferences.Editor edit = this.prefs.edit();
        if (edit != null) {
            edit.putString(str, str2).commit();
        }
    }

    public void putInt(String str, int i) {
        SharedPreferences.Editor edit = this.prefs.edit();
        if (edit != null) {
            edit.putInt(str, i).commit();
        }
    }

    public String getString(String str, String str2) {
        SharedPreferences sharedPreferences = this.prefs;
        return sharedPreferences == null ? str2 : sharedPreferences.getString(str, str2);
    }

    public int getInt(String str, int i) {
        SharedPreferences sharedPreferences = this.prefs;
        return sharedPreferences == null ? i : sharedPreferences.getInt(str, i);
    }

    public void remove(String str) {
        SharedPreferences.Editor edit = this.prefs.edit();
        if (edit != null) {
            edit.remove(str).commit();
        }
    }

    /**
     * Drops every key in this preferences file, not just one site entry; commit() blocks until
     * written.
     */
    public void clear() {
        SharedPreferences.Editor edit = this.prefs.edit();
        if (edit != null) {
            edit.clear().commit();
        }
    }
}
