package com.huawei.hisight.hisight.media.receiver;

/**
 * Stand-in for the network statistics the native VTP bridge (FtSocket) reports for a socket; the
 * receiver reads the round-trip time.
 */
public class FtSocketNetworkStatInfo {
    public static final int FTSOCKET_NETWORK_STAT_INFO_PATH_SLASH = 0;

    public int rtt;

    public int getRtt() {
        return rtt;
    }
}
