package com.huawei.caas.optnet;

/**
 * What the network optimizer offers the media engine: the usable networks, whether the audio
 * link turbo is on, and a listener for network changes.
 */
public interface IAbilitySupporter {
    void setNetChangeListener(INetChangeListener listener);

    RtxNetworkInfo[] getRtxNetworkInfo();

    boolean isAudioLinkTurboOn();
}
