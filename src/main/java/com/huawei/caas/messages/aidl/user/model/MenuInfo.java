/*
 * Parcelable holder pairing a menu string with a long update time. It is written and read in that
 * order, and the primitive long needs no presence byte.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only constructor takes a Parcel, so instances are built from a Parcel, usually through
 * CREATOR.
 */
public class MenuInfo implements Parcelable {
    public static final Creator<MenuInfo> CREATOR = new Creator<MenuInfo>() {
        public MenuInfo createFromParcel(Parcel in) {
            return new MenuInfo(in);
        }

        public MenuInfo[] newArray(int size) {
            return new MenuInfo[size];
        }
    };
    public String menuInfo;
    public long updateTime;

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

    /**
     * Writes menuInfo and then updateTime. The Parcel constructor reads them back in the same
     * order, so the two methods must change together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.menuInfo);
        dest.writeLong(this.updateTime);
    }

    public MenuInfo(Parcel in) {
        this.menuInfo = in.readString();
        this.updateTime = in.readLong();
    }
}
