package com.huawei.hms.framework.netdiag.tools;

/**
 * Data passed along a chain of queries; a query allows the next one to run.
 */
public class NetData {
    public boolean nextEnabled;

    public boolean nextEnabled() {
        return nextEnabled;
    }

    public void enableNext(boolean enabled) {
        this.nextEnabled = enabled;
    }
}
