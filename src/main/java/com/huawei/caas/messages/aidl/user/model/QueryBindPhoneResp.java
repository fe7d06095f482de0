package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply to a bound-phone query. No field of it is read by the SDK or the app; it marks the request's success.
 */
public class QueryBindPhoneResp implements Parcelable {
    public static final Creator<QueryBindPhoneResp> CREATOR = new Creator<QueryBindPhoneResp>() {
        @Override
        public QueryBindPhoneResp createFromParcel(Parcel source) {
            return new QueryBindPhoneResp(source);
        }

        @Override
        public QueryBindPhoneResp[] newArray(int size) {
            return new QueryBindPhoneResp[size];
        }
    };

    public QueryBindPhoneResp() {
    }

    public QueryBindPhoneResp(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
