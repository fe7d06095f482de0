package com.huawei.belnevex.http2utils.connection.utils;

/**
 * Each connection is either remote or on the local WLAN.
 */
public enum ConnectionType {
    REMOTE, // remote connection
    LOCAL_WLAN, // local connection with wlan network.
}
