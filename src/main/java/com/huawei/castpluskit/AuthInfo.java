/*
 * Holds an incoming-connection auth setting (mode, optional code and a changed flag) and moves it
 * between processes through a Parcel. The parcel constructor must read the fields in exactly the
 * order writeToParcel writes them.
 */
package com.huawei.castpluskit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Authentication mode for incoming connections (1 = pin code shown here, 2 = fixed auth code).
 */
public class AuthInfo implements Parcelable {
    public static final Creator<AuthInfo> CREATOR = new Creator<AuthInfo>() {
        @Override // android.os.Parcelable.Creator
        public AuthInfo createFromParcel(Parcel in) {
            return new AuthInfo(in);
        }

        @Override // android.os.Parcelable.Creator
        public AuthInfo[] newArray(int size) {
            return new AuthInfo[size];
        }
    };
    public String mAuthCode;
    public int mAuthMode;
    /**
     * Only the parcel constructor sets this here; both public constructors leave it false.
     */
    public boolean mIsAuthCodeChanged;

    public AuthInfo(int authMode) {
        this.mAuthMode = authMode;
    }

    public AuthInfo(int authMode, String authCode) {
        this.mAuthMode = authMode;
        this.mAuthCode = authCode;
    }

    public AuthInfo(Parcel in) {
        this.mAuthMode = in.readInt();
        this.mAuthCode = in.readString();
        // The flag travels as an int because it is written that way: 0 reads back as false and any
        // other value as true.
        this.mIsAuthCodeChanged = in.readInt() != 0;
    }

    public int getAuthMode() {
        return this.mAuthMode;
    }

    public String getAuthCode() {
        return this.mAuthCode;
    }

    public boolean getIsAuthCodeChanged() {
        return this.mIsAuthCodeChanged;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mAuthMode);
        dest.writeString(this.mAuthCode);
        // Mirrors the int encoding that the parcel constructor reads back.
        dest.writeInt(this.mIsAuthCodeChanged ? 1 : 0);
    }
}
