package com.huawei.caas.messages.engine.user;

import com.huawei.caas.messages.aidl.user.model.DownloadStatus;

/**
 * Result of downloading a custom emoticon.
 */
public interface IUserEmoticonListener {
    void onDownloadSuccess(DownloadStatus downloadStatus);

    void onDownloadFailure(String errorMsg);
}
