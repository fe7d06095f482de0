/*
 * Holds an input-method event: an input type, raw content bytes, a focus state byte and two cursor
 * points. It is parceled after the token 4. Either this class's CREATOR or the shared
 * RemoteCtrlEvent CREATOR can rebuild it; the only difference is who reads the token before the
 * body constructor runs.
 */
package com.huawei.castpluskit;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteCtrlInputMethodEvent extends RemoteCtrlEvent implements Parcelable
{
	public static final Creator<RemoteCtrlInputMethodEvent> CREATOR=new Creator<RemoteCtrlInputMethodEvent>(){

		@Override
		public RemoteCtrlInputMethodEvent createFromParcel(Parcel source)
		{
			// skip the type token written by writeToParcel
			source.readInt();
			return new RemoteCtrlInputMethodEvent(source);
		}

		@Override
		public RemoteCtrlInputMethodEvent[] newArray(int size)
		{
			return new RemoteCtrlInputMethodEvent[size];
		}
	}
	;
	public static final int INPUT_TYPE_CONTENT=0,INPUT_TYPE_FOCUS=1;
	public double mCursorX1,mCursorX2,mCursorY1,mCursorY2;
	public byte mFocusStat;
	public int mInputType;
	public byte[] mInputContents;

	public RemoteCtrlInputMethodEvent(int inputType)
	{
		this.mInputType = inputType;
	}

	/**
	 * Reads the body after the token in writeToParcel's order: type, content, focus, then X1, Y1,
	 * X2, Y2. This pairs each point's coordinates rather than following the field declaration
	 * order.
	 */
	public RemoteCtrlInputMethodEvent(Parcel source)
	{
		this.mInputType = source.readInt();
		this.mInputContents = source.createByteArray();
		this.mFocusStat = source.readByte();
		this.mCursorX1 = source.readDouble();
		this.mCursorY1 = source.readDouble();
		this.mCursorX2 = source.readDouble();
		this.mCursorY2 = source.readDouble();
	}

	/**
	 * Expects the token to be already read, as it is in the shared CREATOR.
	 */
	public static RemoteCtrlInputMethodEvent createFromParcelBody(Parcel s)
	{
		return new RemoteCtrlInputMethodEvent(s);
	}

	public int describeContents()
	{
		return 0;
	}

	public double getCursorX1()
	{
		return this.mCursorX1;
	}

	public double getCursorX2()
	{
		return this.mCursorX2;
	}

	public double getCursorY1()
	{
		return this.mCursorY1;
	}

	public double getCursorY2()
	{
		return this.mCursorY2;
	}

	public long getEventTime()
	{
		// No time is stored, so this returns the moment of the call, not when the event happened.
		return System.currentTimeMillis();
	}

	public byte getFocusStat()
	{
		return this.mFocusStat;
	}

	public byte[] getInputContent()
	{
		return this.mInputContents;
	}

	public int getInputType()
	{
		return this.mInputType;
	}

	public boolean isGenricInputEvent()
	{
		return false;
	}

	public void setCursorX1(double x1)
	{
		this.mCursorX1 = x1;
	}

	public void setCursorX2(double x2)
	{
		this.mCursorX2 = x2;
	}

	public void setCursorY1(double y1)
	{
		this.mCursorY1 = y1;
	}

	public void setCursorY2(double y2)
	{
		this.mCursorY2 = y2;
	}

	public void setFocusStat(byte stat)
	{
		this.mFocusStat = stat;
	}

	public void setInputContent(byte[] content)
	{
		// Stores a copy of the array; a null argument throws NullPointerException on
		// content.length.
		this.mInputContents = new byte[content.length];
		System.arraycopy(content, 0, this.mInputContents, 0, content.length);
	}

	public void setInputType(int type)
	{
		this.mInputType = type;
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		// Token 4 must match REMOTE_CTRL_PARCEL_TOKEN_INPUT_METHOD_EVENT.
		dest.writeInt(4);
		dest.writeInt(this.mInputType);
		dest.writeByteArray(this.mInputContents);
		dest.writeByte(this.mFocusStat);
		dest.writeDouble(this.mCursorX1);
		dest.writeDouble(this.mCursorY1);
		dest.writeDouble(this.mCursorX2);
		dest.writeDouble(this.mCursorY2);
	}
}
