package com.huawei.castpluskit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the events the sink service sends to an IEventListener; on the wire only the event id.
 */
public class Event implements Parcelable {
    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override // android.os.Parcelable.Creator
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override // android.os.Parcelable.Creator
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
    public int mEventId;

    public Event(int eventId) {
        this.mEventId = eventId;
    }

    public Event(Parcel in) {
        this.mEventId = in.readInt();
    }

    public int getEventId() {
        return this.mEventId;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mEventId);
    }
}
