/*
 * Sends a notify message to an official account, adding a message type, request content and com id
 * to the inherited account and device fields. writeToParcel does not call the superclass; it
 * writes account id, device id, com id, device type, message type and content itself. The Parcel
 * constructor reads them back in that same order without super(parcel). isValid checks only the
 * device type.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;
import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

public class OfficialAccountNotifyReq extends SdkBaseEntity implements Parcelable {
    public static final Parcelable.Creator<OfficialAccountNotifyReq> CREATOR = new Parcelable.Creator<OfficialAccountNotifyReq>() {

        @Override // android.os.Parcelable.Creator
        public OfficialAccountNotifyReq[] newArray(int size) {
            return new OfficialAccountNotifyReq[size];
        }

        @Override // android.os.Parcelable.Creator
        public OfficialAccountNotifyReq createFromParcel(Parcel parcel) {
            return new OfficialAccountNotifyReq(parcel);
        }
    };
    public static final String TAG = "OfficialAccountNotifyReq";
    public String comId;
    /**
     * This is a primitive int, so it is 0 when unset; it is written with a plain writeInt and no
     * presence byte.
     */
    public int msgType;
    public String reqMsgContent;

    @Override // android.os.Parcelable, com.huawei.caas.messages.aidl.user.model.SdkBaseEntity
    public int describeContents() {
        return 0;
    }

    @Override
    public String getAccountId() {
        return this.accountId;
    }

    public String getComId() {
        return this.comId;
    }

    @Override
    public String getDeviceId() {
        return this.deviceId;
    }

    @Override // com.huawei.caas.messages.aidl.user.model.SdkBaseEntity
    public Integer getDeviceType() {
        return this.deviceType;
    }

    public int getMsgType() {
        return this.msgType;
    }

    public String getReqMsgContent() {
        return this.reqMsgContent;
    }

    /**
     * A null device type fails at once, which avoids an unboxing error; otherwise the int value
     * must be accepted by RegexUtils.isDeviceType with the flag true. Content, com id and account
     * are not checked. For example, deviceType null gives false, while an accepted type with empty
     * content gives true.
     */
    public boolean isValid() {
        if (this.deviceType != null && RegexUtils.isDeviceType(this.deviceType.intValue(), true)) {
            return true;
        }
        String tag = TAG;
        return false;
    }

    @Override
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setReqMsgContent(String reqMsgContent) {
        this.reqMsgContent = reqMsgContent;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.joinBuilder("OfficialAccountNotifyReq{", "msgType = ");
        builder.append(this.msgType);
        builder.append(", reqMsgContent = ");
        builder.append(this.reqMsgContent);
        builder.append(", accountId = ");
        builder.append(this.accountId);
        builder.append(", deviceId = ");
        // The device id is passed through MoreStrings.maskPhoneNumber, while reqMsgContent is
        // appended unchanged.
        builder.append(MoreStrings.maskPhoneNumber(this.deviceId));
        builder.append(", deviceType = ");
        builder.append(this.deviceType);
        builder.append("}");
        return builder.toString();
    }

    @Override // com.huawei.caas.messages.aidl.user.model.SdkBaseEntity, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The whole layout, including the inherited fields, is written here, so this method and
        // the Parcel constructor alone define it. Changes to SdkBaseEntity's own marshalling
        // therefore do not reach this class.
        parcel.writeString(this.accountId);
        parcel.writeString(this.deviceId);
        parcel.writeString(this.comId);
        // Device type uses a presence byte: null writes 0, while a value such as 3 writes 1 and
        // then the int 3.
        if (this.deviceType == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.deviceType.intValue());
        }
        parcel.writeInt(this.msgType);
        parcel.writeString(this.reqMsgContent);
    }

    public OfficialAccountNotifyReq() {
    }

    public OfficialAccountNotifyReq(Parcel parcel) {
        this.accountId = parcel.readString();
        this.deviceId = parcel.readString();
        this.comId = parcel.readString();
        this.deviceType = parcel.readByte() == 0 ? null : Integer.valueOf(parcel.readInt());
        this.msgType = parcel.readInt();
        this.reqMsgContent = parcel.readString();
    }
}
