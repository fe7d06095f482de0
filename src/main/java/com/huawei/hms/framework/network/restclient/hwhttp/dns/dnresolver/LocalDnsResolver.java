/*
 * Resolver for source 4 that hands the work to a DnsCallable with the shared lookup pool. It
 * overrides resolve so the source already set on the answer is not overwritten with 4. Unlike the
 * base resolve it never calls a callback (its constructor passes none), so results reach others
 * only through CacheManager.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver;

import com.huawei.hms.framework.network.restclient.hwhttp.dns.DNManager;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsUtil;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.cache.CacheManager;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DomainResult;

import java.util.concurrent.ExecutorService;

/**
 * Resolves through local DNS, falling back to DNKeeper (DnsCallable).
 */
public class LocalDnsResolver extends DNResolver {
    private final ExecutorService lookupThreadPool;

    public LocalDnsResolver(String domain, @DNManager.ResolveTriggerType String resolveTrigger,
        ExecutorService lookupThreadPool) {
        // This source value is not applied to results, since the overriding resolve skips
        // setSource.
        super(domain, 4, resolveTrigger);
        this.lookupThreadPool = lookupThreadPool;
    }

    @Override
    public DomainResult query() {
        return new DnsCallable(domain, lookupThreadPool).call();
    }

    @Override
    public DomainResult resolve() {
        // DnsCallable stamps the source that answered (4 or 5); keep it.
        DomainResult domainResult = query();
        if (domainResult == null) {
            domainResult = new DomainResult();
        }
        if (!DnsUtil.isIpListEmpty(domainResult)) {
            CacheManager.update(domain, domainResult);
        }
        return domainResult;
    }
}
