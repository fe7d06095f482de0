/*
 * fastjson-mapped entry of the installPkgInfo list in Install, giving one package's name, package
 * name and version code as strings under keys that match the field names.
 */
package com.huawei.belnevex.launcher.data.appinstall;

import com.alibaba.fastjson.annotation.JSONField;

public class InstallPkgInfo {

    @JSONField(name = "name")
    public String mName;

    @JSONField(name = "packageName")
    public String mPackageName;

    /**
     * A string, so ordering by compareTo is textual: "10" sorts before "9".
     */
    @JSONField(name = "versionCode")
    public String mVersionCode;

    @JSONField(name = "name")
    public String getName() {
        return mName;
    }

    @JSONField(name = "packageName")
    public String getPackageName() {
        return mPackageName;
    }

    @JSONField(name = "versionCode")
    public String getVersionCode() {
        return mVersionCode;
    }

    @JSONField(name = "name")
    public void setName(String name) {
        mName = name;
    }

    @JSONField(name = "packageName")
    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    @JSONField(name = "versionCode")
    public void setVersionCode(String versionCode) {
        mVersionCode = versionCode;
    }
}
