/*
 * Base type for remote control input events sent through Parcels. Its shared CREATOR reads a
 * leading int token and passes the rest of the parcel to the matching subclass. Each subclass
 * writes its own token first in writeToParcel. Each subclass's createFromParcelBody expects that
 * token to have been read already.
 */
package com.huawei.castpluskit;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class RemoteCtrlEvent implements Parcelable {
    public static final Creator<RemoteCtrlEvent> CREATOR = new Creator<RemoteCtrlEvent>() {
        public RemoteCtrlEvent createFromParcel(Parcel source) {
            // The token must equal the int literal that the subclass writes first. An unknown
            // token yields null instead of an event.
            switch (source.readInt()) {
                case RemoteCtrlEvent.REMOTE_CTRL_PARCEL_TOKEN_MOTION_EVENT /*1*/:
                    return RemoteCtrlMotionEvent.createFromParcelBody(source);
                case RemoteCtrlEvent.REMOTE_CTRL_PARCEL_TOKEN_KEY_EVENT /*2*/:
                    return RemoteCtrlKeyEvent.createFromParcelBody(source);
                case RemoteCtrlEvent.REMOTE_CTRL_PARCEL_TOKEN_VIRTUAL_KEY_EVENT /*3*/:
                    return RemoteCtrlVirtualKeyEvent.createFromParcelBody(source);
                case RemoteCtrlEvent.REMOTE_CTRL_PARCEL_TOKEN_INPUT_METHOD_EVENT /*4*/:
                    return RemoteCtrlInputMethodEvent.createFromParcelBody(source);
                case RemoteCtrlEvent.REMOTE_CTRL_PARCEL_TOKEN_WHEEL_EVENT /*5*/:
                    return new RemoteCtrlWheelEvent(source);
                default:
                    return null;
            }
        }

        public RemoteCtrlEvent[] newArray(int size) {
            return new RemoteCtrlEvent[size];
        }
    };
    public static final int REMOTE_CTRL_PARCEL_TOKEN_INPUT_METHOD_EVENT = 4;
    public static final int REMOTE_CTRL_PARCEL_TOKEN_KEY_EVENT = 2;
    public static final int REMOTE_CTRL_PARCEL_TOKEN_MOTION_EVENT = 1;
    public static final int REMOTE_CTRL_PARCEL_TOKEN_VIRTUAL_KEY_EVENT = 3;
    public static final int REMOTE_CTRL_PARCEL_TOKEN_WHEEL_EVENT = 5;

    public abstract long getEventTime();

    public abstract boolean isGenricInputEvent();

    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing here; each event subclass shown overrides it to write its token and body.
     */
    public void writeToParcel(Parcel dest, int flags) {
    }

    public RemoteCtrlEvent() {
    }

    /**
     * Reads nothing from the parcel; subclasses read their own body.
     */
    public RemoteCtrlEvent(Parcel source) {
    }
}
