/*
 * Base for single-source resolvers: a subclass supplies query, and resolve turns a null into an
 * empty result, tags a result that has IPs with the source number, stores it in CacheManager and
 * then calls the callback. Implementing Runnable lets the same object run on an executor, but run
 * discards the result, so background use relies on the cache and the callback.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver;

import com.huawei.hms.framework.network.restclient.hwhttp.dns.DNManager;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsUtil;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.cache.CacheManager;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DomainResult;

/**
 * Resolves one domain from one source; a result with IPs is stamped with the source and cached,
 * and the callback, if any, gets every result.
 */
public abstract class DNResolver implements Runnable {
    public interface DNResolverCallback {
        void onResult(String domain, DomainResult domainResult);
    }

    public final String domain;

    public final int source;

    public final String resolveTrigger;

    public final DNResolverCallback callback;

    /**
     * This form leaves the callback null, so resolve only caches.
     */
    public DNResolver(String domain, int source, @DNManager.ResolveTriggerType String resolveTrigger) {
        this(domain, source, resolveTrigger, null);
    }

    public DNResolver(String domain, int source, @DNManager.ResolveTriggerType String resolveTrigger,
        DNResolverCallback callback) {
        this.domain = domain;
        this.source = source;
        this.resolveTrigger = resolveTrigger;
        this.callback = callback;
    }

    public abstract DomainResult query();

    /**
     * The source is set before CacheManager.update, so the cached copy carries it. The callback
     * fires for empty results as well, so a listener also sees failures.
     */
    public DomainResult resolve() {
        DomainResult domainResult = query();
        if (domainResult == null) {
            domainResult = new DomainResult();
        }
        if (!DnsUtil.isIpListEmpty(domainResult)) {
            domainResult.setSource(source);
            CacheManager.update(domain, domainResult);
        }
        if (callback != null) {
            callback.onResult(domain, domainResult);
        }
        return domainResult;
    }

    @Override
    public void run() {
        resolve();
    }
}
