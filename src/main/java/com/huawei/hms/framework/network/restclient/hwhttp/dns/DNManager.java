package com.huawei.hms.framework.network.restclient.hwhttp.dns;

import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DNKeeper;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.httpdns.HttpDnsClient;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.ConcurrentHashMap;

/**
 * DNS state: the resolve source of the current request's thread and of each host, the cache flag
 * of each host, the first IP handed out per host with the error it later got, and the DNKeeper and
 * HttpDNS clients. Sources: 4 local DNS, 5 DNKeeper, 6 file cache, 7 HttpDNS, 8 HttpDNS emergency.
 */
public class DNManager {
    /**
     * What started a resolve ("dns_sync_query", "dns_lazy_update", "dns_file_load", ...).
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResolveTriggerType {
    }

    private static final DNManager INSTANCE = new DNManager();

    private final ThreadLocal<Integer> threadLocalSource = ThreadLocal.withInitial(() -> 4);

    private final ConcurrentHashMap<String, Integer> dnsCacheFlags = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<String, DnsFail> dnsFails = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<String, DnsInfo> resolverSources = new ConcurrentHashMap<>();

    private boolean enableDnsCache = true;

    private DNKeeper dnKeeper;

    private HttpDnsClient httpDnsClient;

    public static DNManager getInstance() {
        return INSTANCE;
    }

    public int getThreadLocalSource() {
        return threadLocalSource.get();
    }

    public void setThreadLocalSource(int source) {
        threadLocalSource.set(source);
    }

    public void setDnsCache(String host, int flag) {
        dnsCacheFlags.put(host, flag);
    }

    public boolean isEnableDnsCache() {
        return enableDnsCache;
    }

    public DNKeeper getDNKeeper() {
        return dnKeeper;
    }

    public void setDNKeeper(DNKeeper dnKeeper) {
        this.dnKeeper = dnKeeper;
    }

    public void addDns(String host, DnsFail dnsFail) {
        dnsFails.put(host, dnsFail);
    }

    public DnsFail getDns(String host) {
        return dnsFails.get(host);
    }

    public void deleteDns(String host) {
        dnsFails.remove(host);
    }

    public DnsInfo getResolverDnsInfo(String host) {
        return resolverSources.get(host);
    }

    public void setResolverSource(String host, DnsInfo dnsInfo) {
        resolverSources.put(host, dnsInfo);
    }

    public void setResolverSource(String host, int source) {
        DnsInfo dnsInfo = new DnsInfo();
        dnsInfo.setState(source);
        dnsInfo.setStateUpdateTime(System.currentTimeMillis());
        resolverSources.put(host, dnsInfo);
    }

    public boolean isHttpDnsEnabled() {
        return DnsConfig.httpDnsEnabled;
    }

    public synchronized HttpDnsClient getHttpDnsClient() {
        if (httpDnsClient == null && isHttpDnsEnabled()) {
            httpDnsClient = new HttpDnsClient();
        }
        return httpDnsClient;
    }

    /**
     * The first IP handed out for a host and the error code a request to it ended with.
     */
    public static class DnsFail {
        public String ip;

        public int code;

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
