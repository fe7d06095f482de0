/*
 * Carries an emoticon-add payload across a Parcel: a media URL, an AES key string and a file size
 * limit. It also carries the account id, device id and device type, which it uses but does not
 * declare. writeToParcel and the Parcel constructor must keep the same field order: account id,
 * device id, a presence byte plus the optional device type, AES key, media URL, then the size
 * limit. CREATOR rebuilds instances through that constructor.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SdkUserEmoticonAddEntity extends SdkBaseEntity implements Parcelable {

    public static final Parcelable.Creator<SdkUserEmoticonAddEntity> CREATOR =
            new Parcelable.Creator<SdkUserEmoticonAddEntity>() {
                @Override
                public SdkUserEmoticonAddEntity createFromParcel(Parcel in) {
                    return new SdkUserEmoticonAddEntity(in);
                }

                @Override
                public SdkUserEmoticonAddEntity[] newArray(int size) {
                    return new SdkUserEmoticonAddEntity[size];
                }
            };

    public static final String TAG = SdkUserEmoticonAddEntity.class.getSimpleName();

    public String mediaUrl;

    public String aesKey;

    /**
     * Primitive int, so an unset limit travels through the Parcel as 0 rather than as null.
     */
    public int fileSizeLimit;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getAccountId() {
        return accountId;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public Integer getDeviceType() {
        return deviceType;
    }

    public String getAesKey() {
        return aesKey;
    }

    public int getFileSizeLimit() {
        return fileSizeLimit;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    @Override
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setFileSizeLimit(int fileSizeLimit) {
        this.fileSizeLimit = fileSizeLimit;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountId);
        dest.writeString(deviceId);
        // deviceType is a nullable Integer, so a flag byte comes before the int, and the reader
        // checks that byte before reading it. Example: null writes only byte 0, while 7 writes
        // byte 1 then int 7, and every later field stays aligned.
        if (deviceType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(deviceType);
        }
        dest.writeString(aesKey);
        dest.writeString(mediaUrl);
        dest.writeInt(fileSizeLimit);
    }

    public SdkUserEmoticonAddEntity(Parcel in) {
        // A null Parcel returns before any read, leaving the strings and device type null and the
        // size limit 0.
        if (in == null) {
            String tag = TAG;
            return;
        }
        accountId = in.readString();
        deviceId = in.readString();
        if (in.readByte() == 0) {
            deviceType = null;
        } else {
            deviceType = in.readInt();
        }
        aesKey = in.readString();
        mediaUrl = in.readString();
        fileSizeLimit = in.readInt();
    }

    /**
     * No-arg constructor for callers that fill the entity through setters before parcelling.
     */
    public SdkUserEmoticonAddEntity() {
    }
}
