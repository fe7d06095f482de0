/*
 * Carries the reply to a story attachment upload: an AES key string and a list of output file
 * descriptions. As a Parcelable it writes the key before the list. The Parcel constructor reads
 * them in that same order and rebuilds the list elements through OutputFileInfoEntity.CREATOR.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.common.utils.StringUtil;
import com.huawei.caas.messages.aidl.urlhttp.model.OutputFileInfoEntity;

import java.util.List;

/**
 * 上传故事附件
 */
public class UploadStoryFileRespEntity implements Parcelable {

    /**
     * 加密密钥
     */
    public String aesKey;

    public List<OutputFileInfoEntity> outputFileInfoList;

    public UploadStoryFileRespEntity() {
    }

    public String getAesKey() {
        return aesKey;
    }

    public List<OutputFileInfoEntity> getOutputFileInfoList() {
        return outputFileInfoList;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public void setOutputFileInfoList(List<OutputFileInfoEntity> outputFileInfoList) {
        this.outputFileInfoList = outputFileInfoList;
    }

    @Override
    public String toString() {
        // The key goes through StringUtil.getMaskedPhoneSdk before printing, while the list is
        // printed through each element's toString.
        return "UploadStoryFileRespEntity{" +
                "aesKey" + StringUtil.getMaskedPhoneSdk(aesKey) +
                ", outputFileInfoList = " + outputFileInfoList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor; a null outputFileInfoList is
        // written as length -1 and comes back as null.
        dest.writeString(aesKey);
        dest.writeTypedList(outputFileInfoList);
    }

    public UploadStoryFileRespEntity(Parcel in) {
        aesKey = in.readString();
        outputFileInfoList = in.createTypedArrayList(OutputFileInfoEntity.CREATOR);
    }

    public static final Creator<UploadStoryFileRespEntity> CREATOR = new Creator<UploadStoryFileRespEntity>() {
        @Override
        public UploadStoryFileRespEntity createFromParcel(Parcel in) {
            return new UploadStoryFileRespEntity(in);
        }

        @Override
        public UploadStoryFileRespEntity[] newArray(int size) {
            return new UploadStoryFileRespEntity[size];
        }
    };
}
