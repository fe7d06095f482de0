/*
 * Declares the client call that fetches an OdidResult asynchronously as a Task.
 */
package com.huawei.hms.opendevice;

import app.task.Task;
import com.huawei.hms.support.api.opendevice.OdidResult;

public interface OpenDeviceClient
{
    Task<OdidResult> getOdid();
}
