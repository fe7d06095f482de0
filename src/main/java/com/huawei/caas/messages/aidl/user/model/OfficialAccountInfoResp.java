/*
 * Holds an official account's profile as returned to the caller and moves it across a Parcel.
 * Strings and the long update time are written directly, and each nullable Integer field is
 * written as a presence byte followed by an int only when a value is present. The avatar file info
 * is nested via writeParcelable. The Parcel constructor reads every field back in exactly the
 * order writeToParcel emits them, so any new field must be added at the same position in both
 * methods. toString lists most fields but leaves out officialAccountIdentity and extendInfo.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

public class OfficialAccountInfoResp implements Parcelable {
    public static final Parcelable.Creator<OfficialAccountInfoResp> CREATOR = new Parcelable.Creator<OfficialAccountInfoResp>() {

        @Override // android.os.Parcelable.Creator
        public OfficialAccountInfoResp[] newArray(int size) {
            return new OfficialAccountInfoResp[size];
        }

        @Override // android.os.Parcelable.Creator
        public OfficialAccountInfoResp createFromParcel(Parcel parcel) {
            return new OfficialAccountInfoResp(parcel);
        }
    };
    public String appId;
    /**
     * This is a nullable Integer, unlike updateTime. Null must survive the Parcel round trip,
     * which is why it gets a presence byte instead of a plain writeInt.
     */
    public Integer bindType;
    public String comId;
    public String extendInfo;
    public String officialAccountDesc;
    public String officialAccountId;
    public Integer officialAccountIdentity;
    public String officialAccountName;
    public String officialAccountNo;
    public Integer officialAccountType;
    /**
     * This nested Parcelable may be null; it is marshalled with writeParcelable and rebuilt with
     * its own class loader.
     */
    public AvatarOutputFileInfoEntity outputFileInfo;
    /**
     * This is a primitive long, so it is 0 when never set.
     */
    public long updateTime;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getAppId() {
        return this.appId;
    }

    public Integer getBindType() {
        return this.bindType;
    }

    public String getComId() {
        return this.comId;
    }

    public String getExtendInfo() {
        return this.extendInfo;
    }

    public String getOfficialAccountDesc() {
        return this.officialAccountDesc;
    }

    public String getOfficialAccountId() {
        return this.officialAccountId;
    }

    public Integer getOfficialAccountIdentity() {
        return this.officialAccountIdentity;
    }

    public String getOfficialAccountName() {
        return this.officialAccountName;
    }

    public String getOfficialAccountNo() {
        return this.officialAccountNo;
    }

    public Integer getOfficialAccountType() {
        return this.officialAccountType;
    }

    public AvatarOutputFileInfoEntity getOutputFileInfo() {
        return this.outputFileInfo;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBindType(Integer bindType) {
        this.bindType = bindType;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setOfficialAccountDesc(String officialAccountDesc) {
        this.officialAccountDesc = officialAccountDesc;
    }

    public void setOfficialAccountId(String officialAccountId) {
        this.officialAccountId = officialAccountId;
    }

    public void setOfficialAccountIdentity(Integer officialAccountIdentity) {
        this.officialAccountIdentity = officialAccountIdentity;
    }

    public void setOfficialAccountName(String officialAccountName) {
        this.officialAccountName = officialAccountName;
    }

    public void setOfficialAccountNo(String officialAccountNo) {
        this.officialAccountNo = officialAccountNo;
    }

    public void setOfficialAccountType(Integer officialAccountType) {
        this.officialAccountType = officialAccountType;
    }

    public void setOutputFileInfo(AvatarOutputFileInfoEntity outputFileInfo) {
        this.outputFileInfo = outputFileInfo;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilder(", officialAccountId = ");
        builder.append(this.officialAccountId);
        builder.append(", comId = ");
        builder.append(this.comId);
        builder.append(", appId = ");
        builder.append(this.appId);
        builder.append(", officialAccountType = ");
        builder.append(this.officialAccountType);
        builder.append(", bindType = ");
        builder.append(this.bindType);
        builder.append(", officialAccountNo = ");
        builder.append(this.officialAccountNo);
        builder.append(", officialAccountName = ");
        builder.append(this.officialAccountName);
        builder.append(", officialAccountDesc = ");
        builder.append(this.officialAccountDesc);
        builder.append(", updateTime = ");
        builder.append(this.updateTime);
        builder.append(", outputFileInfo = ");
        builder.append(this.outputFileInfo);
        return builder.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The field order here is the wire layout: id, com id, app id, type, bind type, number,
        // name, description, update time, avatar, identity, extend info.
        parcel.writeString(this.officialAccountId);
        parcel.writeString(this.comId);
        parcel.writeString(this.appId);
        // Presence-byte encoding: null becomes the single byte 0, while a value such as 2 becomes
        // byte 1 followed by int 2. The reader checks the byte before deciding whether an int
        // follows.
        if (this.officialAccountType == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.officialAccountType.intValue());
        }
        if (this.bindType == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.bindType.intValue());
        }
        parcel.writeString(this.officialAccountNo);
        parcel.writeString(this.officialAccountName);
        parcel.writeString(this.officialAccountDesc);
        parcel.writeLong(this.updateTime);
        // writeParcelable records the nested object's class as well as its contents, which the
        // constructor needs in order to pick the right Creator.
        parcel.writeParcelable(this.outputFileInfo, flags);
        // Identity and extend info come after the avatar, not next to the other nullable Integers,
        // and the constructor reads them in the same late position.
        if (this.officialAccountIdentity == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.officialAccountIdentity.intValue());
        }
        parcel.writeString(this.extendInfo);
    }

    public OfficialAccountInfoResp() {
    }

    public OfficialAccountInfoResp(Parcel parcel) {
        this.officialAccountId = parcel.readString();
        this.comId = parcel.readString();
        this.appId = parcel.readString();
        // A 0 byte yields null without consuming an int, and any other byte means an int follows.
        // If the writer and reader disagreed on which fields carry this prefix, every later read
        // would be misaligned.
        this.officialAccountType = parcel.readByte() == 0 ? null : Integer.valueOf(parcel.readInt());
        this.bindType = parcel.readByte() == 0 ? null : Integer.valueOf(parcel.readInt());
        this.officialAccountNo = parcel.readString();
        this.officialAccountName = parcel.readString();
        this.officialAccountDesc = parcel.readString();
        this.updateTime = parcel.readLong();
        // The nested class's own loader is used so that the concrete type named in the Parcel can
        // be loaded.
        this.outputFileInfo = (AvatarOutputFileInfoEntity) parcel.readParcelable(AvatarOutputFileInfoEntity.class.getClassLoader());
        // This is read after the avatar to match writeToParcel, and then extend info closes the
        // layout.
        this.officialAccountIdentity = parcel.readByte() == 0 ? null : Integer.valueOf(parcel.readInt());
        this.extendInfo = parcel.readString();
    }
}
