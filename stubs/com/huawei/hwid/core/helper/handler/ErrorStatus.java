// Stand-in for the HUAWEI ID SDK's error value (com.huawei.hwid.core.helper.handler.ErrorStatus,
// a vendor SDK with no served package): an error code and its reason, carried in Bundles.
package com.huawei.hwid.core.helper.handler;

import android.os.Parcel;
import android.os.Parcelable;

public class ErrorStatus implements Parcelable {
    public static final Creator<ErrorStatus> CREATOR = new Creator<ErrorStatus>() {
        @Override
        public ErrorStatus createFromParcel(Parcel in) {
            return new ErrorStatus(in.readInt(), in.readString());
        }

        @Override
        public ErrorStatus[] newArray(int size) {
            return new ErrorStatus[size];
        }
    };

    private final int errorCode;

    private final String errorReason;

    public ErrorStatus(int errorCode, String errorReason) {
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(errorReason);
    }

    @Override
    public String toString() {
        return "ErrorStatus{errorCode=" + errorCode + ", errorReason=" + errorReason + '}';
    }
}
