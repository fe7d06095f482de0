/*
 * Holds one connection timeout as a public int, which reads 0 when never set.
 */
package com.huawei.caas.voipmgr.common;

/**
 * rpms config
 */
public class RpmsConfig {
    public int connTimeout;

    public int getConnTimeout() {
        return connTimeout;
    }

    public void setConnTimeout(int connTimeout) {
        this.connTimeout = connTimeout;
    }
}
