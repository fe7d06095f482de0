/*
 * Wraps an Android MotionEvent so it can be parceled after the token 1. Both this class's CREATOR
 * and the shared RemoteCtrlEvent CREATOR can read it back.
 */
package com.huawei.castpluskit;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;

public class RemoteCtrlMotionEvent extends RemoteCtrlEvent implements Parcelable
{
	public static final Creator<RemoteCtrlMotionEvent> CREATOR=new Creator<RemoteCtrlMotionEvent>(){

		@Override
		public RemoteCtrlMotionEvent createFromParcel(Parcel source)
		{
			// skip the type token written by writeToParcel
			source.readInt();
			return new RemoteCtrlMotionEvent(source);
		}

		@Override
		public RemoteCtrlMotionEvent[] newArray(int size)
		{
			return new RemoteCtrlMotionEvent[size];
		}
	}
	;
	public MotionEvent motionEvent;

	public RemoteCtrlMotionEvent(Parcel source)
	{
		// Uses MotionEvent's class loader so the nested parcelable can be instantiated.
		this.motionEvent = (MotionEvent)source.readParcelable(MotionEvent.class.getClassLoader());
	}

	public RemoteCtrlMotionEvent(MotionEvent motionEvent)
	{
		this.motionEvent = motionEvent;
	}

	public static RemoteCtrlMotionEvent createFromParcelBody(Parcel s)
	{
		return new RemoteCtrlMotionEvent(s);
	}

	public int describeContents()
	{
		return 0;
	}

	public long getEventTime()
	{
		// Delegates to the wrapped event, so motionEvent must be non-null here.
		return this.motionEvent.getEventTime();
	}

	public MotionEvent getMotionEvent()
	{
		return this.motionEvent;
	}

	public boolean isGenricInputEvent()
	{
		return true;
	}

	public void setMotionEvent(MotionEvent motionEvent)
	{
		this.motionEvent = motionEvent;
	}

	public void writeToParcel(Parcel dest,int flags)
	{
		// Token 1 must match REMOTE_CTRL_PARCEL_TOKEN_MOTION_EVENT. The MotionEvent follows as a
		// nested parcelable written with flags 0.
		dest.writeInt(1);
		dest.writeParcelable(this.motionEvent,0);
	}
}
