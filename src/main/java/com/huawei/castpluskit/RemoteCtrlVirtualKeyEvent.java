/*
 * Holds a virtual key action, such as back or home, with an optional screen coordinate. It is
 * parceled after the token 3 as action, x, y. Either this class's CREATOR or the shared
 * RemoteCtrlEvent CREATOR can rebuild it.
 */
package com.huawei.castpluskit;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteCtrlVirtualKeyEvent extends RemoteCtrlEvent implements Parcelable
{
	/**
	 * Action codes 0 to 3 go into mAction, but no constructor or setter checks that a value is one
	 * of them.
	 */
	public static final int ACTION_BACK=0,ACTION_HOME=1,ACTION_QUICK_SETTING=3,ACTION_RECENT_APP=2;
	public static final Creator<RemoteCtrlVirtualKeyEvent> CREATOR=new Creator<RemoteCtrlVirtualKeyEvent>(){

		@Override
		public RemoteCtrlVirtualKeyEvent createFromParcel(Parcel source)
		{
			// skip the type token written by writeToParcel
			source.readInt();
			return new RemoteCtrlVirtualKeyEvent(source);
		}

		@Override
		public RemoteCtrlVirtualKeyEvent[] newArray(int size)
		{
			return new RemoteCtrlVirtualKeyEvent[size];
		}
	}
	;
	public int mAction;
	public double mCoordinateX,mCoordinateY;

	public RemoteCtrlVirtualKeyEvent(int action)
	{
		this.mAction=action;
		// The one-argument form places the event at (0, 0).
		this.mCoordinateX=0d;
		this.mCoordinateY=0d;
	}

	public RemoteCtrlVirtualKeyEvent(int action,double x,double y)
	{
		this.mAction=action;
		this.mCoordinateX=x;
		this.mCoordinateY=y;
	}

	public RemoteCtrlVirtualKeyEvent(Parcel source)
	{
		// Reads in writeToParcel's order after the token: action, x, y.
		this.mAction=source.readInt();
		this.mCoordinateX=source.readDouble();
		this.mCoordinateY=source.readDouble();
	}

	public static RemoteCtrlVirtualKeyEvent createFromParcelBody(Parcel s)
	{
		return new RemoteCtrlVirtualKeyEvent(s);
	}

	public int describeContents()
	{
		return 0;
	}

	public int getAction()
	{
		return this.mAction;
	}

	public long getEventTime()
	{
		// No time is stored, so this returns the moment of the call.
		return System.currentTimeMillis();
	}

	public double getX()
	{
		return this.mCoordinateX;
	}

	public double getY()
	{
		return this.mCoordinateY;
	}

	public boolean isGenricInputEvent()
	{
		return false;
	}

	public void setActon(int action)
	{
		this.mAction=action;
	}

	/**
	 * Takes an int and widens it to double, so a fractional position can only come from the
	 * three-argument constructor or a parcel.
	 */
	public void setX(int x)
	{
		this.mCoordinateX=x;
	}

	public void setY(int y)
	{
		this.mCoordinateY=y;
	}

	public void writeToParcel(Parcel dest,int flags)
	{
		// Token 3 must match REMOTE_CTRL_PARCEL_TOKEN_VIRTUAL_KEY_EVENT.
		dest.writeInt(3);
		dest.writeInt(this.mAction);
		dest.writeDouble(this.mCoordinateX);
		dest.writeDouble(this.mCoordinateY);
	}
}
