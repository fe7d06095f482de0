/*
 * fastjson-mapped install report: the currently running app under current_running_app and the
 * package list under installPkgInfo. Each key is declared on the field, the getter and the setter
 * alike.
 */
package com.huawei.belnevex.launcher.data.appinstall;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class Install {
    /**
     * Uses a snake-case key, unlike installPkgInfo; a rename has to change the field and both
     * accessor annotations together.
     */
    @JSONField(name = "current_running_app")
    public String mCurrentRunningApp;

    @JSONField(name = "installPkgInfo")
    public List<InstallPkgInfo> mInstallPkgInfos;

    @JSONField(name = "current_running_app")
    public String getCurrentRunningApp() {
        return mCurrentRunningApp;
    }

    @JSONField(name = "installPkgInfo")
    public List<InstallPkgInfo> getInstallPkgInfos() {
        return mInstallPkgInfos;
    }

    @JSONField(name = "current_running_app")
    public void setCurrentRunningApp(String currentRunningApp) {
        mCurrentRunningApp = currentRunningApp;
    }

    @JSONField(name = "installPkgInfo")
    public void setInstallPkgInfos(List<InstallPkgInfo> installPkgInfos) {
        mInstallPkgInfos = installPkgInfos;
    }
}
