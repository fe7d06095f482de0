/*
 * A read-only Parcelable pair of a type code and a block end time, created from a Parcel and
 * written back in the same order: the int type, then the long end time.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

public class BlockCapacity implements Parcelable {
    public static final Parcelable.Creator<BlockCapacity> CREATOR = new Parcelable.Creator<BlockCapacity>() {

        @Override
        public BlockCapacity createFromParcel(Parcel parcel) {
            return new BlockCapacity(parcel);
        }

        @Override
        public BlockCapacity[] newArray(int size) {
            return new BlockCapacity[size];
        }
    };
    public long blockEndTime;
    public int type;

    /**
     * There are no setters and no no-argument constructor, so the fields are filled only here or
     * by direct access to the public fields.
     */
    public BlockCapacity(Parcel parcel) {
        this.type = parcel.readInt();
        this.blockEndTime = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getBlockEndTime() {
        return this.blockEndTime;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public String toString() {
        return Helpers.appendLongAndClose(Helpers.newBuilder("BlockCapacity{", "type = ")
                .append(this.type).append(", blockEndTime = "), this.blockEndTime, '}');
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writing the long after the int matches the constructor's readInt then readLong; swapping
        // them would misread both values.
        parcel.writeInt(this.type);
        parcel.writeLong(this.blockEndTime);
    }
}
