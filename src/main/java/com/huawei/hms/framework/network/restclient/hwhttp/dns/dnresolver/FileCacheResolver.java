/*
 * Answers a domain from the on-disk DNS cache through CacheManager, passing 6 and "dns_file_load"
 * to DNResolver.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.cache.CacheManager;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DomainResult;

public class FileCacheResolver extends DNResolver {

    public static final String TAG = "FileCacheResolver";

    public FileCacheResolver(String domain) {
        super(domain, 6, "dns_file_load");
    }

    @Override
    public DomainResult query() {
        Logger.println(2, TAG, "Resolve to File Cache, host: %s", domain);
        // The cache result is returned unchanged, with no empty-list check or logging of misses.
        DomainResult domainResult = CacheManager.lookupFromFileCache(domain);
        return domainResult;
    }
}
