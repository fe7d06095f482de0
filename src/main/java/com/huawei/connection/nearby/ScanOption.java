package com.huawei.connection.nearby;

/**
 * How a listener scans: the scan mode and the discovery protocol (for example "CoAP").
 */
public class ScanOption {
    public final int scanMode;
    public final String protocol;

    public ScanOption(int scanMode, String protocol) {
        this.scanMode = scanMode;
        this.protocol = protocol;
    }
}
