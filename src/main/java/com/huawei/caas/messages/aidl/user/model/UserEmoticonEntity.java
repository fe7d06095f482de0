/*
 * Describes a set of emoticon media URLs for one device type, together with a file size limit.
 * isValid checks the entity, and it crosses processes as a Parcelable. isValid requires a device
 * type accepted by RegexUtils.isDeviceType and at least one non-empty URL, and it ignores
 * fileSizeLimit. The parcel layout is a presence byte with an optional int for deviceType, then
 * the URL list.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

import java.util.List;

/**
 * Emoticon resource entity
 */
public class UserEmoticonEntity implements Parcelable {

    public static final String TAG = UserEmoticonEntity.class.getSimpleName();

    public Integer deviceType;

    public List<String> mediaUrls;

    /**
     * file size limit
     */
    public int fileSizeLimit;

    /**
     * checks the required params
     */
    public boolean isValid() {
        if (!RegexUtils.isDeviceType(deviceType, true)) {
            return false;
        }

        // A null or empty list fails at once. Otherwise the loop below stops at the first entry
        // that is neither null nor empty. For example, ["", "a.png"] passes, while ["", null]
        // fails because TextUtils.isEmpty treats null as empty.
        if (this.mediaUrls == null || this.mediaUrls.size() == 0) {
            return false;
        }
        boolean isExistUrl = false;
        for (String url : this.mediaUrls) {
            if (!TextUtils.isEmpty(url)) {
                isExistUrl = true;
                break;
            }
        }
        if (!isExistUrl) {
            return false;
        }
        return true;
    }

    public UserEmoticonEntity() {

    }

    public static final Creator<UserEmoticonEntity> CREATOR = new Creator<UserEmoticonEntity>() {
        @Override
        public UserEmoticonEntity createFromParcel(Parcel in) {
            return new UserEmoticonEntity(in);
        }

        @Override
        public UserEmoticonEntity[] newArray(int size) {
            return new UserEmoticonEntity[size];
        }
    };

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public List<String> getMediaUrls() {
        return mediaUrls;
    }

    public void setMediaUrls(List<String> mediaUrls) {
        this.mediaUrls = mediaUrls;
    }

    public int getFileSizeLimit() {
        return fileSizeLimit;
    }

    public void setFileSizeLimit(int fileSizeLimit) {
        this.fileSizeLimit = fileSizeLimit;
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
        // fileSizeLimit is written after mediaUrls, so an entity rebuilt from a parcel keeps it.
        dest.writeStringList(this.mediaUrls);
        dest.writeInt(this.fileSizeLimit);
    }

    public UserEmoticonEntity(Parcel in) {
        // A null parcel returns an object with the defaults: deviceType and mediaUrls null, and
        // fileSizeLimit 0.
        if (in == null) {
            return;
        }
        if (in.readByte() == 0) {
            this.deviceType = null;
        } else {
            this.deviceType = in.readInt();
        }
        // createStringArrayList returns null when the sender wrote a null list, so mediaUrls can
        // come back null even though the parcel was read.
        this.mediaUrls = in.createStringArrayList();
        this.fileSizeLimit = in.readInt();
    }
}
