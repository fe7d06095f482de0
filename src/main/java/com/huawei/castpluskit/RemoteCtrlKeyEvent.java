/*
 * Wraps an Android KeyEvent so it can be parceled after the token 2. Both this class's CREATOR and
 * the shared RemoteCtrlEvent CREATOR can read it back.
 */
package com.huawei.castpluskit;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;

public class RemoteCtrlKeyEvent extends RemoteCtrlEvent implements Parcelable
{
	public static final Creator<RemoteCtrlKeyEvent> CREATOR=new Creator<RemoteCtrlKeyEvent>(){

		@Override
		public RemoteCtrlKeyEvent createFromParcel(Parcel source)
		{
			// skip the type token written by writeToParcel
			source.readInt();
			return new RemoteCtrlKeyEvent(source);
		}

		@Override
		public RemoteCtrlKeyEvent[] newArray(int size)
		{
			return new RemoteCtrlKeyEvent[size];
		}
	}
	;
	public KeyEvent keyEvent;

	public RemoteCtrlKeyEvent(Parcel source)
	{
		// Uses KeyEvent's class loader so the nested parcelable can be instantiated.
		this.keyEvent = (KeyEvent)source.readParcelable(KeyEvent.class.getClassLoader());
	}

	public  RemoteCtrlKeyEvent(KeyEvent keyEvent)
	{
		this.keyEvent = keyEvent;
	}

	public static RemoteCtrlKeyEvent createFromParcelBody(Parcel s)
	{
		return new RemoteCtrlKeyEvent(s);
	}

	public int describeContents()
	{
		return 0;
	}

	public long getEventTime()
	{
		// Delegates to the wrapped event, so keyEvent must be non-null here.
		return this.keyEvent.getEventTime();
	}

	public KeyEvent getKeyEvent()
	{
		return this.keyEvent;
	}

	public boolean isGenricInputEvent()
	{
		return true;
	}

	public void setKeyEvent(KeyEvent keyEvent) {
		this.keyEvent = keyEvent;
	}

	public void writeToParcel(Parcel dest,int flags)
	{
		// Token 2 must match REMOTE_CTRL_PARCEL_TOKEN_KEY_EVENT. The KeyEvent follows as a nested
		// parcelable written with flags 0.
		dest.writeInt(2);
		dest.writeParcelable(this.keyEvent,0);
	}
}
