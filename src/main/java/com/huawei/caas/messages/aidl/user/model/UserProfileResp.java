/*
 * Wraps one ProfileData so it can cross a binder as a Parcelable. The creator rebuilds it through
 * the Parcel constructor, which reads back the single field that writeToParcel wrote.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply to a user profile update: the profile data as stored.
 */
public class UserProfileResp implements Parcelable {
    public static final Creator<UserProfileResp> CREATOR = new Creator<UserProfileResp>() {
        @Override
        public UserProfileResp createFromParcel(Parcel source) {
            return new UserProfileResp(source);
        }

        @Override
        public UserProfileResp[] newArray(int size) {
            return new UserProfileResp[size];
        }
    };

    public ProfileData data;

    public UserProfileResp() {
    }

    public UserProfileResp(Parcel in) {
        // Passes ProfileData's class loader so the nested object's creator can be found. A null
        // data written by writeParcelable reads back as null.
        this.data = in.readParcelable(ProfileData.class.getClassLoader());
    }

    public ProfileData getData() {
        return data;
    }

    public void setData(ProfileData data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes flags on so the nested object is written under the same context as this one.
        dest.writeParcelable(this.data, flags);
    }
}
