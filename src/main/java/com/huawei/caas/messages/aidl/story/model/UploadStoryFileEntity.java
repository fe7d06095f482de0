/*
 * Describes a request to upload story attachments: the sender's account and device, the media
 * type, the target group IDs and the input file descriptions. As a Parcelable, writeToParcel and
 * the Parcel constructor must handle the six fields in the same order and with matching types, and
 * CREATOR hands that constructor to Android. toString passes the account and device IDs through
 * StringUtil.getMaskedPhoneSdk and prints the rest as they are.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.common.utils.StringUtil;
import com.huawei.caas.messages.aidl.urlhttp.model.InputFileInfoEntity;

import java.util.List;

/**
 * 上传故事附件
 */
public class UploadStoryFileEntity implements Parcelable {
    public String accountId;

    public String deviceId;

    public int deviceType;

    /**
     * 媒体文件类型
     */
    public int mediaType;

    /**
     * 故事群组Id
     */
    public List<String> groupIdList;

    public List<InputFileInfoEntity> inputFileInfoList;

    /**
     * Leaves every field null or zero until it is set.
     */
    public UploadStoryFileEntity() {
    }

    public String getAccountId() {
        return accountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public List<String> getGroupIdList() {
        return groupIdList;
    }

    public List<InputFileInfoEntity> getInputFileInfoList() {
        return inputFileInfoList;
    }

    public int getMediaType() {
        return mediaType;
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

    public void setGroupIdList(List<String> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public void setInputFileInfoList(List<InputFileInfoEntity> inputFileInfoList) {
        this.inputFileInfoList = inputFileInfoList;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public String toString() {
        // A null groupIdList prints as the text null instead of throwing, because toString is
        // called on the list only when it is non-null.
        return "UploadStoryFileEntity{" +
                "accountId = " + StringUtil.getMaskedPhoneSdk(accountId) +
                ", deviceId = " + StringUtil.getMaskedPhoneSdk(deviceId) +
                ", deviceType = " + deviceType +
                ", mediaType = " + mediaType +
                ", inputFileInfoList = " + inputFileInfoList +
                ", groupIdList = " + (groupIdList == null ? null : groupIdList.toString()) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout: two strings, then two ints, then the string list and
        // the typed list. Reordering only one side would make the constructor read values into the
        // wrong fields.
        dest.writeString(accountId);
        dest.writeString(deviceId);
        dest.writeInt(deviceType);
        dest.writeInt(mediaType);
        dest.writeStringList(groupIdList);
        dest.writeTypedList(inputFileInfoList);
    }

    public UploadStoryFileEntity(Parcel in) {
        accountId = in.readString();
        deviceId = in.readString();
        deviceType = in.readInt();
        mediaType = in.readInt();
        // When a null list was written, createStringArrayList and createTypedArrayList return
        // null, so null lists stay null after unparceling.
        groupIdList = in.createStringArrayList();
        inputFileInfoList = in.createTypedArrayList(InputFileInfoEntity.CREATOR);
    }

    public static final Creator<UploadStoryFileEntity> CREATOR = new Creator<UploadStoryFileEntity>() {
        @Override
        public UploadStoryFileEntity createFromParcel(Parcel in) {
            return new UploadStoryFileEntity(in);
        }

        @Override
        public UploadStoryFileEntity[] newArray(int size) {
            return new UploadStoryFileEntity[size];
        }
    };
}
