/*
 * Passes the target uri, request JSON and transaction id to the generic task call, whose result
 * type is OdidResult.
 */
package com.huawei.hms.opendevice;

import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.support.api.opendevice.OdidResult;

/**
 * The getOdid call to HMS Core.
 */
public class OpenDeviceTaskApiCall extends TaskApiCall<OdidResult> {
    public OpenDeviceTaskApiCall(String uri, String requestJson, String transactionId) {
        super(uri, requestJson, transactionId);
    }
}
