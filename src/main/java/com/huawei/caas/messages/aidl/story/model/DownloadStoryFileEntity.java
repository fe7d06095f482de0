/*
 * Holds the parameters of a request to download the media files of one story: the creator's
 * account, the device type, the topic, the media id list and the publish type. Callers fill it
 * through the setters or the public fields, then call isValid before use. toString renders every
 * field for logging.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;
import com.huawei.caas.messages.aidl.mts.model.DownloadMediaIdEntity;

import java.util.List;

/**
 * download story file entitys
 */
public class DownloadStoryFileEntity {
    public static final String TAG = DownloadStoryFileEntity.class.getSimpleName();

    public String createAccountId;

    public int deviceType;

    /**
     * Starts at 0, and isValid never checks it, so a request that never calls setPublishType
     * carries 0.
     */
    public int publishType = 0;

    public List<DownloadMediaIdEntity> mediaIdList;

    public String topicId;

    public String getCreateAccountId() {
        return createAccountId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public List<DownloadMediaIdEntity> getMediaIdList() {
        return mediaIdList;
    }

    public int getPublishType() {
        return publishType;
    }

    public String getTopicId() {
        return topicId;
    }

    /**
     * Checks run in order and the first failure returns false: RegexUtils.isDeviceType must pass
     * with true as its second argument, both ids must be non-empty, and at least one media id must
     * be present. For example, a null mediaIdList fails even when every string field is set.
     */
    public boolean isValid() {
        if (!RegexUtils.isDeviceType(this.deviceType, true)) {
            return false;
        }
        if (TextUtils.isEmpty(this.createAccountId)) {
            return false;
        }
        if (TextUtils.isEmpty(this.topicId)) {
            return false;
        }
        // The null test comes before isEmpty, so a missing list returns false instead of throwing.
        if (this.mediaIdList == null || this.mediaIdList.isEmpty()) {
            return false;
        }
        return true;
    }

    public void setCreateAccountId(String createAccountId) {
        this.createAccountId = createAccountId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setMediaIdList(List<DownloadMediaIdEntity> mediaIdList) {
        this.mediaIdList = mediaIdList;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DownLoadFileEntity{").append("deviceType = ");
        builder.append(this.deviceType);
        builder.append(", createAccountId = ");
        builder.append(this.createAccountId).append(", topicId = ");
        builder.append(this.topicId);
        builder.append(", mediaIdList = ");
        // StringBuilder appends a null list as "null", and otherwise appends the list's own
        // toString.
        builder.append(this.mediaIdList);
        builder.append(", publishType = ");
        return builder.append(this.publishType).append('}').toString();
    }
}
