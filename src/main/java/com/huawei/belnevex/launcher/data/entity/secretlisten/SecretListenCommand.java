/*
 * Plain command object with five string fields for codec format, encryption key, encryption type,
 * operation and session id. Callers set the fields and then call toJsonString to get its JSON
 * text.
 */
package com.huawei.belnevex.launcher.data.entity.secretlisten;

import app.common.CommonUtils;

import androidx.annotation.Keep;

import java.io.IOException;

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
public class SecretListenCommand {
    /**
     * These fields carry no Gson annotations, so the JSON key names depend on how CommonUtils
     * serializes the object.
     */
    public String mCodecFormat;

    public String mEncryptKey;

    public String mEncryptType;

    public String mOperation;

    public String mSessionId;

    public String getCodecFormat() {
        return this.mCodecFormat;
    }

    public String getEncryptKey() {
        return this.mEncryptKey;
    }

    public String getEncryptType() {
        return this.mEncryptType;
    }

    public String getOperation() {
        return this.mOperation;
    }

    public String getSessionId() {
        return this.mSessionId;
    }

    public void setCodecFormat(String codecFormat) {
        this.mCodecFormat = codecFormat;
    }

    public void setEncryptKey(String encryptKey) {
        this.mEncryptKey = encryptKey;
    }

    public void setEncryptType(String encryptType) {
        this.mEncryptType = encryptType;
    }

    public void setOperation(String operation) {
        this.mOperation = operation;
    }

    public void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }

    /**
     * Delegates to CommonUtils.toJsonString and lets any IOException propagate to the caller.
     */
    public String toJsonString() throws IOException {
        return CommonUtils.toJsonString(this);
    }
}
