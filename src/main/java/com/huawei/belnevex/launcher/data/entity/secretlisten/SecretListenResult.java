/*
 * Plain result object with five string fields: encryption key, operation, mRecodeMode, result and
 * session id. Callers can set each field and turn the object into JSON text with toJsonString.
 */
package com.huawei.belnevex.launcher.data.entity.secretlisten;

import app.common.CommonUtils;

import androidx.annotation.Keep;

import java.io.IOException;

/**
 * Keep protects the class and its members from removal or renaming during code shrinking.
 */
@Keep
public class SecretListenResult {
    public String mEncryptKey;

    public String mOperation;

    public String mRecodeMode;

    public String mResult;

    public String mSessionId;

    public String getEncryptKey() {
        return this.mEncryptKey;
    }

    public String getOperation() {
        return this.mOperation;
    }

    public String getRecodeMode() {
        return this.mRecodeMode;
    }

    public String getResult() {
        return this.mResult;
    }

    public String getSessionId() {
        return this.mSessionId;
    }

    public void setEncryptKey(String encryptKey) {
        this.mEncryptKey = encryptKey;
    }

    public void setOperation(String operation) {
        this.mOperation = operation;
    }

    public void setRecodeMode(String recodeMode) {
        this.mRecodeMode = recodeMode;
    }

    public void setResult(String result) {
        this.mResult = result;
    }

    public void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }

    /**
     * Works as in the command object: CommonUtils does the conversion and any IOException reaches
     * the caller unhandled.
     */
    public String toJsonString() throws IOException {
        return CommonUtils.toJsonString(this);
    }
}
