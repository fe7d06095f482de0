/*
 * fastjson-mapped entry in ApkCache describing one cached APK: file name, file path, name, package
 * name and version code, all as strings.
 */
package com.huawei.belnevex.launcher.data.appinstall;

import com.alibaba.fastjson.annotation.JSONField;

public class ApkCacheInfo {
    /**
     * Each key is declared on the field and on both of its accessors, so renaming a key means
     * editing all three annotations together.
     */
    @JSONField(name = "fileName")
    public String mFileName;

    @JSONField(name = "filePath")
    public String mFilePath;

    @JSONField(name = "name")
    public String mName;

    @JSONField(name = "packageName")
    public String mPackageName;

    /**
     * Kept as a string, so comparing version codes here is textual unless the caller parses them;
     * compareTo puts "10" before "9".
     */
    @JSONField(name = "versionCode")
    public String mVersionCode;

    @JSONField(name = "fileName")
    public String getFileName() {
        return mFileName;
    }

    @JSONField(name = "filePath")
    public String getFilePath() {
        return mFilePath;
    }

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

    @JSONField(name = "fileName")
    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    @JSONField(name = "filePath")
    public void setFilePath(String filePath) {
        mFilePath = filePath;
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
