package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply to an official-account bind-status query. No field of it is read by the SDK or the app; it marks the request's success.
 */
public class OfficialAccountQueryBindStatusResp implements Parcelable {
    public static final Creator<OfficialAccountQueryBindStatusResp> CREATOR = new Creator<OfficialAccountQueryBindStatusResp>() {
        @Override
        public OfficialAccountQueryBindStatusResp createFromParcel(Parcel source) {
            return new OfficialAccountQueryBindStatusResp(source);
        }

        @Override
        public OfficialAccountQueryBindStatusResp[] newArray(int size) {
            return new OfficialAccountQueryBindStatusResp[size];
        }
    };

    public OfficialAccountQueryBindStatusResp() {
    }

    public OfficialAccountQueryBindStatusResp(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
