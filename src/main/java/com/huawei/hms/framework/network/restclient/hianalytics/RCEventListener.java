/*
 * Hooks around a submit's lifecycle. Every method does nothing by default, so subclasses override
 * only what they need. Factory makes one listener for each submit.
 */
package com.huawei.hms.framework.network.restclient.hianalytics;

import com.huawei.hms.framework.network.restclient.hwhttp.Submit;

import java.io.IOException;

/**
 * Told when a submit starts, ends or fails.
 */
public abstract class RCEventListener {
    public void callStart(Submit submit) {
    }

    public void callEnd(Submit submit, int code) {
    }

    public void callFailed(Submit submit, IOException e) {
    }

    public interface Factory {
        RCEventListener create(Submit submit);
    }
}
