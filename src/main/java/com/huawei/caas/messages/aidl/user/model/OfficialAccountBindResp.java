/*
 * Parcelable response carrying a single string, accountLoginAddr, which is written and read as one
 * string. toString reports only its length.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OfficialAccountBindResp implements Parcelable {
    public static final Creator<OfficialAccountBindResp> CREATOR = new Creator<OfficialAccountBindResp>() {
        public OfficialAccountBindResp createFromParcel(Parcel source) {
            return new OfficialAccountBindResp(source);
        }

        public OfficialAccountBindResp[] newArray(int size) {
            return new OfficialAccountBindResp[size];
        }
    };
    public String accountLoginAddr;

    public OfficialAccountBindResp() {
    }

    public int describeContents() {
        return 0;
    }

    public String getAccountLoginAddr() {
        return this.accountLoginAddr;
    }

    public void setAccountLoginAddr(String accountLoginAddr) {
        this.accountLoginAddr = accountLoginAddr;
    }

    /**
     * Prints the address's length, not its text. For example, a null address prints 0 and "abc"
     * prints 3.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("accountLoginAddr length = ");
        builder.append(this.accountLoginAddr == null ? 0 : this.accountLoginAddr.length());
        return builder.toString();
    }

    /**
     * The single writeString here is matched by the single readString in the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountLoginAddr);
    }

    public OfficialAccountBindResp(Parcel in) {
        this.accountLoginAddr = in.readString();
    }
}
