/*
 * Carries an official account's menu as a single string together with its update time, marshalled
 * across a Parcel. writeToParcel and the Parcel constructor handle the string first and the long
 * second. Both sides must keep that order because the data is read by position.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

public class OfficialAccountMenuInfoResp implements Parcelable {
    public static final Parcelable.Creator<OfficialAccountMenuInfoResp> CREATOR = new Parcelable.Creator<OfficialAccountMenuInfoResp>() {

        @Override // android.os.Parcelable.Creator
        public OfficialAccountMenuInfoResp[] newArray(int size) {
            return new OfficialAccountMenuInfoResp[size];
        }

        @Override // android.os.Parcelable.Creator
        public OfficialAccountMenuInfoResp createFromParcel(Parcel parcel) {
            return new OfficialAccountMenuInfoResp(parcel);
        }
    };
    /**
     * The menu is held as one opaque string, and this class does not parse it.
     */
    public String menuInfo;
    /**
     * This is a primitive long, so a response built with the no-argument constructor reports 0.
     */
    public long updateTime;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getMenuInfo() {
        return this.menuInfo;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setMenuInfo(String menuInfo) {
        this.menuInfo = menuInfo;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.joinBuilder("OfficialAccountMenuInfoResp{", "  menuInfo = ");
        builder.append(this.menuInfo);
        builder.append(", updateTime = ");
        builder.append(this.updateTime);
        builder.append('}');
        return builder.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // A null menu string survives the round trip, since writeString and readString both handle
        // null.
        parcel.writeString(this.menuInfo);
        parcel.writeLong(this.updateTime);
    }

    public OfficialAccountMenuInfoResp() {
    }

    public OfficialAccountMenuInfoResp(Parcel parcel) {
        this.menuInfo = parcel.readString();
        this.updateTime = parcel.readLong();
    }
}
