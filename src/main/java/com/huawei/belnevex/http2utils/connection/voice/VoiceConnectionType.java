package com.huawei.belnevex.http2utils.connection.voice;

/**
 * Voice connection type define
 *
 */
public enum VoiceConnectionType {
    // Point-to-point RTP protocol
    P2P_RTP,
    // Lan RTP protocol
    LAN_RTP,
    // Lan Websocket protocol
    LAN_WEBSOCKET
}
