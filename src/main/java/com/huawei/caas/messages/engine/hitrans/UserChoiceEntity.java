/*
 * Mutable message body describing a user's choice for a target: a format version, a sequence
 * number, an acknowledgement flag, the target id and a timestamp. It has plain getters and setters
 * and a toString that masks the target id.
 */
package com.huawei.caas.messages.engine.hitrans;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

/**
 * user choice entity info
 *
 */
public class UserChoiceEntity {
    public static final int VERSION = 2;
    public boolean isAck;
    public int seq;
    public String targetId;
    public long timeStamp;
    /**
     * Defaults to the VERSION value 2, so a new instance carries the current format unless setVer
     * overrides it.
     */
    public int ver = 2;

    public int getSeq() {
        return this.seq;
    }

    public String getTargetId() {
        return this.targetId;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public int getVer() {
        return this.ver;
    }

    public boolean isAck() {
        return this.isAck;
    }

    public void setAck(boolean isAck) {
        this.isAck = isAck;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        // The target id goes through MoreStrings.maskPhoneNumber before it is appended, and the
        // timestamp and closing brace are added by Helpers.appendLongChar.
        StringBuilder sb = Helpers.newBuilderOf("UserChoiceEntity{ver=");
        sb.append(this.ver);
        sb.append(", seq=");
        sb.append(this.seq);
        sb.append(", isAck=");
        sb.append(this.isAck);
        sb.append(", targetId='");
        sb.append(MoreStrings.maskPhoneNumber(this.targetId));
        sb.append('\'');
        sb.append(", timeStamp=");
        return Helpers.appendLongChar(sb, this.timeStamp, '}');
    }
}
