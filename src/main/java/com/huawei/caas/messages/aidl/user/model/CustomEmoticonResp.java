package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply to a custom emoticon change. No field of it is read by the SDK or the app; it marks the request's success.
 */
public class CustomEmoticonResp implements Parcelable {
    public static final Creator<CustomEmoticonResp> CREATOR = new Creator<CustomEmoticonResp>() {
        @Override
        public CustomEmoticonResp createFromParcel(Parcel source) {
            return new CustomEmoticonResp(source);
        }

        @Override
        public CustomEmoticonResp[] newArray(int size) {
            return new CustomEmoticonResp[size];
        }
    };

    public CustomEmoticonResp() {
    }

    public CustomEmoticonResp(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
