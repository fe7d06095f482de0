package com.huawei.hms.framework.network.restclient.hwhttp.cronet;

/**
 * A host known to speak QUIC, on its port and alternate port.
 */
public class QuicHint {
    public final String host;

    public final int port;

    public final int alternatePort;

    public QuicHint(String host, int port, int alternatePort) {
        this.host = host;
        this.port = port;
        this.alternatePort = alternatePort;
    }

    public int getPort() {
        return port;
    }

    public int getAlternatePort() {
        return alternatePort;
    }
}
