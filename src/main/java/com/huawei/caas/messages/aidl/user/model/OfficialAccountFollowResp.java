/*
 * Carries the result of following an official account across a Parcel: an account-info payload and
 * a menu payload, each nested as its own Parcelable. writeToParcel and the Parcel constructor must
 * handle the two fields in the same order, info first and menu second, because Parcel data is read
 * back by position. Either field may be null: writeParcelable records the null and readParcelable
 * then returns null.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

public class OfficialAccountFollowResp implements Parcelable {
    /**
     * Android looks up this static CREATOR by name to rebuild instances, and createFromParcel
     * simply defers to the Parcel constructor.
     */
    public static final Parcelable.Creator<OfficialAccountFollowResp> CREATOR = new Parcelable.Creator<OfficialAccountFollowResp>() {

        @Override // android.os.Parcelable.Creator
        public OfficialAccountFollowResp[] newArray(int size) {
            return new OfficialAccountFollowResp[size];
        }

        @Override // android.os.Parcelable.Creator
        public OfficialAccountFollowResp createFromParcel(Parcel parcel) {
            return new OfficialAccountFollowResp(parcel);
        }
    };
    public MenuInfo menuInfo;
    public OfficialAccountInfoResp officialAccountInfo;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public MenuInfo getMenuInfo() {
        return this.menuInfo;
    }

    public OfficialAccountInfoResp getOfficialAccountInfo() {
        return this.officialAccountInfo;
    }

    public void setMenuInfo(MenuInfo menuInfo) {
        this.menuInfo = menuInfo;
    }

    public void setOfficialAccountInfo(OfficialAccountInfoResp officialAccountInfo) {
        this.officialAccountInfo = officialAccountInfo;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilder(", OfficialAccountInfo = ");
        builder.append(this.officialAccountInfo);
        builder.append(", MenuInfo = ");
        builder.append(this.menuInfo);
        return builder.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.officialAccountInfo, flags);
        parcel.writeParcelable(this.menuInfo, flags);
    }

    public OfficialAccountFollowResp() {
    }

    public OfficialAccountFollowResp(Parcel parcel) {
        // Each nested object is read with its own class's loader so that the concrete Parcelable
        // class can be resolved on the receiving side.
        this.officialAccountInfo = (OfficialAccountInfoResp) parcel.readParcelable(OfficialAccountInfoResp.class.getClassLoader());
        this.menuInfo = (MenuInfo) parcel.readParcelable(MenuInfo.class.getClassLoader());
    }
}
