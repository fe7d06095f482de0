package com.huawei.caas.optnet;

/**
 * What the network optimizer offers the media engine: the usable networks, whether the video
 * and audio link turbos are on, and a listener for network changes.
 */
public interface IAbilitySupporter {
    void setNetChangeListener(INetChangeListener listener);

    RtxNetworkInfo[] getRtxNetworkInfo();

    boolean isVideoLinkTurboOn();

    boolean isAudioLinkTurboOn();
}
