/*
 * Models one cached domain-to-IP record whose age since createTime, in epoch milliseconds,
 * isTimeOut checks against ttl.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.dns.cache;

import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsConfig;

import java.util.Date;

public class FileCacheAddress {
    public String domain;
    public String ip;
    public String emergency;
    /**
     * Milliseconds, as isTimeOut compares it with a millisecond difference.
     */
    public long ttl = DnsConfig.defaultCacheTtl;
    public long createTime;
    public int source;
    public long retryAfter;
    public boolean isLazyUpdate;

    /**
     * Leaves createTime at 0, so the record reads as timed out unless ttl exceeds the current
     * epoch time.
     */
    public FileCacheAddress() {}

    private long getNow() {
        return new Date().getTime();
    }

    public boolean isTimeOut() {
        long timeSpan = getNow() - this.createTime;
        // Also expires if the clock moved back: with ttl 1000 and createTime 5000 ahead of now,
        // timeSpan is -5000, below -1000.
        return timeSpan > ttl || timeSpan < -ttl;
    }

    @Override
    public String toString() {
        return "Address{" + "domain='" + domain + '\'' + ", ip=" + ip + ", ttl=" + ttl + '}';
    }

    public FileCacheAddress(String domain, String ip) {
        this.domain = domain;
        this.ip = ip;
        this.createTime = getNow();
    }

    public FileCacheAddress(String domain, String ip, long ttl) {
        this.domain = domain;
        this.ip = ip;
        this.ttl = ttl;
        this.createTime = getNow();
    }
}
