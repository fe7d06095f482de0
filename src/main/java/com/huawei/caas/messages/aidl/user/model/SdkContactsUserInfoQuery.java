/*
 * Requests user information for a list of contacts on behalf of an account and device, and travels
 * between processes as a Parcelable. writeToParcel and the Parcel constructor share one order:
 * accountId, deviceId, a device-type marker with its value, then the ContactUserReq list. Both
 * methods must change together. Unlike the Sdk request classes that extend SdkBaseEntity, this
 * class declares its own account and device fields.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import java.util.List;

public class SdkContactsUserInfoQuery implements Parcelable {
    public static final Creator<SdkContactsUserInfoQuery> CREATOR = new Creator<SdkContactsUserInfoQuery>() {
        @Override
        public SdkContactsUserInfoQuery createFromParcel(Parcel parcel) {
            return new SdkContactsUserInfoQuery(parcel);
        }

        @Override
        public SdkContactsUserInfoQuery[] newArray(int size) {
            return new SdkContactsUserInfoQuery[size];
        }
    };
    public String accountId;
    public List<ContactUserReq> contactsUserReqList;
    public String deviceId;
    /**
     * Boxed so that null means unset, and a presence byte keeps null distinct from 0 across a
     * parcel.
     */
    public Integer deviceType;

    @Override
    public int describeContents() {
        return 0;
    }

    public SdkContactsUserInfoQuery() {
    }

    public String getAccountId() {
        return this.accountId;
    }

    public List<ContactUserReq> getContactsUserReqList() {
        return this.contactsUserReqList;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public Integer getDeviceType() {
        return this.deviceType;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setContactsUserReqList(List<ContactUserReq> contactsUserReqList) {
        this.contactsUserReqList = contactsUserReqList;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public String toString() {
        // The account and device IDs go through Helpers.appendIdThen rather than plain append.
        StringBuilder builder = Helpers.newJoinedBuilder("SdkContactsUserInfoQuery{", ", accountId = ");
        Helpers.appendIdThen(this.accountId, builder, ", deviceId = ");
        Helpers.appendIdThen(this.deviceId, builder, ", deviceType = ");
        builder.append(this.deviceType);
        builder.append(", contactsUserReqList = ");
        return Helpers.appendAndClose(builder, this.contactsUserReqList, '}');
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeString and readString carry null directly, so these two strings need no marker, and
        // "" stays "".
        parcel.writeString(this.accountId);
        parcel.writeString(this.deviceId);
        // A leading byte marks whether the device type follows.
        if (this.deviceType == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.deviceType.intValue());
        }
        // writeTypedList writes its own length marker for a null list, which createTypedArrayList
        // turns back into null, so no extra presence byte is needed.
        parcel.writeTypedList(this.contactsUserReqList);
    }

    public SdkContactsUserInfoQuery(Parcel parcel) {
        this.accountId = parcel.readString();
        this.deviceId = parcel.readString();
        if (parcel.readByte() == 0) {
            this.deviceType = null;
        } else {
            this.deviceType = Integer.valueOf(parcel.readInt());
        }
        // Each element is rebuilt through ContactUserReq.CREATOR.
        this.contactsUserReqList = parcel.createTypedArrayList(ContactUserReq.CREATOR);
    }
}
