package com.huawei.tshare.source.control;

/**
 * p2p连接状态
 *
 */
public enum NetworkConnectState {
    /**
     * 连接断开
     */
    DISCONNECT,

    /**
     * 正在连接
     */
    CONNECTING,

    /**
     * 已经连接
     */
    CONNECTED
}
