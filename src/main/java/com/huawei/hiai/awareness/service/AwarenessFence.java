/*
 * A fence that travels in a Parcel, keyed by type, subType and condition plus an optional tag,
 * with slots for the caller package and extra info that are filled in before registration. The
 * four-argument constructor derives fenceId from the key values. The Parcel constructor reads
 * fields back in exactly the order writeToParcel writes them. isValidSize bounds the string list
 * on both sides, so only lists of 1 to 1024 values cross a parcel.
 */
package com.huawei.hiai.awareness.service;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.log.Helpers;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AwarenessFence implements Parcelable {
    public int type = 0;

    public int subType = -1;

    public int condition = -1;

    public String tag = null;

    public String name = null;

    public String description = null;

    public long timestamp = 0;

    public String serviceName = null;

    public List<String> values = null;

    public String callerPackage = null;

    public String fenceId = null;

    public String extraInfo = null;

    public AwarenessFence(int type, int subType, int condition, String tag) {
        this.type = type;
        this.subType = subType;
        this.condition = condition;
        this.tag = tag;
        // TextUtils.isEmpty treats both null and "" as no tag, and either one takes the plain
        // branch below.
        if (!TextUtils.isEmpty(tag)) {
            // The comma-joined numbers, the "~" separator and the tag are handed to
            // Helpers.appendTwoStrings to form the id.
            fenceId = Helpers.appendTwoStrings(
                new StringBuilder().append(type).append(",").append(subType).append(",").append(condition), "~", tag);

        } else {
            // Without a tag the id is just the three numbers, e.g. type 1, subType 2 and condition
            // 3 give "1,2,3".
            fenceId = type + "," + subType + "," + condition;
        }
    }

    /**
     * The read order must stay the mirror of writeToParcel; ExtendAwarenessFence calls this
     * constructor and then reads its own Bundle from the same position onward.
     */
    public AwarenessFence(Parcel in) {
        this.type = in.readInt();
        this.subType = in.readInt();
        this.condition = in.readInt();
        this.tag = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.timestamp = in.readLong();
        this.serviceName = in.readString();
        this.callerPackage = in.readString();
        this.fenceId = in.readString();
        this.extraInfo = in.readString();
        // isValidSize fun check n > 0 && n <= 1024.
        int dataLength = in.readInt();
        if (isValidSize(dataLength)) {
            String[] dataArray = new String[dataLength];
            // The array is pre-sized from the count just read, which has to equal the length
            // written by writeStringArray for the read to succeed.
            in.readStringArray(dataArray);
            // Arrays.asList returns a fixed-size list backed by the array, so add and remove on
            // the received values throw.
            this.values = Arrays.asList(dataArray);
        }
    }

    public void setCallerPackage(String callerPackage) {
        this.callerPackage = callerPackage;
    }

    public String getFenceId() {
        return this.fenceId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getCallerPackage() {
        return this.callerPackage;
    }

    /**
     * The same bound is used when reading, when writing and by the subclass's writer, and being
     * final keeps them all consistent.
     */
    public final boolean isValidSize(int n) {
        return (n > 0 && n <= 1024);
    }

    @Override
    public String toString() {
        // Only the three numeric keys are printed; the tag, id and caller package are left out.
        return String.format(Locale.ENGLISH, "AwarenessFence{%d, %d, %d}", this.type, this.subType, this.condition);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.subType);
        dest.writeInt(this.condition);
        dest.writeString(this.tag);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeLong(this.timestamp);
        dest.writeString(this.serviceName);
        dest.writeString(this.callerPackage);
        dest.writeString(this.fenceId);
        dest.writeString(this.extraInfo);
        // The count goes first so the reader can size its array before reading the strings.
        if (this.values != null && isValidSize(this.values.size())) {
            String[] array = this.values.toArray(new String[0]);
            dest.writeInt(array.length);
            dest.writeStringArray(array);
        } else {
            // A single 0 stands for "no values", and the reader then skips the array entirely.
            dest.writeInt(0);
        }
    }

    public static final Creator<AwarenessFence> CREATOR = new Creator<AwarenessFence>() {
        public AwarenessFence createFromParcel(Parcel in) {
            AwarenessFence result = new AwarenessFence(in);
            return result;
        }

        public AwarenessFence[] newArray(int size) {
            return new AwarenessFence[size];
        }
    };
}
