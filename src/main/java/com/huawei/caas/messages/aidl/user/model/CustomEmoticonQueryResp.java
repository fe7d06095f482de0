/*
 * Holds the list of custom emoticons returned by a query and passes it across a Parcel as typed
 * ProfilePhotoRsp entries. Through UserOutputData, updateDownloadStatus copies per-file download
 * results into the entries. It pairs files and entries by index, so the file list must be in the
 * same order as customEmoticonList. filterDownloadStatus then turns each entry into a
 * DownloadStatus list of the same length and order.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Get custom emoticon information.
 */
public class CustomEmoticonQueryResp implements UserOutputData, Parcelable {
    /**
     * List of custom emoticons.
     */
    public List<ProfilePhotoRsp> customEmoticonList;

    public CustomEmoticonQueryResp() {
    }

    public CustomEmoticonQueryResp(Parcel in) {
        // Rebuilds the list written by writeTypedList, creating each element with
        // ProfilePhotoRsp.CREATOR.
        customEmoticonList = in.createTypedArrayList(ProfilePhotoRsp.CREATOR);
    }

    public static final Creator<CustomEmoticonQueryResp> CREATOR = new Creator<CustomEmoticonQueryResp>() {
        @Override
        public CustomEmoticonQueryResp createFromParcel(Parcel in) {
            return new CustomEmoticonQueryResp(in);
        }

        @Override
        public CustomEmoticonQueryResp[] newArray(int size) {
            return new CustomEmoticonQueryResp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(customEmoticonList);
    }

    /**
     * Obtain the list of custom emoticons.
     *
     * @return List of custom emoticons
     */
    public List<ProfilePhotoRsp> getCustomEmoticonList() {
        return customEmoticonList;
    }

    /**
     * Set the list of custom emoticons.
     *
     * @param customEmoticonList List of custom emoticons
     */
    public void setCustomEmoticonList(List<ProfilePhotoRsp> customEmoticonList) {
        this.customEmoticonList = customEmoticonList;
    }

    @Override
    public String toString() {
        return "CustomEmoticonQueryResp{" + ", customEmoticonList = " + customEmoticonList + '}';
    }

    @Override
    public UserOutputData updateDownloadStatus(boolean isListDownloadStatus, List<UserFileEntity> fileEntityList) {
        // Nothing to update without a list download status or an emoticon list.
        if (!isListDownloadStatus || customEmoticonList == null) {
            return this;
        }

        // Only indexes present in both lists are visited. For example, 3 file entities and 5
        // emoticons update indexes 0 to 2 only. A null file list gives 0, and no entry changes.
        int size = fileEntityList == null ? 0 : Math.min(fileEntityList.size(), customEmoticonList.size());
        UserFileEntity fileEntity;
        ProfilePhotoRsp profilePhotoRsp;
        for (int i = 0; i < size; i++) {
            fileEntity = fileEntityList.get(i);
            // A null file result leaves the emoticon at the same index untouched rather than
            // clearing its earlier values.
            if (fileEntity == null) {
                continue;
            }

            // The information is transmitted to the corresponding file list.
            profilePhotoRsp = customEmoticonList.get(i);
            if (profilePhotoRsp == null) {
                continue;
            }

            // Obtain the download information of the emoticon file.
            profilePhotoRsp.setMediaTag(fileEntity.getMediaTag());
            // Media tag, file path and status code are copied, but no thumbnail path is copied.
            profilePhotoRsp.setFilePath(fileEntity.getFilePath());
            profilePhotoRsp.setStatusCode(fileEntity.getStatusCode());
            customEmoticonList.set(i, profilePhotoRsp);
        }
        return this;
    }

    @Override
    public List<DownloadStatus> filterDownloadStatus() {
        // A null or empty emoticon list makes the method return null, not an empty list.
        int size = customEmoticonList == null ? 0 : customEmoticonList.size();
        List<DownloadStatus> statusList = null;
        if (size > 0) {
            statusList = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                ProfilePhotoRsp profilePhotoRsp = customEmoticonList.get(i);
                // A null entry is kept as null at the same index so positions still match the
                // emoticon list. For example, [a, null, b] becomes [statusA, null, statusB].
                if (profilePhotoRsp == null) {
                    statusList.add(null);
                } else {
                    statusList.add(profilePhotoRsp.filterDownloadStatus());
                }
            }
        }
        return statusList;
    }
}
