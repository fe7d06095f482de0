package com.huawei.caas.messages.rcsutil.urlhttp;

/**
 * Progress and result of an HTTP file upload (status or error code).
 */
public interface UploadProcessCallBack {
    void onProcessSuccess(int statusCode);

    void onProcessFailure(int errorCode);

    void onProcessProgress(int totalSize, int encryptedSize);
}
