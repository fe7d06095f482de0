/*
 * Carries a story media download request across a Binder boundary: account, device, creator
 * account, topic, publish type and a list of DownloadMediaIdEntity items. Callers fill it through
 * the no-arg constructor and setters, and the framework flattens it with writeToParcel. The
 * receiving side rebuilds it through CREATOR, which calls the Parcel constructor. Both sides walk
 * the fields in the same order, so a new field has to go at the same position in writeToParcel and
 * in the Parcel constructor.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.mts.model.DownloadMediaIdEntity;

import java.util.List;

public class SdkDownloadFileEntity implements Parcelable {
    /**
     * Required by the Parcelable contract; the framework uses it to rebuild instances and to
     * allocate typed arrays when unparcelling lists or arrays of this class.
     */
    public static final Parcelable.Creator<SdkDownloadFileEntity> CREATOR = new Parcelable.Creator<SdkDownloadFileEntity>() {
        @Override // android.os.Parcelable.Creator
        public SdkDownloadFileEntity createFromParcel(Parcel in) {
            return new SdkDownloadFileEntity(in);
        }

        @Override // android.os.Parcelable.Creator
        public SdkDownloadFileEntity[] newArray(int size) {
            return new SdkDownloadFileEntity[size];
        }
    };
    public String accountId;
    public String createAccountId;
    public String deviceId;
    public int deviceType;
    public List<DownloadMediaIdEntity> mediaIdList;
    public int publishType;
    public String topicId;

    public SdkDownloadFileEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a null list written with
     * writeTypedList comes back as null from createTypedArrayList, not as an empty list.
     */
    public SdkDownloadFileEntity(Parcel in) {
        this.accountId = in.readString();
        this.deviceId = in.readString();
        this.deviceType = in.readInt();
        this.createAccountId = in.readString();
        this.topicId = in.readString();
        this.mediaIdList = in.createTypedArrayList(DownloadMediaIdEntity.CREATOR);
        this.publishType = in.readInt();
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public String getCreateAccountId() {
        return this.createAccountId;
    }

    public String getTopicId() {
        return this.topicId;
    }

    public List<DownloadMediaIdEntity> getMediaIdList() {
        return this.mediaIdList;
    }

    public int getPublishType() {
        return this.publishType;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setCreateAccountId(String createAccountId) {
        this.createAccountId = createAccountId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up in this
     * entity and in what writeToParcel sends.
     */
    public void setMediaIdList(List<DownloadMediaIdEntity> mediaIdEntityList) {
        this.mediaIdList = mediaIdEntityList;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    @Override
    public String toString() {
        // Only accountId, deviceId and createAccountId go through Helpers.appendValue; the other
        // fields are appended as plain values.
        StringBuilder sb = Helpers.newBuilder("DownLoadFileEntity{", "accountId = ");
        Helpers.appendValue(this.accountId, sb, ", deviceId = ");
        Helpers.appendValue(this.deviceId, sb, ", deviceType = ");
        sb.append(this.deviceType);
        sb.append(", createAccountId = ");
        Helpers.appendValue(this.createAccountId, sb, ", topicId = ");
        sb.append(this.topicId);
        sb.append(", mediaIdList = ");
        sb.append(this.mediaIdList);
        sb.append(", publishType = ");
        return Helpers.finish(sb, this.publishType, '}');
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountId);
        dest.writeString(this.deviceId);
        dest.writeInt(this.deviceType);
        dest.writeString(this.createAccountId);
        dest.writeString(this.topicId);
        // Each element is flattened by its own writeToParcel, so DownloadMediaIdEntity's read and
        // write order must stay in step too.
        dest.writeTypedList(this.mediaIdList);
        dest.writeInt(this.publishType);
    }
}
