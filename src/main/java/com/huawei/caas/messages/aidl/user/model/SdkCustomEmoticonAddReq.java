/*
 * Carries a request to add custom emoticons as a Parcelable: the account and device fields
 * inherited from SdkBaseEntity, plus aesKey and a list of MediaIdEntity items. The accessors for
 * accountId, deviceId and deviceType override those of SdkBaseEntity and read the inherited fields
 * directly. writeToParcel and the Parcel constructor share one order: accountId, deviceId, a
 * device-type marker with its value, aesKey, then the media list.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.urlhttp.model.MediaIdEntity;

import java.util.List;

public class SdkCustomEmoticonAddReq extends SdkBaseEntity implements Parcelable {
    public static final Creator<SdkCustomEmoticonAddReq> CREATOR = new Creator<SdkCustomEmoticonAddReq>() {
        @Override
        public SdkCustomEmoticonAddReq createFromParcel(Parcel parcel) {
            return new SdkCustomEmoticonAddReq(parcel);
        }

        @Override
        public SdkCustomEmoticonAddReq[] newArray(int size) {
            return new SdkCustomEmoticonAddReq[size];
        }
    };
    public String aesKey;
    public List<MediaIdEntity> mediaIdList;

    @Override
    public int describeContents() {
        return 0;
    }

    public SdkCustomEmoticonAddReq() {
    }

    @Override
    public String getAccountId() {
        return this.accountId;
    }

    public String getAesKey() {
        return this.aesKey;
    }

    @Override
    public String getDeviceId() {
        return this.deviceId;
    }

    @Override
    public Integer getDeviceType() {
        return this.deviceType;
    }

    public List<MediaIdEntity> getMediaIdList() {
        return this.mediaIdList;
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

    public void setMediaIdList(List<MediaIdEntity> mediaIdList) {
        this.mediaIdList = mediaIdList;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The inherited fields are written here directly and first, so the constructor reads them
        // before the fields this class adds.
        parcel.writeString(this.accountId);
        parcel.writeString(this.deviceId);
        // A leading byte marks whether the device type follows.
        if (this.deviceType == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.deviceType.intValue());
        }
        // Written without a marker through writeString, so null and "" both come back unchanged.
        parcel.writeString(this.aesKey);
        parcel.writeTypedList(this.mediaIdList);
    }

    /**
     * Reads exactly in the writer's order. A null media list written by writeTypedList comes back
     * as null, and each element is rebuilt through MediaIdEntity.CREATOR.
     */
    public SdkCustomEmoticonAddReq(Parcel parcel) {
        this.accountId = parcel.readString();
        this.deviceId = parcel.readString();
        if (parcel.readByte() == 0) {
            this.deviceType = null;
        } else {
            this.deviceType = Integer.valueOf(parcel.readInt());
        }
        this.aesKey = parcel.readString();
        this.mediaIdList = parcel.createTypedArrayList(MediaIdEntity.CREATOR);
    }
}
