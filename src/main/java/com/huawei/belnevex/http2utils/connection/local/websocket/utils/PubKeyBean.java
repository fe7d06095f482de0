/*
 * JSON bean pairing a public key string with encrypted data under the keys publickey and
 * encryptdata. Both fields start as "", and each key is annotated on the field and on its
 * accessors.
 */
package com.huawei.belnevex.http2utils.connection.local.websocket.utils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class PubKeyBean {
    /**
     * The Java name says "code", but the JSON key is "publickey".
     */
    @JSONField(name = "publickey")
    public String mPublicCode = "";

    @JSONField(name = "encryptdata")
    public String mEncryptData = "";

    @JSONField(name = "encryptdata")
    public String getEncryptData() {
        return mEncryptData;
    }

    @JSONField(name = "publickey")
    public String getPublicCode() {
        return mPublicCode;
    }

    @JSONField(name = "encryptdata")
    public void setEncryptData(String encryptData) {
        mEncryptData = encryptData;
    }

    @JSONField(name = "publickey")
    public void setPublicCode(String publicCode) {
        mPublicCode = publicCode;
    }
}
