/*
 * Carries an optional device type and a list of origin media ids across an Android Parcel. The
 * device type goes first, as a presence byte plus an int when present, followed by the string
 * list, and the Parcel constructor reads them back in that order.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SdkEmoticonQueryEntity implements Parcelable {
    public static final Parcelable.Creator<SdkEmoticonQueryEntity> CREATOR = new Parcelable.Creator<SdkEmoticonQueryEntity>() {

        @Override // android.os.Parcelable.Creator
        public SdkEmoticonQueryEntity createFromParcel(Parcel parcel) {
            return new SdkEmoticonQueryEntity(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public SdkEmoticonQueryEntity[] newArray(int size) {
            return new SdkEmoticonQueryEntity[size];
        }
    };
    public static final String TAG = "SdkEmoticonQueryEntity";
    public Integer deviceType;
    public List<String> originMediaIdList;

    public int describeContents() {
        return 0;
    }

    public SdkEmoticonQueryEntity() {
    }

    public Integer getDeviceType() {
        return this.deviceType;
    }

    public List<String> getOriginMediaIdList() {
        return this.originMediaIdList;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setOriginMediaIdList(List<String> originMediaIdList) {
        this.originMediaIdList = originMediaIdList;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        if (this.deviceType == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.deviceType.intValue());
        }
        parcel.writeStringList(this.originMediaIdList);
    }

    /**
     * A null parcel makes the constructor return at once, leaving both fields null, the same as
     * after the no-argument constructor.
     */
    public SdkEmoticonQueryEntity(Parcel parcel) {
        if (parcel == null) {
            String tag = TAG;
            return;
        }
        // Byte 0 restores a null device type; otherwise the following int is boxed, so a type of 2
        // is read as byte 1 and then int 2.
        if (parcel.readByte() == 0) {
            this.deviceType = null;
        } else {
            this.deviceType = Integer.valueOf(parcel.readInt());
        }
        this.originMediaIdList = parcel.createStringArrayList();
    }
}
