/*
 * Immutable event holding only an int id. It is written to a parcel as that single int and read
 * back as one.
 */
package com.huawei.connection.nearby;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Service event sent to a ServiceCallback; on the wire only the event id.
 */
public class Event implements Parcelable {
    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            // There is no Parcel constructor, so this line and writeToParcel alone define the
            // layout and must stay in step.
            return new Event(in.readInt());
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
    public final int mEventId;

    public Event(int eventId) {
        this.mEventId = eventId;
    }

    public int getEventId() {
        return mEventId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mEventId);
    }
}
