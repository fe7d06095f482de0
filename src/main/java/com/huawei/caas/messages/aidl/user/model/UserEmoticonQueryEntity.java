/*
 * Carries a device type and a list of original file paths for an emoticon query, and crosses
 * processes as a Parcelable. isValid checks only deviceType through RegexUtils.isDeviceType, so a
 * null or empty originFilePathList still passes. The parcel holds a presence byte with an optional
 * int for deviceType, then the path list.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

import java.util.List;

/**
 * Emoticon resource query entity
 */
public class UserEmoticonQueryEntity implements Parcelable {

    public static final String TAG = UserEmoticonQueryEntity.class.getSimpleName();

    public Integer deviceType;

    /**
     * Never inspected by isValid. It is carried only through the parcel and the accessors.
     */
    public List<String> originFilePathList;

    /**
     * checks the required params
     */
    public boolean isValid() {
        if (!RegexUtils.isDeviceType(deviceType, true)) {
            return false;
        }

        return true;
    }

    public UserEmoticonQueryEntity() {

    }

    public static final Creator<UserEmoticonQueryEntity> CREATOR = new Creator<UserEmoticonQueryEntity>() {
        @Override
        public UserEmoticonQueryEntity createFromParcel(Parcel in) {
            return new UserEmoticonQueryEntity(in);
        }

        @Override
        public UserEmoticonQueryEntity[] newArray(int size) {
            return new UserEmoticonQueryEntity[size];
        }
    };

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public List<String> getOriginFilePathList() {
        return originFilePathList;
    }

    public void setOriginFilePathList(List<String> originFilePathList) {
        this.originFilePathList = originFilePathList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.deviceType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.deviceType);
        }
        dest.writeStringList(this.originFilePathList);
    }

    public UserEmoticonQueryEntity(Parcel in) {
        // A null parcel returns an object with both fields still null.
        if (in == null) {
            return;
        }
        if (in.readByte() == 0) {
            this.deviceType = null;
        } else {
            this.deviceType = in.readInt();
        }
        // Read last, matching writeToParcel. A null list written by the sender comes back as null
        // rather than as an empty list.
        this.originFilePathList = in.createStringArrayList();
    }
}
