/*
 * An insertion-ordered string map for one analytics event, guarded by the instance lock; get
 * returns a copy, so a caller can read it while other threads keep adding fields.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.httpdns;

import java.util.LinkedHashMap;

/**
 * The fields of one HttpDNS analytics event.
 */
public class HttpDnsHianalyticsData {
    private final LinkedHashMap<String, String> data = new LinkedHashMap<>();

    public synchronized void put(String key, String value) {
        data.put(key, value);
    }

    public synchronized void put(LinkedHashMap<String, String> values) {
        data.putAll(values);
    }

    public synchronized LinkedHashMap<String, String> get() {
        return new LinkedHashMap<>(data);
    }
}
