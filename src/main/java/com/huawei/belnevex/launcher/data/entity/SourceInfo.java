/*
 * Holds the source and sink IP addresses, a port and a session key for fastjson, which binds each
 * value to a key of the same name. The getter and setter copy the key bytes so callers do not
 * share the stored array.
 */
package com.huawei.belnevex.launcher.data.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Source info.
 *
 */
public class SourceInfo {
    @JSONField(name = "sourceIp")
    public String mSourceIp;
    @JSONField(name = "sinkIp")
    public String mSinkIp;
    /**
     * The field is public, so direct access skips the copying that the accessors do.
     */
    @JSONField(name = "sessionKey")
    public byte[] mSessionKey;
    @JSONField(name = "port")
    public int mPort;

    @JSONField(name = "port")
    public int getPort() {
        return mPort;
    }

    @JSONField(name = "sessionKey")
    public byte[] getSessionKey() {
        // Each call returns a fresh clone, so changing it leaves the stored key as is; null stays
        // null.
        return mSessionKey != null ? mSessionKey.clone() : null;
    }

    @JSONField(name = "sinkIp")
    public String getSinkIp() {
        return mSinkIp;
    }

    @JSONField(name = "sourceIp")
    public String getSourceIp() {
        return mSourceIp;
    }

    @JSONField(name = "port")
    public void setPort(int port) {
        mPort = port;
    }

    @JSONField(name = "sessionKey")
    public void setSessionKey(byte[] sessionKey) {
        // Null clears the key; otherwise a copy is stored, so later edits to the caller's array do
        // not reach it.
        if (sessionKey != null) {
            mSessionKey = sessionKey.clone();
        } else {
            mSessionKey = null;
        }
    }

    @JSONField(name = "sinkIp")
    public void setSinkIp(String sinkIp) {
        mSinkIp = sinkIp;
    }

    @JSONField(name = "sourceIp")
    public void setSourceIp(String sourceIp) {
        mSourceIp = sourceIp;
    }
}
