// Stand-in for the HUAWEI ID SDK's request callback (com.huawei.cloudservice.CloudRequestHandler,
// a vendor SDK with no served package): the result Bundle or the error of a cloud request.
package com.huawei.cloudservice;

import android.os.Bundle;

import com.huawei.hwid.core.helper.handler.ErrorStatus;

public interface CloudRequestHandler {
    void onError(ErrorStatus errorStatus);

    void onFinish(Bundle bundle);
}
