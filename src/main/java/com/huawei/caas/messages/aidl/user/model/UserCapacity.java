/*
 * Carries two primitive values, blockResult and blockEndTime, across processes as a Parcelable.
 * writeToParcel sends blockResult as an int and then blockEndTime as a long. The only constructor
 * takes a Parcel and reads them back in that order.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * class UserCapacity
 */
public class UserCapacity implements Parcelable {

    /**
     * Both fields are primitives, so they are always written and never carry a presence byte. An
     * unset field travels as 0.
     */
    public int blockResult;

    public long blockEndTime;

    public long getBlockEndTime() {
        return blockEndTime;
    }

    public int getBlockResult() {
        return blockResult;
    }

    public void setBlockEndTime(long blockEndTime) {
        this.blockEndTime = blockEndTime;
    }

    public void setBlockResult(int blockResult) {
        this.blockResult = blockResult;
    }

    /**
     * Reads blockResult before blockEndTime, matching writeToParcel. Swapping the order would read
     * the int together with part of the long.
     */
    public UserCapacity(Parcel in) {
        this.blockResult = in.readInt();
        this.blockEndTime = in.readLong();
    }

    public static final Creator<UserCapacity> CREATOR = new Creator<UserCapacity>() {
        @Override
        public UserCapacity createFromParcel(Parcel source) {
            return new UserCapacity(source);
        }

        @Override
        public UserCapacity[] newArray(int size) {
            return new UserCapacity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * UserCapacity parcel
     *
     * @param dest dest
     * @param flags flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.blockResult);
        dest.writeLong(this.blockEndTime);
    }

    /**
     * toString
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UserCapacity{");
        sb.append(", blockResult = ").append(blockResult);
        sb.append(", blockEndTime = ").append(blockEndTime);
        sb.append('}');
        return sb.toString();
    }
}
