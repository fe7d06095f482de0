package com.huawei.caas.messages.engine.urlhttp;

import android.os.Bundle;

/**
 * Progress and result of an HTTP file upload.
 */
public interface UploadProcessCallBack {
    void onProcessSuccess(int resultCode, Bundle bundle);

    void onProcessFailure(int resultCode, Bundle bundle);

    void onProcessProgress(long totalSize, long uploadSize);
}
