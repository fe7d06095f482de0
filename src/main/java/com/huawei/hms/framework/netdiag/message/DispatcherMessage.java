package com.huawei.hms.framework.netdiag.message;

import android.os.Handler;

/**
 * Owner of the handler that network diagnosis events are sent to.
 */
public interface DispatcherMessage {
    Handler getHandler();
}
