/*
 * Resolves one domain by racing an HTTP DNS query against the platform resolver and returning
 * whichever usable answer is ready in time. call() submits HttpDnsCallable and LocalCallable to
 * the supplied executor and waits on firstCountDown, which the first worker to finish releases. If
 * no IPs are in hand yet, it then waits on secondCountDown, which is released after both workers
 * finish, for whatever is left of a 10 second budget. Both workers write the shared domainResult
 * under lock: an HTTP DNS answer with IPs always replaces it, while a local answer only fills it
 * while it has none. A report of the timings and values gathered in data is sent later from one
 * background thread.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.httpdns;

import android.util.Log;

import com.huawei.hms.framework.common.ExecutorsUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.Utils;
import com.huawei.hms.framework.common.hianalytics.HianalyticsHelper;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsConfig;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsUtil;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.cache.HttpDnsCache;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DomainResult;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class CombinedDNSCallable implements Callable<DomainResult> {
    public static final String TAG = "CombinedDNSCallable";

    /**
     * Static and single-threaded, so analytics reports from every instance queue up behind one
     * another.
     */
    public static ExecutorService hianalyticsExecutor = ExecutorsUtils.newSingleThreadExecutor("report_httpdns");

    public final Object lock = new Object();

    public String domain;

    /**
     * Starts empty and is returned as is if neither worker produces IPs before the waits end.
     */
    public DomainResult domainResult = new DomainResult();

    public HttpDnsProcessor httpDnsProcessor;

    public HttpDnsHianalyticsData httpDnsData = new HttpDnsHianalyticsData();

    public ExecutorService taskExecutor;

    public HttpDnsCache httpDnsCache;

    public LinkedHashMap<String, String> data = new LinkedHashMap<>();

    /**
     * Each worker counts it down once; a count of 1 lets the first worker to finish wake call().
     */
    public CountDownLatch firstCountDown = new CountDownLatch(1);

    /**
     * Needs a countdown from each worker, so it reaches zero only after both have finished.
     */
    public CountDownLatch secondCountDown = new CountDownLatch(2);

    /**
     * Constructor
     *
     * @param domain        the domain
     * @param httpDnsProcessor httpDnsProcessor
     * @param executor      the executor
     * @param httpDnsCache  the httpDns cache
     */
    public CombinedDNSCallable(String domain, HttpDnsProcessor httpDnsProcessor, ExecutorService executor,
                               HttpDnsCache httpDnsCache) {
        this.domain = domain;
        this.httpDnsProcessor = httpDnsProcessor;
        this.taskExecutor = executor;
        this.httpDnsCache = httpDnsCache;
    }

    /**
     * Null or empty input gives an empty result. Each address becomes type A or AAAA according to
     * DnsUtil.isIPv4, with ttl DnsConfig.defaultCacheTtl.
     */
    private DomainResult convertAddress(InetAddress[] remoteAddresses) {
        DomainResult result = new DomainResult();
        if ((remoteAddresses == null) || (remoteAddresses.length <= 0)) {
            return result;
        }
        for (InetAddress inetAddress : remoteAddresses) {
            result.addAddress(
                    new DomainResult.Address.Builder().type(
                            DnsUtil.isIPv4(inetAddress) ? DomainResult.TYPE_A : DomainResult.TYPE_AAAA)
                            .ttl(DnsConfig.defaultCacheTtl).value(inetAddress.getHostAddress()).build());
        }
        return result;
    }

    @Override
    public DomainResult call() throws Exception {
        Future<DomainResult> dnsCallFuture = taskExecutor.submit(new HttpDnsCallable(domain));
        Future<DomainResult> localCallFuture = taskExecutor.submit(new LocalCallable(domain));
        Logger.println(Log.VERBOSE, TAG, "localCallFuture=" + localCallFuture + "dnsCallFuture=" + dnsCallFuture);
        long start = Utils.getCurrentTime(true);
        // 请求dns失败最多也就是10秒的超时
        boolean isZero = firstCountDown.await(10000L, TimeUnit.MILLISECONDS);
        Logger.println(Log.VERBOSE, TAG, "firstCountDown await isZero:" + isZero);
        // Remaining budget after the first wait. For example, if the first worker finished after
        // 3000 ms, 7000 ms are left for the second wait. The range check skips the second wait
        // once the budget is spent.
        long countHianalyTime = 10000L - (Utils.getCurrentTime(true) - start);
        if (DnsUtil.isIpListEmpty(domainResult) &&
                (countHianalyTime > 0 && countHianalyTime <= 10000L)) {
            isZero = secondCountDown.await(countHianalyTime, TimeUnit.MILLISECONDS);
            Logger.println(Log.VERBOSE, TAG, "secondCountDown result await isZero:" + isZero);
        }
        Logger.println(Log.INFO, TAG, domain + " query from local or httpdns result:" + domainResult);
        // Runs after call() returns, so the caller gets its answer without waiting for the slower
        // worker. The report itself waits up to 10 seconds for both workers so that data can hold
        // both results.
        hianalyticsExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean isZero = secondCountDown.await(10000L, TimeUnit.MILLISECONDS);
                    Logger.println(Log.VERBOSE, TAG, "countHianaly await isZero:" + isZero);
                } catch (InterruptedException e) {
                    Logger.w(TAG, "httpDNS hianalytics is interrupted", e);
                }
                httpDnsData.put(data);
                Logger.println(Log.VERBOSE, TAG, "httpdns report data to aiops is: %s", httpDnsData.get());
                HianalyticsHelper.getInstance().onEvent(httpDnsData.get(), "networkkit_httpdns");
            }
        });
        return domainResult;
    }

    // 通过HttpDns请求获取IP
    private class HttpDnsCallable implements Callable<DomainResult> {
        public String domain;

        public HttpDnsCallable(String domain) {
            this.domain = domain;
        }

        @Override
        public DomainResult call() {
            // The source tag 7 is set whether or not any IPs came back.
            HttpDnsResult httpDnsResult = httpDnsProcessor.getIpsByHost(domain, httpDnsData);
            httpDnsResult.setSource(7);
            // Only an answer with IPs reaches the shared result and the cache. This answer wins
            // even over a local answer that is already stored.
            synchronized (lock) {
                if (!DnsUtil.isIpListEmpty(httpDnsResult)) {
                    domainResult = httpDnsResult;
                    httpDnsCache.saveValidIP(domain, httpDnsResult);
                }
            }
            // Both latches are counted down whenever getIpsByHost returns, with or without IPs, so
            // call() wakes promptly even when this lookup found nothing.
            firstCountDown.countDown();
            secondCountDown.countDown();
            return httpDnsResult;
        }
    }

    // 通过本地DNS解析获取IP
    private class LocalCallable implements Callable<DomainResult> {

        public String domain;

        public LocalCallable(String domain) {
            this.domain = domain;
        }

        @Override
        public DomainResult call() {
            DomainResult domainResult = new DomainResult();
            // Set again after conversion because convertAddress returns a fresh DomainResult with
            // the default source.
            domainResult.setSource(4);
            InetAddress[] inetAddresses;
            long start = Utils.getCurrentTime(true);
            try {
                inetAddresses = InetAddress.getAllByName(domain);
                domainResult = convertAddress(inetAddresses);
                domainResult.setSource(4);
            } catch (UnknownHostException | IllegalArgumentException | NullPointerException e) {
                Logger.w(TAG, "LocalCallable query failed:" + domain, e);
            }
            long end = Utils.getCurrentTime(true);
            // Uses getIpList, so only addresses inside their ttl window are reported.
            data.put("localdns_value", Arrays.toString(domainResult.getIpList().toArray()));
            data.put("localdns_time", (end - start) + "");

            synchronized (lock) {
                // Fills the shared result only while it still has no IPs, so a faster HTTP DNS
                // answer is never replaced by a local one.
                if (!DnsUtil.isIpListEmpty(domainResult) && DnsUtil.isIpListEmpty(CombinedDNSCallable.this.domainResult)) {
                    CombinedDNSCallable.this.domainResult = domainResult;
                }
            }
            firstCountDown.countDown();
            secondCountDown.countDown();
            return domainResult;
        }

    }

}
