/*
 * Holds an integer flag and a text payload and carries them across an Android Parcel.
 * writeToParcel and the Parcel constructor handle the same values in the same order: a presence
 * byte for the flag with an optional int, then the string.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

public class SdkDiffusion implements Parcelable {
    public String eventContent;
    public Integer isDiffusion;

    public SdkDiffusion() {
    }

    public String getEventContent() {
        return this.eventContent;
    }

    public Integer getIsDiffusion() {
        return this.isDiffusion;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public void setIsDiffusion(Integer isDiffusion) {
        this.isDiffusion = isDiffusion;
    }

    /**
     * Shows the flag value but reports eventContent only by its length, using 0 when it is null;
     * for example, content "hello" is reported as length 5, followed by the closing brace.
     */
    public String toString() {
        StringBuilder builder = Helpers.newBuilderTwo("SdkDiffusion{", "isDiffusion = ");
        builder.append(this.isDiffusion);
        builder.append(", eventContent length = ");
        String content = this.eventContent;
        return Helpers.appendIntChar(builder, content != null ? content.length() : 0, '}');
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // A null flag is written as a single 0 byte with no int after it, while a value such as 3
        // becomes byte 1 followed by int 3, which lets the reader tell null apart from a number.
        if (this.isDiffusion == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.isDiffusion.intValue());
        }
        parcel.writeString(this.eventContent);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public SdkDiffusion(Parcel parcel) {
        // Reads in exactly the order writeToParcel wrote, and any nonzero presence byte means an
        // int follows.
        if (parcel.readByte() == 0) {
            this.isDiffusion = null;
        } else {
            this.isDiffusion = Integer.valueOf(parcel.readInt());
        }
        this.eventContent = parcel.readString();
    }

    public static final Parcelable.Creator<SdkDiffusion> CREATOR = new Parcelable.Creator<SdkDiffusion>() {

        @Override // android.os.Parcelable.Creator
        public SdkDiffusion createFromParcel(Parcel parcel) {
            return new SdkDiffusion(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public SdkDiffusion[] newArray(int size) {
            return new SdkDiffusion[size];
        }
    };
}
