/*
 * Holds three text attributes of an app (type, name and description) and moves them through a
 * Parcel as three strings. writeToParcel and the Parcel constructor both use the order appType,
 * appName, appDesc, and a null string round-trips as null. No validation is done.
 */
package com.huawei.caas.messages.aidl.msn.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

public class OpenAppEntity implements Parcelable {
    public static final Creator<OpenAppEntity> CREATOR = new Creator<OpenAppEntity>() {

        @Override // android.os.Parcelable.Creator
        public OpenAppEntity createFromParcel(Parcel parcel) {
            return new OpenAppEntity(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public OpenAppEntity[] newArray(int size) {
            return new OpenAppEntity[size];
        }
    };
    public String appDesc;
    public String appName;
    public String appType;

    /**
     * Reads strings in the order writeToParcel writes them. This order differs from the field
     * declaration order, which is harmless as long as both sides agree.
     */
    public OpenAppEntity(Parcel parcel) {
        this.appType = parcel.readString();
        this.appName = parcel.readString();
        this.appDesc = parcel.readString();
    }

    public String getAppDesc() {
        return this.appDesc;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getAppType() {
        return this.appType;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.startBuilder("OpenAppEntity{", "appType = ");
        builder.append(this.appType);
        builder.append(", appName = ");
        builder.append(this.appName);
        builder.append(", appDesc = ");
        // Unlike the phone fields in sibling classes, all three values are appended unchanged.
        return Helpers.finish(builder, this.appDesc, '}');
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public OpenAppEntity() {
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.appType);
        parcel.writeString(this.appName);
        parcel.writeString(this.appDesc);
    }
}
