package com.huawei.caas.messages.aidl.user.model;

import java.util.List;

/**
 * A user-service response whose files are downloaded after it arrives: the download results are
 * written back into it.
 */
public interface UserOutputData extends DownloadStatusFilter {
    UserOutputData updateDownloadStatus(boolean result, List<UserFileEntity> entityList);
}
