/*
 * Gathers the inputs of a single send into one mutable holder, including the connection type and
 * the callback that receives a string result. It has no JSON annotations, and no setter checks its
 * value, so unset references stay null and unset ints stay 0.
 */
package com.huawei.belnevex.http2utils.model;

import app.connection.StringCallback;

import com.huawei.belnevex.http2utils.connection.utils.ConnectionType;

/**
 * Message send parameter container
 */
public final class MessageParam {
    /**
     * Destination device ID
     */
    public String mDstDeviceId;

    /**
     * Message content
     */
    public String mPayload;

    /**
     * Source serial number
     */
    public int mSourceSn;

    /**
     * Whether the sequence is ordered
     */
    public boolean mIsOrderly;

    /**
     * Message type，request msg 1
     */
    public int mMsgType;

    /**
     * Request Connection Type
     */
    public ConnectionType mConnectionType;

    /**
     * Result callback
     */
    public StringCallback mCallback;

    /**
     * Returns null unless setCallback was called, because nothing here supplies a default.
     */
    public StringCallback getCallback() {
        return mCallback;
    }

    public ConnectionType getConnectionType() {
        return mConnectionType;
    }

    public String getDstDeviceId() {
        return mDstDeviceId;
    }

    /**
     * Held as a raw int rather than an EnumMsgType, so any number is accepted; REQUEST in
     * EnumMsgType corresponds to 1.
     */
    public int getMsgType() {
        return mMsgType;
    }

    public String getPayload() {
        return mPayload;
    }

    public int getSourceSn() {
        return mSourceSn;
    }

    public boolean isOrderly() {
        return mIsOrderly;
    }

    public void setCallback(StringCallback callback) {
        this.mCallback = callback;
    }

    public void setConnectionType(ConnectionType type) {
        mConnectionType = type;
    }

    public void setDstDeviceId(String dstDeviceId) {
        this.mDstDeviceId = dstDeviceId;
    }

    public void setMsgType(int msgType) {
        this.mMsgType = msgType;
    }

    public void setOrderly(boolean orderly) {
        this.mIsOrderly = orderly;
    }

    public void setPayload(String payload) {
        this.mPayload = payload;
    }

    public void setSourceSn(int sourceSn) {
        this.mSourceSn = sourceSn;
    }
}
