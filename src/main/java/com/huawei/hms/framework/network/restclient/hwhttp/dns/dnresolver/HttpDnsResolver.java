/*
 * Resolves a domain through the HttpDns client held by DNManager, blocking until queryIpsSync
 * returns, and hands 7, the pre-resolve trigger and the callback to DNResolver.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DNManager;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsUtil;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.httpdns.HttpDnsClient;

public class HttpDnsResolver extends DNResolver {

    public static final String TAG = "HttpDnsResolver";

    public HttpDnsResolver(String domain, @DNManager.ResolveTriggerType String preResolveTrigger,
        DNResolverCallback callback) {
        super(domain, 7, preResolveTrigger, callback);
    }

    @Override
    public DomainResult query() {
        // When DNManager has no HttpDns client, this empty result is what gets returned, so the
        // caller still receives a DomainResult.
        DomainResult domainResult = new DomainResult();
        HttpDnsClient httpDnsClient = DNManager.getInstance().getHttpDnsClient();
        if (httpDnsClient != null) {
            domainResult = httpDnsClient.queryIpsSync(domain);
        }
        // The log covers both a missing client and a query that found no IPs, and the result is
        // returned either way.
        if (DnsUtil.isIpListEmpty(domainResult)) {
            Logger.println(5, TAG, "Resolve from HttpDns is null, host: %s", domain);
        }
        return domainResult;
    }
}
