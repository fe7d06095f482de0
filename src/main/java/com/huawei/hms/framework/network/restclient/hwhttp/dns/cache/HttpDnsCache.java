/*
 * Holds HttpDNS answers per domain in its own MemoryCache, separate from CacheManager's.
 * saveValidIP drops null domains and answers whose IP list DnsUtil finds empty, and
 * onNetworkChange clears every entry.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.dns.cache;

import android.net.NetworkInfo;

import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsUtil;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.httpdns.HttpDnsResult;

/**
 * HttpDNS answers by host; answers without IPs are not kept.
 */
public class HttpDnsCache {
    private final MemoryCache<HttpDnsResult> cache = new MemoryCache<>();

    public HttpDnsResult lookup(String domain) {
        return cache.lookup(domain);
    }

    public void saveValidIP(String domain, HttpDnsResult httpDnsResult) {
        if (domain != null && !DnsUtil.isIpListEmpty(httpDnsResult)) {
            cache.update(domain, httpDnsResult);
        }
    }

    public void onNetworkChange(NetworkInfo networkInfo) {
        cache.clear();
    }
}
