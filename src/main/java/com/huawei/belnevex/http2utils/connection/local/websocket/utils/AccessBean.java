/*
 * JSON bean with the three string keys info, version and accesscode. The same key is annotated on
 * each field and on its getter and setter. Fields start as "", so an unset value is written as an
 * empty string rather than null.
 */
package com.huawei.belnevex.http2utils.connection.local.websocket.utils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class AccessBean {
    @JSONField(name = "info")
    public String mInfo = "";

    @JSONField(name = "version")
    public String mVersion = "";

    /**
     * The JSON key is all lowercase, unlike the Java name.
     */
    @JSONField(name = "accesscode")
    public String mAccessCode = "";

    @JSONField(name = "accesscode")
    public String getAccessCode() {
        return mAccessCode;
    }

    @JSONField(name = "info")
    public String getInfo() {
        return mInfo;
    }

    @JSONField(name = "version")
    public String getVersion() {
        return mVersion;
    }

    @JSONField(name = "accesscode")
    public void setAccessCode(String accessCode) {
        mAccessCode = accessCode;
    }

    @JSONField(name = "info")
    public void setInfo(String info) {
        mInfo = info;
    }

    @JSONField(name = "version")
    public void setVersion(String version) {
        mVersion = version;
    }
}
