/*
 * Carries one outgoing data block as a Parcelable, so it can be flattened into a Parcel and
 * rebuilt on the other side. writeToParcel and CREATOR must keep the same field order: deviceId,
 * moduleName, type, data, len.
 */
package com.huawei.connection.nearby;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One block of data for a peer: target device, sending module, data type, bytes and length.
 */
public class SendDataPara implements Parcelable {
    public static final Creator<SendDataPara> CREATOR = new Creator<SendDataPara>() {
        @Override
        public SendDataPara createFromParcel(Parcel in) {
            SendDataPara para = new SendDataPara();
            para.deviceId = in.readString();
            para.moduleName = in.readString();
            para.type = in.readInt();
            // createByteArray reads the length-prefixed array that writeByteArray wrote, so a null
            // data field comes back as null.
            para.data = in.createByteArray();
            para.len = in.readInt();
            return para;
        }

        @Override
        public SendDataPara[] newArray(int size) {
            return new SendDataPara[size];
        }
    };
    public String deviceId;
    public String moduleName;
    public int type;
    public byte[] data;
    /**
     * len travels as its own int and is not taken from data.length here.
     */
    public int len;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(moduleName);
        dest.writeInt(type);
        dest.writeByteArray(data);
        dest.writeInt(len);
    }
}
