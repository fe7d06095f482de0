package com.huawei.hisight.hisight.rtsp;

/**
 * What the RTSP channel (RtspNetManager) reports to its controller: responses and requests from
 * the peer, the keep-alive tick, the link up (authentication may start), the local port event and
 * the peer gone.
 */
public interface RtspCtlListener {
    boolean onResponse(RtspMessage msg);

    boolean onProcessRequest(RtspMessage msg);

    void onTimeKeepAlive(long timestamp);

    void onReceiveEvent(int eventId);

    void startAuth();

    void onPeerGone();
}
