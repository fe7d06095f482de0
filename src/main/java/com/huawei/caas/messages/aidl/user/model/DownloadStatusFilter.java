package com.huawei.caas.messages.aidl.user.model;

/**
 * A response whose downloaded files can be reduced to their download status.
 */
public interface DownloadStatusFilter {
    Object filterDownloadStatus();
}
