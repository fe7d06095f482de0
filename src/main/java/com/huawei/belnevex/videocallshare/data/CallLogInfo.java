/*
 * Wraps a CallLog row together with two values kept only here: whether the remote party is already
 * an added contact, and a nickname. Each call-log getter passes through to the wrapped CallLog and
 * returns a fixed default when it is null. The defaults are 0 for numbers, an empty string for the
 * device ID and phone number, and "0.0" for the call reason. The contact flag and nickname change
 * only through their setters and start as false and null.
 */
package com.huawei.belnevex.videocallshare.data;

import com.huawei.belnevex.videocallshare.database.table.CallLog;

public class CallLogInfo {
    /**
     * May be null; every delegating getter below checks it before use and then returns its own
     * default instead.
     */
    public CallLog callLog;

    public boolean isAddedContact;

    public String nickName;

    public CallLogInfo(CallLog callLog) {
        this.callLog = callLog;
    }

    public int getCallDirection() {
        if (callLog != null) {
            return callLog.getCallDirection();
        }
        return 0;
    }

    public CallLog getCallLog() {
        return callLog;
    }

    public long getCallLogId() {
        if (callLog != null) {
            return callLog.getCallLogId();
        }
        return 0;
    }

    public String getCallReason() {
        if (callLog != null) {
            return callLog.getCallReason();
        }
        return "0.0";
    }

    public long getCallStartTime() {
        if (callLog != null) {
            return callLog.getCallStartTime();
        }
        return 0;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemoteDeviceComId() {
        if (callLog != null) {
            return callLog.getRemoteDeviceComId();
        }
        return "";
    }

    public int getRemoteDeviceType() {
        if (callLog != null) {
            return callLog.getRemoteDeviceType();
        }
        return 0;
    }

    public String getRemotePhoneNumber() {
        if (callLog != null) {
            return callLog.getRemotePhoneNumber();
        }
        return "";
    }

    public boolean isAddedContact() {
        return isAddedContact;
    }

    public void setAddedContact(boolean addedContact) {
        isAddedContact = addedContact;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
