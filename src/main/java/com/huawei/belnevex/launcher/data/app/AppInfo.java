/*
 * fastjson-mapped record of an app: a system-app flag, package name, app name, activity name and
 * icon bytes, each field bound to the JSON key that matches its name without the m prefix.
 */
package com.huawei.belnevex.launcher.data.app;

import com.alibaba.fastjson.annotation.JSONField;

public class AppInfo {

    @JSONField(name = "isSysApp")
    public boolean mIsSysApp;

    @JSONField(name = "packageName")
    public String mPackageName;

    @JSONField(name = "appName")
    public String mAppName;

    @JSONField(name = "activityName")
    public String mActivityName;

    /**
     * Raw icon bytes; the getter returns this same array, so a caller that changes it changes this
     * object too.
     */
    @JSONField(name = "appIcon")
    public byte[] mAppIcon;

    public String getActivityName() {
        return mActivityName;
    }

    public byte[] getAppIcon() {
        return mAppIcon;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public boolean isSysApp() {
        return mIsSysApp;
    }

    public void setActivityName(String activityName) {
        mActivityName = activityName;
    }

    public void setAppIcon(byte[] appIcon) {
        mAppIcon = appIcon;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public void setIsSysApp(boolean isSysApp) {
        mIsSysApp = isSysApp;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }
}
