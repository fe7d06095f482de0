/*
 * Holds one message passed between devices as a plain bean that fastjson can read and write. Each
 * public field and its getter and setter carry the same JSONField name, so serializing through
 * either path yields one key per value. Devices are named by source and destination ID strings,
 * and the body is a single string payload. The numeric fields hold serial numbers, a type code and
 * a version. Nothing is checked on set, so callers fill the fields in any order before
 * serializing.
 */
package com.huawei.belnevex.http2utils.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.belnevex.http2utils.util.ConstInfoUtils;

public class CommandMessage {
    @JSONField(name = "commandId")
    public String mCommandId;

    @JSONField(name = "contentPayLoad")
    public String mContentPayLoad;

    @JSONField(name = "dstDeviceId")
    public String mDstDeviceId;

    /**
     * Serial numbers are plain ints with no range check, so one that is never set serializes as 0.
     */
    @JSONField(name = "messageSN")
    public int mMessageSn;

    @JSONField(name = "messageType")
    public int mMessageType;

    @JSONField(name = "sourceSN")
    public int mSourceSn;

    @JSONField(name = "srcDeviceId")
    public String mSrcDeviceId;

    /**
     * Both flags start false, so a message built without setZiped or setOrderly serializes them as
     * false.
     */
    @JSONField(name = "isZiped")
    public boolean mIsZiped = false;

    @JSONField(name = "isOrderly")
    public boolean mIsOrderly = false;

    /**
     * Starts at the common version taken from ConstInfoUtils, so setVersion or the parsed JSON
     * only has to supply it when it differs.
     */
    @JSONField(name = "version")
    public int mVersion = ConstInfoUtils.MessageVersion.VERSION_COMMON.getVersion();

    @JSONField(name = "version")
    public int getVersion() {
        return mVersion;
    }

    @JSONField(name = "version")
    public void setVersion(int version) {
        mVersion = version;
    }

    /**
     * Boolean accessors use the is prefix, and the JSONField name pins the key to isZiped instead
     * of a name derived from the method.
     */
    @JSONField(name = "isZiped")
    public boolean isZiped() {
        return mIsZiped;
    }

    @JSONField(name = "isZiped")
    public void setZiped(boolean ziped) {
        this.mIsZiped = ziped;
    }

    @JSONField(name = "commandId")
    public String getCommandId() {
        return mCommandId;
    }

    @JSONField(name = "commandId")
    public void setCommandId(String commandId) {
        this.mCommandId = commandId;
    }

    @JSONField(name = "contentPayLoad")
    public String getContentPayLoad() {
        return mContentPayLoad;
    }

    @JSONField(name = "contentPayLoad")
    public void setContentPayLoad(String contentPayLoad) {
        this.mContentPayLoad = contentPayLoad;
    }

    @JSONField(name = "dstDeviceId")
    public String getDstDeviceId() {
        return mDstDeviceId;
    }

    @JSONField(name = "dstDeviceId")
    public void setDstDeviceId(String dstDeviceId) {
        this.mDstDeviceId = dstDeviceId;
    }

    @JSONField(name = "messageSN")
    public int getMessageSn() {
        return mMessageSn;
    }

    @JSONField(name = "messageSN")
    public void setMessageSn(int messageSn) {
        this.mMessageSn = messageSn;
    }

    @JSONField(name = "messageType")
    public int getMessageType() {
        return mMessageType;
    }

    @JSONField(name = "messageType")
    public void setMessageType(int messageType) {
        this.mMessageType = messageType;
    }

    @JSONField(name = "sourceSN")
    public int getSourceSn() {
        return mSourceSn;
    }

    @JSONField(name = "sourceSN")
    public void setSourceSn(int sourceSn) {
        this.mSourceSn = sourceSn;
    }

    @JSONField(name = "srcDeviceId")
    public String getSrcDeviceId() {
        return mSrcDeviceId;
    }

    @JSONField(name = "srcDeviceId")
    public void setSrcDeviceId(String srcDeviceId) {
        this.mSrcDeviceId = srcDeviceId;
    }

    @JSONField(name = "isOrderly")
    public void setOrderly(boolean orderly) {
        this.mIsOrderly = orderly;
    }

    @JSONField(name = "isOrderly")
    public boolean isOrderly() {
        return mIsOrderly;
    }
}
