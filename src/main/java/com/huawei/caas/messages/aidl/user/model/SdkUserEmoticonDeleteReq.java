/*
 * Parcelable request that names the emoticons to delete as a list of MediaIdEntity, along with the
 * account id, device id and device type. writeToParcel emits account id, device id, a presence
 * byte with the optional device type, then the typed list. The Parcel constructor reads them back
 * in that same order, and CREATOR routes all unparcelling through it.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.urlhttp.model.MediaIdEntity;

import java.util.List;

public class SdkUserEmoticonDeleteReq extends SdkBaseEntity implements Parcelable {

    public static final String TAG = "SdkUserEmoticonDeleteReq";

    public static final Parcelable.Creator<SdkUserEmoticonDeleteReq> CREATOR =
            new Parcelable.Creator<SdkUserEmoticonDeleteReq>() {
                @Override
                public SdkUserEmoticonDeleteReq createFromParcel(Parcel in) {
                    return new SdkUserEmoticonDeleteReq(in);
                }

                @Override
                public SdkUserEmoticonDeleteReq[] newArray(int size) {
                    return new SdkUserEmoticonDeleteReq[size];
                }
            };

    /**
     * Written with writeTypedList and read with createTypedArrayList using MediaIdEntity.CREATOR,
     * so the element type must remain Parcelable and expose that CREATOR.
     */
    public List<MediaIdEntity> mediaIdList;

    public List<MediaIdEntity> getMediaIdList() {
        return mediaIdList;
    }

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

    @Override
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setMediaIdList(List<MediaIdEntity> mediaIdList) {
        this.mediaIdList = mediaIdList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountId);
        dest.writeString(deviceId);
        // The presence byte comes first so that a null device type can be told apart from any int
        // value on the reading side.
        if (deviceType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(deviceType);
        }
        // writeTypedList records a length of -1 for a null list, and createTypedArrayList turns
        // that back into null. A null list therefore round-trips as null, while an empty list
        // comes back as an empty ArrayList.
        dest.writeTypedList(mediaIdList);
    }

    public SdkUserEmoticonDeleteReq(Parcel in) {
        // With a null Parcel the constructor returns before reading, so every field stays null.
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
        mediaIdList = in.createTypedArrayList(MediaIdEntity.CREATOR);
    }

    public SdkUserEmoticonDeleteReq() {
    }
}
