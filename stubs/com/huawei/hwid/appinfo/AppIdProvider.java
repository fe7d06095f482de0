// Stand-in for the HUAWEI ID SDK's app id lookup (com.huawei.hwid.appinfo.AppIdProvider, a vendor SDK
// with no served package): the HMS app id from the manifest meta-data "com.huawei.hms.client.appid"
// ("appid=<id>"), "" when absent.
package com.huawei.hwid.appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppIdProvider {
    private static final String META_APP_ID = "com.huawei.hms.client.appid";

    private static final String APP_ID_PREFIX = "appid=";

    private static AppIdProvider instance;

    private final Context context;

    private AppIdProvider(Context context) {
        this.context = context;
    }

    public static synchronized AppIdProvider getInstance(Context context) {
        if (instance == null) {
            instance = new AppIdProvider(context);
        }
        return instance;
    }

    public String getAppId() {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return "";
            }
            Object value = info.metaData.get(META_APP_ID);
            String appId = value == null ? "" : String.valueOf(value);
            if (appId.startsWith(APP_ID_PREFIX)) {
                appId = appId.substring(APP_ID_PREFIX.length());
            }
            return TextUtils.isEmpty(appId) ? "" : appId;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
