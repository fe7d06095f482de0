/*
 * Carries the response to an official account notify request as one string of response content
 * across a Parcel. The single field is written and read with writeString and readString, which
 * also carry null.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

public class OfficialAccountNotifyResp implements Parcelable {
    public static final Parcelable.Creator<OfficialAccountNotifyResp> CREATOR = new Parcelable.Creator<OfficialAccountNotifyResp>() {

        @Override // android.os.Parcelable.Creator
        public OfficialAccountNotifyResp[] newArray(int size) {
            return new OfficialAccountNotifyResp[size];
        }

        @Override // android.os.Parcelable.Creator
        public OfficialAccountNotifyResp createFromParcel(Parcel parcel) {
            return new OfficialAccountNotifyResp(parcel);
        }
    };
    /**
     * This may be null; the no-argument constructor leaves it unset.
     */
    public String respMsgContent;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getRespMsgContent() {
        return this.respMsgContent;
    }

    public void setRespMsgContent(String respMsgContent) {
        this.respMsgContent = respMsgContent;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.joinBuilder("OfficialAccountNotifyResp{", "respMsgContent = ");
        // The content is logged only after passing through MoreStrings.maskPhoneNumber, so any
        // change to this log line should keep that call around the field.
        builder.append(MoreStrings.maskPhoneNumber(this.respMsgContent));
        builder.append("}");
        return builder.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.respMsgContent);
    }

    public OfficialAccountNotifyResp() {
    }

    public OfficialAccountNotifyResp(Parcel parcel) {
        this.respMsgContent = parcel.readString();
    }
}
