/*
 * Maps a source number to a DNResolver and runs it. queryHostSync runs it on the caller's thread;
 * dnsLazyUpdate runs it on a single background thread, so refreshes run one after another. The
 * lazy path takes its source from DNManager's thread-local value for the calling thread, which
 * defaults to 4, so a caller wanting another source must set it before the call.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver;

import com.huawei.hms.framework.common.ExecutorsUtils;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DNManager;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.httpdns.HttpDnsClient;

import java.util.concurrent.ExecutorService;

/**
 * Picks the resolver for a source (6 file cache, 7 HttpDNS, 8 HttpDNS emergency, else local DNS with
 * DNKeeper) and runs it now or in the background.
 */
public class DNResolverManager {
    /**
     * Handed to every LocalDnsResolver; a cached pool lets concurrent lookups run without queueing
     * behind each other.
     */
    private static final ExecutorService LOOKUP_POOL = ExecutorsUtils.newCachedThreadPool("dns_lookup");

    private static final ExecutorService LAZY_POOL = ExecutorsUtils.newSingleThreadExecutor("dns_lazy_update");

    public static DomainResult queryHostSync(String host, int source) {
        return createResolver(host, source, "dns_sync_query").resolve();
    }

    public static void dnsLazyUpdate(String host, @DNManager.ResolveTriggerType String resolveTrigger) {
        // The source is read here on the calling thread, because the pool thread's thread-local
        // would hold its own value.
        LAZY_POOL.execute(createResolver(host, DNManager.getInstance().getThreadLocalSource(), resolveTrigger));
    }

    private static DNResolver createResolver(final String host, int source, String resolveTrigger) {
        switch (source) {
            case 6:
                return new FileCacheResolver(host);
            case 7:
                return new HttpDnsResolver(host, resolveTrigger, null);
            case 8:
                return new DNResolver(host, 8, resolveTrigger) {
                    @Override
                    public DomainResult query() {
                        HttpDnsClient client = DNManager.getInstance().getHttpDnsClient();
                        // With HttpDNS disabled DNManager hands out no client, and the empty
                        // result means resolve caches nothing.
                        return client == null ? new DomainResult() : client.getEmergencyResult(host);
                    }
                };
            default:
                // Every other number, including 4 and 5, lands here.
                return new LocalDnsResolver(host, resolveTrigger, LOOKUP_POOL);
        }
    }
}
