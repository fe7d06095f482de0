/*
 * Holds a request's result type and error code and moves them through a Parcel as two ints, result
 * type first. The Parcel constructor reads in the same order that writeToParcel writes, so a
 * change to one needs the same change to the other.
 */
package com.huawei.hiai.awareness.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a request to the awareness service: its result type and error code.
 */
public class RequestResult implements Parcelable {
    public int resultType;

    public int errorCode;

    public RequestResult(int resultType, int errorCode) {
        this.resultType = resultType;
        this.errorCode = errorCode;
    }

    public RequestResult(Parcel in) {
        this.resultType = in.readInt();
        this.errorCode = in.readInt();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getResultType() {
        return resultType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resultType);
        dest.writeInt(this.errorCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * MovementCallback.Stub reads results through this field when the leading presence marker is
     * nonzero.
     */
    public static final Creator<RequestResult> CREATOR = new Creator<RequestResult>() {
        public RequestResult createFromParcel(Parcel in) {
            return new RequestResult(in);
        }

        public RequestResult[] newArray(int size) {
            return new RequestResult[size];
        }
    };
}
