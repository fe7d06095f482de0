/*
 * Wraps the list of cached APK entries that fastjson reads and writes under the key
 * transferFilesInfo.
 */
package com.huawei.belnevex.launcher.data.appinstall;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ApkCache {
    @JSONField(name = "transferFilesInfo")
    public List<ApkCacheInfo> mApkCacheInfo;

    /**
     * The same key is declared on the field and on both accessors, so the JSON name stays the same
     * whichever member fastjson uses.
     */
    @JSONField(name = "transferFilesInfo")
    public List<ApkCacheInfo> getApkCacheInfo() {
        return mApkCacheInfo;
    }

    @JSONField(name = "transferFilesInfo")
    public void setApkCacheInfo(List<ApkCacheInfo> apkCacheInfo) {
        mApkCacheInfo = apkCacheInfo;
    }
}
