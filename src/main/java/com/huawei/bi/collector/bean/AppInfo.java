/*
 * Reads the app's own version name once, at construction, and exposes it as a one-entry parameter
 * map under "key_app_ver" that is built on the first getParams call and then cached.
 */
package com.huawei.bi.collector.bean;

import android.content.Context;
import android.content.pm.PackageManager;

import app.log2.Logger;

import java.util.HashMap;
import java.util.Map;

public class AppInfo {
    public static final String TAG = "AppInfo";
    public String appVersion = "";
    public Map<String, String> infoMap = null;

    public AppInfo(Context context) {
        if (context != null) {
            try {
                this.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException unused) {
                Logger.logMessage(false, TAG, "PackageManager NameNotFounds");
            }
        }
    }

    public Map<String, String> getParams() {
        // Once built, the cached map keeps the value appVersion had at that moment.
        if (this.infoMap == null) {
            this.infoMap = new HashMap<>(10);
            this.infoMap.put("key_app_ver", this.appVersion);
        }
        return this.infoMap;
    }
}
