/*
 * Turns an Android scroll MotionEvent into a remote-control wheel event and sends it between
 * processes as a Parcelable. The MotionEvent constructor sorts the scroll into vertical,
 * horizontal or unknown, and fills in direction, distance, time and position. writeToParcel writes
 * a leading int and then the fields. CREATOR skips that int, and createFromParcelBody rebuilds the
 * object through the Parcel constructor. The read order and the write order must match field by
 * field.
 */
package com.huawei.castpluskit;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;

public class RemoteCtrlWheelEvent extends RemoteCtrlEvent implements Parcelable {
    public static final Creator<RemoteCtrlWheelEvent> CREATOR = new Creator<RemoteCtrlWheelEvent>() {
        @Override
        public RemoteCtrlWheelEvent[] newArray(int size) {
            return new RemoteCtrlWheelEvent[size];
        }

        @Override
        public RemoteCtrlWheelEvent createFromParcel(Parcel in) {
            // Drops the leading int that writeToParcel puts first, so the body constructor starts
            // reading at wheelType.
            in.readInt();
            return RemoteCtrlWheelEvent.createFromParcelBody(in);
        }
    };
    public static final int REMOTECTRL_WHEEL_DIRECTIOIN_DOWN_RIGHT = 0;
    public static final int REMOTECTRL_WHEEL_DIRECTIOIN_UP_LEFT = 1;
    public static final int REMOTECTRL_WHEEL_MINUS_ONE = -1;
    public static final int REMOTECTRL_WHEEL_ONE = 1;
    public static final int REMOTECTRL_WHEEL_TYPE_HORIZONTAL = 2;
    public static final int REMOTECTRL_WHEEL_TYPE_UNKNOWN = 0;
    public static final int REMOTECTRL_WHEEL_TYPE_VERTICAL = 1;
    public static final int REMOTECTRL_WHEEL_ZERO = 0;
    public int wheelType;
    public int wheelDirection;
    public int wheelDistance;
    public long eventTime;
    public double coordinateX;
    public double coordinateY;

    /**
     * Reads only the body, in the exact order writeToParcel writes it after its leading int: type,
     * direction, time, distance, x, y. The parcel must already be past that int.
     */
    public RemoteCtrlWheelEvent(Parcel in) {
        wheelType = in.readInt();
        wheelDirection = in.readInt();
        eventTime = in.readLong();
        wheelDistance = in.readInt();
        coordinateX = in.readDouble();
        coordinateY = in.readDouble();
    }

    public RemoteCtrlWheelEvent(MotionEvent event) {
        int vScroll;
        int hScroll;
        // 8 is MotionEvent.ACTION_SCROLL. Any other action gives an UNKNOWN event whose other
        // fields all stay at zero.
        if (event.getAction() != 8) {
            wheelType = REMOTECTRL_WHEEL_TYPE_UNKNOWN;
            return;
        }
        eventTime = event.getEventTime();
        coordinateX = (double) event.getX();
        coordinateY = (double) event.getY();
        // Axes 9 and 10 are the platform's vertical and horizontal scroll axes. Rounding turns
        // -0.4 into 0, so it counts as no scroll, and turns -2.6 into -3, which below gives
        // direction DOWN_RIGHT and distance 3.
        vScroll = Math.round(event.getAxisValue(9));
        hScroll = Math.round(event.getAxisValue(10));
        // Only a scroll along exactly one axis is classified. The 1 here equals
        // REMOTECTRL_WHEEL_TYPE_VERTICAL; a negative value maps to DOWN_RIGHT and a positive one
        // to UP_LEFT.
        if (vScroll != 0 && hScroll == 0) {
            wheelType = 1;
            if (vScroll < 0) {
                wheelDirection = REMOTECTRL_WHEEL_DIRECTIOIN_DOWN_RIGHT;
            } else {
                wheelDirection = REMOTECTRL_WHEEL_DIRECTIOIN_UP_LEFT;
            }
            wheelDistance = Math.abs(vScroll);
        } else if (vScroll != 0 || hScroll == 0) {
            wheelType = REMOTECTRL_WHEEL_TYPE_UNKNOWN;
        } else {
            // Only a scroll on the horizontal axis alone reaches here; 2 equals
            // REMOTECTRL_WHEEL_TYPE_HORIZONTAL.
            wheelType = 2;
            if (hScroll < 0) {
                wheelDirection = REMOTECTRL_WHEEL_DIRECTIOIN_DOWN_RIGHT;
            } else {
                wheelDirection = REMOTECTRL_WHEEL_DIRECTIOIN_UP_LEFT;
            }
            wheelDistance = Math.abs(hScroll);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // CREATOR reads this leading int and discards it; it is not part of the body that the
        // Parcel constructor reads.
        out.writeInt(5);
        out.writeInt(wheelType);
        out.writeInt(wheelDirection);
        out.writeLong(eventTime);
        out.writeInt(wheelDistance);
        out.writeDouble(coordinateX);
        out.writeDouble(coordinateY);
    }

    public int getWheelType() {
        return wheelType;
    }

    public void setWheelType(int wheelType) {
        this.wheelType = wheelType;
    }

    public int getWheelDirection() {
        return wheelDirection;
    }

    public void setWheelDirection(int wheelDirection) {
        this.wheelDirection = wheelDirection;
    }

    public int getWheelDistance() {
        return wheelDistance;
    }

    public void setWheelDistance(int wheelDistance) {
        this.wheelDistance = wheelDistance;
    }

    @Override
    public long getEventTime() {
        return eventTime;
    }

    public double getCoordinateX() {
        return coordinateX;
    }

    public void setCoordinateX(double coordinateX) {
        this.coordinateX = coordinateX;
    }

    public double getCoordinateY() {
        return coordinateY;
    }

    public void setCoordinateY(double coordinateY) {
        this.coordinateY = coordinateY;
    }

    @Override
    public boolean isGenricInputEvent() {
        return true;
    }

    public static RemoteCtrlWheelEvent createFromParcelBody(Parcel in) {
        return new RemoteCtrlWheelEvent(in);
    }
}
