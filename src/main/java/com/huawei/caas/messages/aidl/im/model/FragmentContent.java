/*
 * Describes one fragment of a split message: the source message id, the total number of fragments,
 * this fragment's offset and size, and a boolean flag. It carries them across processes as a
 * Parcelable.
 */
package com.huawei.caas.messages.aidl.im.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FragmentContent implements Parcelable {
    public static final Parcelable.Creator<FragmentContent> CREATOR = new Parcelable.Creator<FragmentContent>() {
        @Override // android.os.Parcelable.Creator
        public FragmentContent createFromParcel(Parcel parcel) {
            return new FragmentContent(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public FragmentContent[] newArray(int size) {
            return new FragmentContent[size];
        }
    };
    public int fragmentOffset;
    public int fragmentSize;
    public int fragmentSum;
    public boolean isMtsMergeFwd;
    public String sourceMsgId;

    public FragmentContent(String sourceMsgId, int fragmentSum, int fragmentOffset, int fragmentSize,
            boolean isMtsMergeFwd) {
        this.sourceMsgId = sourceMsgId;
        this.fragmentSum = fragmentSum;
        this.fragmentOffset = fragmentOffset;
        this.fragmentSize = fragmentSize;
        this.isMtsMergeFwd = isMtsMergeFwd;
    }

    /**
     * Sets only the id and offset; fragmentSum and fragmentSize stay 0 and isMtsMergeFwd stays
     * false, Java's field defaults.
     */
    public FragmentContent(String sourceMsgId, int fragmentOffset) {
        this.sourceMsgId = sourceMsgId;
        this.fragmentOffset = fragmentOffset;
    }

    /**
     * Reads in the same order writeToParcel writes: id, sum, offset, size, then the flag byte.
     */
    public FragmentContent(Parcel parcel) {
        this.sourceMsgId = parcel.readString();
        this.fragmentSum = parcel.readInt();
        this.fragmentOffset = parcel.readInt();
        this.fragmentSize = parcel.readInt();
        // Any non-zero byte reads as true; writeToParcel only writes 1 or 0.
        this.isMtsMergeFwd = parcel.readByte() != 0;
    }

    public int getFragmentOffset() {
        return this.fragmentOffset;
    }

    public int getFragmentSize() {
        return this.fragmentSize;
    }

    public int getFragmentSum() {
        return this.fragmentSum;
    }

    public String getSourceMsgId() {
        return this.sourceMsgId;
    }

    public boolean isMtsMergeFwd() {
        return this.isMtsMergeFwd;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.sourceMsgId);
        parcel.writeInt(this.fragmentSum);
        parcel.writeInt(this.fragmentOffset);
        parcel.writeInt(this.fragmentSize);
        // The flag travels as a single byte, 1 for true and 0 for false, which the Parcel
        // constructor turns back into a boolean.
        parcel.writeByte(this.isMtsMergeFwd ? (byte) 1 : 0);
    }
}
