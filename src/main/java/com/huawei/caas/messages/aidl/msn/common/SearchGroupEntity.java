/*
 * Describes a group search request sent across a Parcel, with the phone number, device type, group
 * name, QR code, query type, group id and inviter account. isValid checks a request before it is
 * used. writeToParcel and the Parcel constructor share one field order that must stay in step.
 * toString logs only the lengths of the group name and QR code, not their text.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;
import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;

public class SearchGroupEntity implements Parcelable {
    public static final String TAG = "SearchGroupEntity";

    public String phoneNumber;

    public int deviceType;

    public String groupName;

    public String qrCode;

    /**
     * Starts at 0 when the no-arg constructor is used; the Parcel constructor overwrites it with
     * the value that was sent.
     */
    public int queryType = 0;

    public String groupId;

    public AccountInfoEntity inviterAccountInfo;

    public SearchGroupEntity() {
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public AccountInfoEntity getInviterAccountInfo() {
        return inviterAccountInfo;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getQrCode() {
        return qrCode;
    }

    public int getQueryType() {
        return queryType;
    }

    /**
     * 校验搜索参数设备类型是否有效，且群组ID
     * 非空时，邀请人账号信息非空。
     * @return  true：有效参数；false：无效参数。
     */
    public boolean isValid() {
        // The device type must pass RegexUtils.isDeviceType with the flag set to true before
        // anything else is checked. A null or empty groupId then makes the request valid whatever
        // the inviter is. Otherwise an inviter is required, so groupId "g1" with a null
        // inviterAccountInfo returns false.
        if (!RegexUtils.isDeviceType(deviceType, true)) {
            return false;
        }

        if (TextUtils.isEmpty(groupId)) {
            return true;
        }

        return inviterAccountInfo != null;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setInviterAccountInfo(AccountInfoEntity inviterAccountInfo) {
        this.inviterAccountInfo = inviterAccountInfo;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.startBuilder("SearchGroupEntity{", "phoneNumber = ");
        Helpers.appendIdValue(phoneNumber, sb, ", deviceType = ");
        sb.append(deviceType);
        // Null text is counted as length 0, so the output never contains the name or QR code
        // themselves.
        sb.append(", groupName length = ").append(groupName == null ? 0 : groupName.length());
        sb.append(", qrCode length = ").append(qrCode == null ? 0 : qrCode.length());
        sb.append(", queryType = ").append(queryType);
        sb.append(", groupId = ").append(groupId);
        sb.append(", inviterAccountInfo = ");
        // The inviter object is passed to Helpers to close the string with '}'.
        return Helpers.finishBuilder(sb, inviterAccountInfo, '}');
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order must match the Parcel constructor exactly, because reads are positional.
        dest.writeString(phoneNumber);
        dest.writeInt(deviceType);
        dest.writeString(groupName);
        dest.writeString(qrCode);
        dest.writeInt(queryType);
        dest.writeString(groupId);
        dest.writeParcelable(inviterAccountInfo, flags);
    }

    /**
     * Parcelable.Creator
     */
    public static final Parcelable.Creator<SearchGroupEntity> CREATOR =
            new Parcelable.Creator<SearchGroupEntity>() {
                @Override
                public SearchGroupEntity createFromParcel(Parcel source) {
                    return new SearchGroupEntity(source);
                }

                @Override
                public SearchGroupEntity[] newArray(int size) {
                    return new SearchGroupEntity[size];
                }
            };

    /**
     * Construct function, according to parcel.
     * @param in parcel.
     */
    public SearchGroupEntity(Parcel in) {
        this.phoneNumber = in.readString();
        this.deviceType = in.readInt();
        this.groupName = in.readString();
        this.qrCode = in.readString();
        this.queryType = in.readInt();
        this.groupId = in.readString();
        // The class loader of AccountInfoEntity lets the nested Parcelable be resolved; a null
        // inviter round-trips as null.
        this.inviterAccountInfo = in.readParcelable(
                AccountInfoEntity.class.getClassLoader());
    }
}
