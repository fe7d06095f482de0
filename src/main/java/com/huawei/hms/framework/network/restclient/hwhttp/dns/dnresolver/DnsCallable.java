/*
 * Resolves one domain by racing a local DNS lookup against a dnkeeper lookup on the supplied
 * executor. Each inner callable cancels the other's future once it gets a non-empty IP list. call
 * waits up to 2000 ms for the local lookup, then up to 10000 ms for dnkeeper if there are still no
 * IPs, then waits on the local future again for DnsUtil.dnsTimeout. Before each wait, DNManager is
 * told the current source, and the result is tagged 4 for local and 5 for dnkeeper.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DNManager;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsUtil;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DomainResult;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class DnsCallable implements Callable {

    public static final int DNKEEPER_TIMEOUT = 10000;
    public static final int LOOKUP_TIMEOUT = 2000;
    public static final String TAG = "DnsCallable";
    public String domain;
    public ExecutorService lookupThreadPool;
    /**
     * Both futures are fields so that the inner callables can cancel each other's lookup.
     */
    public Future<DomainResult> futurednkeeper = null;
    public Future<DomainResult> futureLocal = null;

    public DnsCallable(String domain, ExecutorService lookupThreadPool){
        this.domain = domain;
        this.lookupThreadPool = lookupThreadPool;
    }

    @Override
    public DomainResult call() {
        Logger.println(2, TAG, "DnsCallable call");
        // Starting from an empty result lets a thrown first wait fall through to the dnkeeper
        // stage.
        DomainResult domainResult = new DomainResult();
        futureLocal = lookupThreadPool.submit(new LocalCallable(domain));
        try {
            Logger.println(4, TAG, "query from local domain: " + domain);
            DNManager.getInstance().setResolverSource(domain, 4);
            // A timeout here does not stop the local task, so its future can be waited on again in
            // the third stage.
            domainResult = futureLocal.get(LOOKUP_TIMEOUT, TimeUnit.MILLISECONDS);
            domainResult.setSource(4);
        } catch (Exception ex) {
            Logger.w(TAG, "query failed LOOKUP_TIMEOUT", ex);
        }

        if (DnsUtil.isIpListEmpty(domainResult)) {
            Logger.println(4, TAG, "query from dnkeeper domain: " + domain);
            // From this point LocalCallable sees a non-null future, so a late local answer with
            // IPs cancels this query.
            futurednkeeper = lookupThreadPool.submit(new DnkeeperCallable(domain));
            try {
                DNManager.getInstance().setResolverSource(domain, 5);
                domainResult = futurednkeeper.get(DNKEEPER_TIMEOUT, TimeUnit.MILLISECONDS);
                domainResult.setSource(5);
            } catch (Exception ex) {
                Logger.w(TAG, "query from dnkeeper failed", ex);
            }
        }

        // Example: the local lookup times out at 2000 ms and dnkeeper returns an empty list, so
        // the local lookup gets up to dnsTimeout more.
        if (DnsUtil.isIpListEmpty(domainResult)) {
            DNManager.getInstance().setResolverSource(domain, 4);
            try {
                // If dnkeeper already cancelled this future, get throws CancellationException and
                // the catch takes over.
                domainResult = futureLocal.get(DnsUtil.dnsTimeout, TimeUnit.MILLISECONDS);
                domainResult.setSource(4);
            } catch (Exception ex) {
                Logger.w(TAG, "query failed CANCEL_TIMEOUT", ex);
                // A cancelled local future means dnkeeper answered with IPs, so take its result.
                if (futureLocal.isCancelled() && futurednkeeper != null) {
                    try {
                        DNManager.getInstance().setResolverSource(domain, 5);
                        domainResult = futurednkeeper.get(DnsUtil.dnsTimeout, TimeUnit.MILLISECONDS);
                        domainResult.setSource(5);
                    } catch (Exception e) {
                        Logger.w(TAG, "query from dnkeeper failed", e);
                    }
                }
                // Stops the local lookup so that it does not keep running after this stage gives
                // up.
                futureLocal.cancel(true);
            }
            // no usable result yet, so stop the pending dnkeeper query
            if (futurednkeeper != null) {
                futurednkeeper.cancel(true);
            }
        }
        // This can be the initial empty DomainResult when every stage failed or returned no IPs.
        return domainResult;
    }

    private class DnkeeperCallable implements Callable {
        public String domain;
        public DnkeeperCallable(String domain) {
            this.domain = domain;
        }
        @Override
        public DomainResult call() {
            Logger.println(2, TAG, "dnkeeperCallable call");
            DomainResult domainResult = Dns.DNKEEPER.lookup(domain);
            if (!DnsUtil.isIpListEmpty(domainResult)) {
                // Cancelling here makes a pending futureLocal.get in call throw at once instead of
                // waiting out its timeout.
                futureLocal.cancel(true);
            }
            return domainResult;
        }
    }

    private class LocalCallable implements Callable {
        public String domain;
        public LocalCallable(String domain) {
            this.domain = domain;
        }
        @Override
        public DomainResult call() {
            Logger.println(2, TAG, "localCallable call");
            DomainResult domainResult = Dns.LOCAL_DNS.lookup(domain);
            if (!DnsUtil.isIpListEmpty(domainResult)) {
                // The null check is needed because the dnkeeper future exists only after the first
                // local wait produced no IPs.
                if (futurednkeeper != null) {
                    futurednkeeper.cancel(true);
                }
            }
            return domainResult;
        }
    }
}
