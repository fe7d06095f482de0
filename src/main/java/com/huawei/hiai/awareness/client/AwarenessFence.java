package com.huawei.hiai.awareness.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * Parcelable awareness fence holding a key, a tag, a state and extra data.
 */
public final class AwarenessFence implements Parcelable {
    /**
     * Key for register fence.
     */
    public String fenceKey;

    /**
     * Tag for register fence.
     */
    public String fenceTag;

    /**
     * State for registered fence.
     */
    public FenceState state;

    /**
     * Extra data for registered fence.
     */
    public Bundle extras;

    /**
     * The read order fenceKey, fenceTag, state, extras must match writeToParcel. State is read
     * with FenceState's class loader so its class can be resolved.
     */
    private AwarenessFence(Parcel in) {
        this.fenceKey = in.readString();
        this.fenceTag = in.readString();
        this.state = in.readParcelable(FenceState.class.getClassLoader());
        this.extras = in.readBundle();
    }

    /**
     * Convert AwarenessFence object to a readable string.
     *
     * @return a readable string that present the AwarenessFence.
     */
    public String toString() {
        // Only fenceKey is shown. Tag, state and extras are left out.
        return String.format(Locale.ENGLISH, "AwarenessFence(%s)", this.fenceKey);
    }

    public static final Creator<AwarenessFence> CREATOR =
            new Creator<AwarenessFence>() {
                /**
                 * Creates a AwarenessFence object from a parcel.
                 *
                 * @param in the parcel to read.
                 * @return a AwarenessFence object.
                 */
                public AwarenessFence createFromParcel(Parcel in) {
                    return new AwarenessFence(in);
                }

                /**
                 * Creates an array of AwarenessFence
                 *
                 * @param size size of the array.
                 * @return an array of AwarenessFence.
                 */
                public AwarenessFence[] newArray(int size) {
                    return new AwarenessFence[size];
                }
            };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.fenceKey);
        out.writeString(this.fenceTag);
        // writeParcelable records the class before the object, and a null state is read back as
        // null.
        out.writeParcelable(this.state, flags);
        out.writeBundle(this.extras);
    }
}
