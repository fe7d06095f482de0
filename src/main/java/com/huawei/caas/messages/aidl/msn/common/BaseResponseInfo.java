/*
 * Holds a code and a description string, which the Gson annotations map from the JSON keys "code"
 * and "desc", and passes them between processes as a Parcelable.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BaseResponseInfo implements Parcelable {
    public static final Parcelable.Creator<BaseResponseInfo> CREATOR = new Parcelable.Creator<BaseResponseInfo>() {
        public BaseResponseInfo createFromParcel(Parcel in) {
            return new BaseResponseInfo(in);
        }

        public BaseResponseInfo[] newArray(int size) {
            return new BaseResponseInfo[size];
        }
    };
    public static final String SUCCESSFUL_DESC = "result is success";
    @SerializedName("code")
    public String mCode;
    @SerializedName("desc")
    public String mDesc;

    public BaseResponseInfo() {
    }

    public BaseResponseInfo(Parcel in) {
        this.mCode = in.readString();
        this.mDesc = in.readString();
    }

    /**
     * Success depends only on the description being exactly SUCCESSFUL_DESC, and mCode is not
     * looked at. A null description yields false, because TextUtils.equals treats null as unequal
     * to a non-null string.
     */
    public boolean isSuccessful() {
        return TextUtils.equals(SUCCESSFUL_DESC, this.mDesc);
    }

    public String getCode() {
        return this.mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public String getDesc() {
        return this.mDesc;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mCode);
        parcel.writeString(this.mDesc);
    }
}
