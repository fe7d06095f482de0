package com.huawei.hisight.hisight.protocol;

import com.huawei.hisight.hisight.rtsp.RemoteControlConfig;

/**
 * What the RTSP controller reports to its session: module events, peer play/pause/teardown
 * requests, errors, keep-alive detection, negotiated module parameters and setup, and the ports
 * the session allocates for media.
 */
public interface SessionListener {
    void notifyEventChange(int module, int event, String param);

    boolean notifyPlayRequest();

    boolean notifyPauseRequest();

    void notifyError();

    void notifyDetection(long detectType);

    void notifyModuleCustomParamsNegotiation(String playerParams, String mediaParams);

    boolean notifySetup(RemoteControlConfig settings, int tsPort, int rcPort);

    int allocateMediaPort();

    int allocateReceiverPort(int type);

    void notifyDisconnect();
}
