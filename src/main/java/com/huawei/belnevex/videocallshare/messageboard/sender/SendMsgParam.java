/*
 * Describes the target of an outgoing message: recipient ids, number and device type, thread id,
 * text content and whether the thread is a group. It is filled either from a ThreadInfo or from a
 * Parcel. The file and audio subclasses append their own fields after the ones written here, so
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.huawei.belnevex.videocallshare.messageboard.sender;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.belnevex.videocallshare.data.ThreadInfo;

import java.util.Objects;

public class SendMsgParam implements Parcelable {
    public static final Parcelable.Creator<SendMsgParam> CREATOR =
            new Parcelable.Creator<SendMsgParam>() {
                @Override
                public SendMsgParam createFromParcel(Parcel src) {
                    return new SendMsgParam(src);
                }

                @Override
                public SendMsgParam[] newArray(int num) {
                    return new SendMsgParam[num];
                }
            };

    public String mRecipientAccountId;

    public String mRecipientNumber;

    public String mRecipientId;

    /**
     * Defaults to the TV device type, and keeps that value when the Parcel constructor receives a
     * null parcel.
     */
    public int mRecipientDevType = DeviceTypeEnum.TV.value();

    /**
     * Stays -1 until it is set from a ThreadInfo, a Parcel or setThreadId.
     */
    public long mThreadId = -1;

    public String mContent;

    public boolean mIsGroup;

    /**
     * Copies the recipient and thread data from threadInfo and starts with empty content; a thread
     * whose type equals 10 is marked as a group. A null threadInfo throws IllegalArgumentException
     * instead of leaving the fields unset.
     */
    public SendMsgParam(ThreadInfo threadInfo) {
        if (Objects.isNull(threadInfo)) {
            throw new IllegalArgumentException("import threadInfo is null");
        }
        mRecipientAccountId = threadInfo.getRecipientAccountId();
        mRecipientNumber = threadInfo.getRecipientNumber();
        mRecipientId = threadInfo.getRecipientIds();
        mRecipientDevType = threadInfo.getRecipientDeviceType();
        mThreadId = threadInfo.getId();
        mContent = "";
        mIsGroup = (threadInfo.getType() == 10L);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a null parcel leaves the
     * field defaults, including the TV device type and thread id -1.
     */
    public SendMsgParam(Parcel parcel) {
        if (Objects.isNull(parcel)) {
            return;
        }
        mRecipientAccountId = (String) Helpers.readStringOrDefault(parcel, "");
        mRecipientNumber = (String) Helpers.readStringOrDefault(parcel, "");
        mRecipientId = (String) Helpers.readStringOrDefault(parcel, "");
        mRecipientDevType = parcel.readInt();
        mThreadId = parcel.readLong();
        mContent = (String) Helpers.readStringOrDefault(parcel, "");
        mIsGroup = parcel.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return mContent;
    }

    public String getRecipientAccountId() {
        return mRecipientAccountId;
    }

    public int getRecipientDevType() {
        return mRecipientDevType;
    }

    public String getRecipientId() {
        return mRecipientId;
    }

    public String getRecipientNumber() {
        return mRecipientNumber;
    }

    public long getThreadId() {
        return mThreadId;
    }

    public boolean isGroup() {
        return mIsGroup;
    }

    public SendMsgParam setContent(String content) {
        mContent = content;
        return this;
    }

    public void setGroup(boolean group) {
        mIsGroup = group;
    }

    public SendMsgParam setRecipientAccountId(String recipientAccountId) {
        mRecipientAccountId = recipientAccountId;
        return this;
    }

    public SendMsgParam setRecipientDevType(int recipientDevType) {
        mRecipientDevType = recipientDevType;
        return this;
    }

    public SendMsgParam setRecipientId(String recipientId) {
        mRecipientId = recipientId;
        return this;
    }

    public SendMsgParam setRecipientNumber(String recipientNumber) {
        mRecipientNumber = recipientNumber;
        return this;
    }

    public SendMsgParam setThreadId(long threadId) {
        mThreadId = threadId;
        return this;
    }

    /**
     * Writes nothing for a null destination. The group flag is written as the int 1 or 0 because
     * the Parcel constructor reads it back with readInt() != 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (Objects.isNull(dest)) {
            return;
        }
        dest.writeString(mRecipientAccountId);
        dest.writeString(mRecipientNumber);
        dest.writeString(mRecipientId);
        dest.writeInt(mRecipientDevType);
        dest.writeLong(mThreadId);
        dest.writeString(mContent);
        if (mIsGroup) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
        }
    }
}
