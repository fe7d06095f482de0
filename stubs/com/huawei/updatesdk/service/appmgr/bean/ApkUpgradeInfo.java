// Stand-in for the app-store update SDK's ApkUpgradeInfo (a vendor SDK with no served package): an
// available upgrade. The stand-in store never offers one.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String version;

    private int versionCode;

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
