package com.huawei.hiai.awareness.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * AwarenessEnvelope is a data structure that used to transfer result data.
 *
 */
public class AwarenessEnvelope implements Parcelable {
    /**
     * Unique key that identify the AwarenessEnvelope.
     */
    public String key;

    /**
     * Bundle that used to put result data.
     */
    public Bundle data;

    /**
     * Fields are read in the order writeToParcel writes them, key then data. Changing one side
     * alone shifts every field after it.
     */
    private AwarenessEnvelope(Parcel in) {
        this.key = in.readString();
        this.data = in.readBundle();
    }

    /**
     * Convert AwarenessEnvelope object to a readable string.
     *
     * @return a readable string that present the AwarenessEnvelope.
     */
    public String toString() {
        // Only the key is shown. Locale.ENGLISH keeps the output independent of the device locale.
        return String.format(Locale.ENGLISH, "AwarenessEnvelope(%s)", this.key);
    }

    public static final Creator<AwarenessEnvelope> CREATOR =
        new Creator<AwarenessEnvelope>() {
            /**
             * Creates a AwarenessEnvelope object from a parcel.
             *
             * @param in the parcel to read.
             * @return a AwarenessEnvelope object.
             */
            public AwarenessEnvelope createFromParcel(Parcel in) {
                return new AwarenessEnvelope(in);
            }

            /**
             * Creates an array of AwarenessEnvelope.
             *
             * @param size size of the array.
             * @return an array of AwarenessEnvelope.
             */
            public AwarenessEnvelope[] newArray(int size) {
                return new AwarenessEnvelope[size];
            }
        };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.key);
        out.writeBundle(this.data);
    }
}
