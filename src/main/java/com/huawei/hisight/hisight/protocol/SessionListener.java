package com.huawei.hisight.hisight.protocol;

/**
 * Event of one module of the session (module, event code, parameter text).
 */
public interface SessionListener {
    void notifyEventChange(int module, int event, String param);
}
