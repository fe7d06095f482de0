/*
 * Holds one call-log record in public fields with getters and setters, and lets it be passed as an
 * Android Parcelable. writeToParcel writes the eleven fields in a fixed order with fixed types.
 * CallLog(Parcel), reached through CREATOR, reads them back in exactly that order. If a field is
 * added, removed or retyped, both methods must change at once, or every later field will be read
 * from the wrong position.
 */
package com.huawei.belnevex.videocallshare.database.table;

import android.os.Parcel;
import android.os.Parcelable;

public class CallLog implements Parcelable {
    /**
     * Primitive long rather than Long, so an unset record has id 0 and not null.
     */
    public long callLogId;

    /**
     * local device comId
     */
    public String localDeviceComId;

    /**
     * remote device ComId
     */
    public String remoteDeviceComId;

    /**
     * phone number
     */
    public String remotePhoneNumber;

    /**
     * remote device type
     */
    public int remoteDeviceType;

    public int callDirection;

    /**
     * call start time
     */
    public long callStartTime;

    /**
     * call duration
     */
    public int callDuration;

    /**
     * call reason
     */
    public String callReason;

    public long responseOrder;

    public int callType;

    /**
     * Leaves every numeric field at 0 and every String at null until the setters or public fields
     * are assigned.
     */
    public CallLog() {
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null destination returns without writing anything.
        if (null == dest) {
            return;
        }
        // Write sequence: long, three Strings, int, int, long, int, String, long, int;
        // CallLog(Parcel) must read the same sequence.
        dest.writeLong(callLogId);
        dest.writeString(localDeviceComId);
        dest.writeString(remoteDeviceComId);
        dest.writeString(remotePhoneNumber);
        dest.writeInt(remoteDeviceType);
        dest.writeInt(callDirection);
        dest.writeLong(callStartTime);
        dest.writeInt(callDuration);
        dest.writeString(callReason);
        dest.writeLong(responseOrder);
        dest.writeInt(callType);
    }

    /**
     * Android rebuilds a Parcelable through a public static field that must be named CREATOR.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array whose
     * slots are all null.
     */
    public static final Parcelable.Creator<CallLog> CREATOR = new Parcelable.Creator<CallLog>() {
        @Override
        public CallLog createFromParcel(Parcel in) {
            return new CallLog(in);
        }

        @Override
        public CallLog[] newArray(int size) {
            return new CallLog[size];
        }
    };

    /**
     * A null Parcel leaves the object in the same state as the no-arg constructor. Otherwise each
     * read must match the write type at that position. For example, reading callLogId with readInt
     * instead of readLong would shift the read position, so localDeviceComId and everything after
     * it would be read from the wrong bytes.
     */
    public CallLog(Parcel in) {
        if (null == in) {
            return;
        }
        callLogId = in.readLong();
        localDeviceComId = in.readString();
        remoteDeviceComId = in.readString();
        remotePhoneNumber = in.readString();
        remoteDeviceType = in.readInt();
        callDirection = in.readInt();
        callStartTime = in.readLong();
        callDuration = in.readInt();
        callReason = in.readString();
        responseOrder = in.readLong();
        callType = in.readInt();
    }

    /**
     * Takes every field in the same order as the Parcel layout; it stores the values as given,
     * without null or range checks.
     */
    public CallLog(long callLogId, String localDeviceComId, String remoteDeviceComId, String remotePhoneNumber,
                   int remoteDeviceType, int callDirection, long callStartTime, int callDuration,
                   String callReason, long responseOrder, int callType) {
        this.callLogId = callLogId;
        this.localDeviceComId = localDeviceComId;
        this.remoteDeviceComId = remoteDeviceComId;
        this.remotePhoneNumber = remotePhoneNumber;
        this.remoteDeviceType = remoteDeviceType;
        this.callDirection = callDirection;
        this.callStartTime = callStartTime;
        this.callDuration = callDuration;
        this.callReason = callReason;
        this.responseOrder = responseOrder;
        this.callType = callType;
    }

    public long getCallLogId() {
        return callLogId;
    }

    public void setCallLogId(long callLogId) {
        this.callLogId = callLogId;
    }

    public String getLocalDeviceComId() {
        return localDeviceComId;
    }

    public void setLocalDeviceComId(String localDeviceComId) {
        this.localDeviceComId = localDeviceComId;
    }

    public String getRemoteDeviceComId() {
        return remoteDeviceComId;
    }

    public void setRemoteDeviceComId(String remoteDeviceComId) {
        this.remoteDeviceComId = remoteDeviceComId;
    }

    public String getRemotePhoneNumber() {
        return remotePhoneNumber;
    }

    public void setRemotePhoneNumber(String remotePhoneNumber) {
        this.remotePhoneNumber = remotePhoneNumber;
    }

    public int getRemoteDeviceType() {
        return remoteDeviceType;
    }

    public void setRemoteDeviceType(int remoteDeviceType) {
        this.remoteDeviceType = remoteDeviceType;
    }

    public int getCallDirection() {
        return callDirection;
    }

    public void setCallDirection(int callDirection) {
        this.callDirection = callDirection;
    }

    public long getCallStartTime() {
        return callStartTime;
    }

    public void setCallStartTime(long callStartTime) {
        this.callStartTime = callStartTime;
    }

    public int getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(int callDuration) {
        this.callDuration = callDuration;
    }

    public String getCallReason() {
        return callReason;
    }

    public void setCallReason(String callReason) {
        this.callReason = callReason;
    }

    public long getResponseOrder() {
        return responseOrder;
    }

    public void setResponseOrder(long responseOrder) {
        this.responseOrder = responseOrder;
    }
    public int getCallType() {
        return callType;
    }
    public void setCallType(int callType) {
        this.callType = callType;
    }
}
