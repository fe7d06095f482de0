package com.huawei.caas.messages.rcsutil.urlhttp;

/**
 * Progress and result of an HTTP file download (the content index tells which file of a message).
 */
public interface IDownloadProcessCallback {
    void onProcessSuccess(int statusCode);

    void onProcessFailure(int statusCode);

    void onProcessProgress(int totalLength, int downloadSize, int contentIndex);
}
