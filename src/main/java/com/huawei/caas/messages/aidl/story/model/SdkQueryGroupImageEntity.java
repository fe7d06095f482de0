/*
 * Carries an account id, a comId, device id and type, and a list of QueryGroupImageIdEntity items
 * across a Binder call. writeToParcel writes the scalar fields first and then the typed list,
 * whose elements flatten themselves. The Parcel constructor reads the same five items back in
 * order and rebuilds the list with QueryGroupImageIdEntity.CREATOR. toString masks the three id
 * strings and leaves the list to its elements' own toString.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

import java.util.List;

public class SdkQueryGroupImageEntity implements Parcelable {
    public static final Parcelable.Creator<SdkQueryGroupImageEntity> CREATOR = new Parcelable.Creator<SdkQueryGroupImageEntity>() {
        @Override
        public SdkQueryGroupImageEntity createFromParcel(Parcel parcel) {
            return new SdkQueryGroupImageEntity(parcel);
        }

        @Override
        public SdkQueryGroupImageEntity[] newArray(int size) {
            return new SdkQueryGroupImageEntity[size];
        }
    };
    public String accountId;
    public String comId;
    public String deviceId;
    public int deviceType;
    /**
     * The element class's parcel layout is embedded in this one, so a change to
     * QueryGroupImageIdEntity's writeToParcel changes this wire format too.
     */
    public List<QueryGroupImageIdEntity> groupList;

    public SdkQueryGroupImageEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getComId() {
        return this.comId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public List<QueryGroupImageIdEntity> getGroupList() {
        return this.groupList;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupList(List<QueryGroupImageIdEntity> groupList) {
        this.groupList = groupList;
    }

    @Override
    public String toString() {
        // 256 is just the starting buffer size.
        StringBuilder sb = new StringBuilder(256);
        sb.append("SdkQueryGroupImageEntity{");
        sb.append("accountId = ");
        sb.append(MoreStrings.maskPhoneNumber(this.accountId));
        sb.append(", comId = ");
        sb.append(MoreStrings.maskPhoneNumber(this.comId));
        sb.append(", deviceId = ");
        sb.append(MoreStrings.maskPhoneNumber(this.deviceId));
        sb.append(", deviceType = ");
        sb.append(this.deviceType);
        sb.append(", groupList = ");
        // This uses append(Object), so the list's toString calls each element's toString and a
        // null list prints null; no masking happens at this level.
        sb.append(this.groupList);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.accountId);
        parcel.writeString(this.comId);
        parcel.writeString(this.deviceId);
        parcel.writeInt(this.deviceType);
        // writeTypedList writes the list size, or a null marker, and then each element through its
        // writeToParcel; createTypedArrayList in the constructor reverses this.
        parcel.writeTypedList(this.groupList);
    }

    /**
     * The read sequence must follow writeToParcel exactly, ending with the typed list.
     */
    public SdkQueryGroupImageEntity(Parcel parcel) {
        this.accountId = parcel.readString();
        this.comId = parcel.readString();
        this.deviceId = parcel.readString();
        this.deviceType = parcel.readInt();
        this.groupList = parcel.createTypedArrayList(QueryGroupImageIdEntity.CREATOR);
    }
}
