package com.huawei.hiai.awareness.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * Awareness snapshot holding an id and extra data.
 */
public class AwarenessSnapshot implements Parcelable {
    /**
     * Id for snapshot.
     */
    public int snapshotId;

    /**
     * Extra data for snapshot.
     */
    public Bundle extras;

    /**
     * Reads snapshotId then extras, in the same order writeToParcel writes them. A null Bundle
     * comes back as null.
     */
    private AwarenessSnapshot(Parcel in) {
        this.snapshotId = in.readInt();
        this.extras = in.readBundle();
    }

    /**
     * Convert AwarenessSnapshot object to a readable string.
     *
     * @return a readable string that present the AwarenessSnapshot.
     */
    public String toString() {
        // Locale.ENGLISH keeps %d in ASCII digits whatever the device locale.
        return String.format(Locale.ENGLISH, "AwarenessSnapshot(%d)", this.snapshotId);
    }

    public static final Creator<AwarenessSnapshot> CREATOR =
            new Creator<AwarenessSnapshot>() {
                /**
                 * Creates a AwarenessSnapshot object from a parcel.
                 *
                 * @param in the parcel to read.
                 * @return a AwarenessSnapshot object.
                 */
                public AwarenessSnapshot createFromParcel(Parcel in) {
                    return new AwarenessSnapshot(in);
                }

                /**
                 * Creates an array of AwarenessSnapshot.
                 *
                 * @param size size of the array.
                 * @return an array of AwarenessSnapshot.
                 */
                public AwarenessSnapshot[] newArray(int size) {
                    return new AwarenessSnapshot[size];
                }
            };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.snapshotId);
        out.writeBundle(this.extras);
    }
}
