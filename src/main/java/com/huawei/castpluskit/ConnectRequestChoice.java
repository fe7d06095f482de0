/*
 * Wraps a single int choice so it can cross process boundaries as a Parcelable; that one int is
 * the whole parcel form.
 */
package com.huawei.castpluskit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's answer to an incoming connection request, passed on to the device manager.
 */
public class ConnectRequestChoice implements Parcelable {
    public static final Creator<ConnectRequestChoice> CREATOR = new Creator<ConnectRequestChoice>() {
        @Override // android.os.Parcelable.Creator
        public ConnectRequestChoice createFromParcel(Parcel in) {
            // Reads the single int written by writeToParcel and passes it straight to the public
            // constructor.
            return new ConnectRequestChoice(in.readInt());
        }

        @Override // android.os.Parcelable.Creator
        public ConnectRequestChoice[] newArray(int size) {
            return new ConnectRequestChoice[size];
        }
    };
    public int mChoice;

    public ConnectRequestChoice(int choice) {
        this.mChoice = choice;
    }

    public int getChoice() {
        return this.mChoice;
    }

    @Override
    public String toString() {
        // Prints only the bare number with no class name, so a choice of 1 prints as "1".
        return String.valueOf(this.mChoice);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mChoice);
    }
}
