/*
 * Resolves domain names through an HTTP DNS service backed by a cache, falling back to the
 * platform resolver. queryIpsSync checks the cache first: it returns fresh entries directly and
 * returns stale ones while refreshing them in the background through preResolve. On a cache miss
 * it starts or joins a CombinedDNSCallable for the domain and waits up to DnsUtil.dnsTimeout.
 * runningCallable, guarded by lock, keeps one outstanding lookup per domain that concurrent
 * callers share. Suspension entries in shared preferences, for one domain or for all requests,
 * send lookups to the platform resolver and stop background queries.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.httpdns;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.framework.common.ExecutorsUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.PLSharedPreferences;
import com.huawei.hms.framework.common.Utils;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsUtil;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.cache.HttpDnsCache;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.huawei.hms.framework.network.util.ContextUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpDnsClient {
    /**
     * Thread pool size of the lazy executor.
     */
    public static final int POOL_SIZE = 5;

    /**
     * Number of parts expected in a stored suspension value; START_TIME and DELAY_INTERVAL index
     * those parts.
     */
    public static final int VALUE_LENGTH = 2;

    public static final int DELAY_INTERVAL = 1;

    public static final int START_TIME = 0;

    public static final String TAG = "HttpDnsClient";

    public static final String LAZY_THREAD_NAME = "HttpDnsClient_lazy";

    public static final String SYNC_THREAD_NAME = "HttpDnsClient_sync";

    public static final String PRE_PATH = "/v1/";

    public static final String POST_PATH = "/batch-resolve";

    public static final String QUERY_PARAM = "?domains=";

    public final Object lock = new Object();

    /**
     * Runs synchronous lookups and batch prefetches; the two workers of each synchronous
     * CombinedDNSCallable also run here.
     */
    public ExecutorService taskExecutor = ExecutorsUtils.newCachedThreadPool(SYNC_THREAD_NAME);

    /**
     * Runs background refreshes from preResolve. Each CombinedDNSCallable and its two workers all
     * share this pool of POOL_SIZE threads.
     */
    public ExecutorService lazyExecutor = ExecutorsUtils.newFixedThreadPool(POOL_SIZE, LAZY_THREAD_NAME);

    /**
     * Maps each domain to its in-flight lookup; an entry is reused until its future is done.
     */
    public ConcurrentHashMap<String, Future<DomainResult>> runningCallable = new ConcurrentHashMap<>();

    public final HttpDnsCache httpDnsCache;

    public final HttpDnsHelper httpDnsHelper;

    public final HttpDnsProcessor httpDnsProcessor;

    public PLSharedPreferences preferences = new PLSharedPreferences(ContextUtil.getContext(),
            "networkkit_httpdns");

    public String baseUrl;

    /**
     * httpDnsHelper must be assigned before getBaseUrl runs, because the URL is built from it.
     * preferences is already set by its field initializer at this point.
     */
    public HttpDnsClient() {
        httpDnsCache = new HttpDnsCache();
        httpDnsHelper = new HttpDnsHelper();
        httpDnsProcessor = new HttpDnsProcessor(getBaseUrl(), preferences);
    }

    private boolean isFullSuspended() {
        return isSuspended("RetryAfter");
    }

    /**
     * Reads the key "delay_" plus code from preferences, expected in the form "start-interval" in
     * the time units of Utils.getCurrentTime(false). Example: "1000-600000" read at time 301000
     * gives |300000| < 600000, so the code is still suspended. Entries that have expired or fail
     * to parse are removed. Values without exactly two parts are left in place and count as not
     * suspended.
     */
    private boolean isSuspended(String code) {
        StringBuilder stringBuilder = new StringBuilder();
        String key = stringBuilder.append("delay_").append(code).toString();
        String spValue = preferences.getString(key);
        long startTime = 0L;
        long interval = 0L;
        boolean isValid = false;
        if (!TextUtils.isEmpty(spValue)) {
            String[] splitValues = spValue.split("-");
            if (splitValues.length == VALUE_LENGTH) {
                try {
                    startTime = Long.parseLong(splitValues[START_TIME]);
                    interval = Long.parseLong(splitValues[DELAY_INTERVAL]);
                    isValid = Math.abs(Utils.getCurrentTime(false) - startTime) < interval;
                } catch (NumberFormatException e) {
                    Logger.println(Log.VERBOSE, TAG,
                            "isSpExpire spValue NumberFormatException.");
                }
                if (!isValid) {
                    preferences.remove(key);
                }
            }
        }
        return isValid;
    }

    /**
     * Never returns null; a missing or empty cache entry becomes a new empty HttpDnsResult.
     */
    private HttpDnsResult lookupFromCache(String domain) {
        HttpDnsResult httpDnsResult = httpDnsCache.lookup(domain);
        if (httpDnsResult == null || httpDnsResult.isEmpty()) {
            httpDnsResult = new HttpDnsResult();
            Logger.println(Log.VERBOSE, TAG, "domain is " + domain + ", result from cache is empty");
        }
        return httpDnsResult;
    }

    /**
     * The HTTP DNS service's own host is answered only from the cache or the platform resolver,
     * without starting a CombinedDNSCallable.
     */
    private DomainResult lookupSelfResult(String domain) {
        DomainResult result = lookupFromCache(domain);
        return DnsUtil.isIpListEmpty(result) ? resolveByLocalDns(domain) : result;
    }

    /**
     * Returns at once. It starts a background CombinedDNSCallable unless the domain or all
     * requests are suspended, or a lookup for the domain is still running.
     */
    private void preResolve(final String domain) {
        if (TextUtils.isEmpty(domain)) {
            Logger.println(Log.WARN, TAG, "queryIpsAsync error, param is null ");
            return;
        }
        Logger.println(Log.VERBOSE, TAG, "lazyUpdate: " + domain);
        boolean isSuspended = isSuspended(domain);
        boolean isFullSuspended = isFullSuspended();
        if (isSuspended || isFullSuspended) {
            return;
        }
        // The check and the insert happen under the same lock that queryIpsSync uses, so two
        // threads cannot both start a lookup for the same domain.
        synchronized (lock) {
            Future<DomainResult> runningDomainFuture = runningCallable.get(domain);
            if (null == runningDomainFuture || runningDomainFuture.isDone()) {
                Logger.println(Log.INFO, TAG, "create asyncHttpDNS future");
                Future<DomainResult> futureResult = lazyExecutor.submit(new CombinedDNSCallable(domain, httpDnsProcessor,
                        lazyExecutor, httpDnsCache));
                runningCallable.put(domain, futureResult);
            }
        }
    }

    /**
     * Returns an empty result, never null, when the resolver fails.
     */
    private DomainResult resolveByLocalDns(String domain) {
        DomainResult result = new DomainResult();
        try {
            InetAddress[] addr = InetAddress.getAllByName(domain);
            result = DnsUtil.convertAddress(addr);
        } catch (UnknownHostException | IllegalArgumentException | NullPointerException e) {
            Logger.w(TAG, "LocalCallable query failed:" + domain, e);
        }
        return result;
    }

    /**
     * async batch preResolve domains
     *
     * @param domains domains
     */
    public void batchQueryAsync(List<String> domains) {
        if (domains == null || domains.isEmpty()) {
            return;
        }
        // A full suspension skips the whole batch before any per-domain check.
        if (isFullSuspended()) {
            return;
        }
        // Keeps only the domains that are not individually suspended; if none remain, nothing is
        // sent.
        final List<String> domainList = new ArrayList<>();
        ListIterator<String> iterator = domains.listIterator();
        while (iterator.hasNext()) {
            String domain = iterator.next();
            boolean isSuspended = isSuspended(domain);
            if (!isSuspended) {
                domainList.add(domain);
            }
        }
        if (domainList.isEmpty()) {
            return;
        }
        // All remaining domains go out in one batched request on taskExecutor, and each returned
        // result is cached under its own domain.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                List<HttpDnsResult> httpDnsResults = httpDnsProcessor.getIpsByMultiHosts(domainList);
                for (HttpDnsResult httpDnsResult : httpDnsResults) {
                    httpDnsCache.saveValidIP(httpDnsResult.getDomain(), httpDnsResult);
                }
            }
        };
        taskExecutor.execute(task);
    }

    /**
     * get the url to request httpdns
     *
     * @return the request url
     */
    public String getBaseUrl() {
        // Built once and then cached. An empty value is not kept, so the URL is rebuilt on later
        // calls until the helper supplies both parts. With url U and account A, the value is
        // U/v1/A/batch-resolve?domains=, ready for domain names to be appended.
        if (!TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        String httpDnsUrl = httpDnsHelper.getHttpDnsUrl();
        String accountId = httpDnsHelper.getAccountId();
        if (TextUtils.isEmpty(httpDnsUrl) || TextUtils.isEmpty(accountId)) {
            baseUrl = "";
        } else {
            baseUrl = httpDnsUrl + PRE_PATH + accountId + POST_PATH + QUERY_PARAM;
        }
        return baseUrl;
    }

    /**
     * get emergency result from cache
     *
     * @param domain host name
     * @return result
     */
    public DomainResult getEmergencyResult(String domain) {
        HttpDnsResult result = httpDnsCache.lookup(domain);
        DomainResult domainResult = new DomainResult();
        if (result == null || result.isEmpty()) {
            return domainResult;
        }
        // Copying the cache entry's create time makes each emergency address's ttl window count
        // from when the entry was created, not from now.
        domainResult.setCreateTime(result.getCreateTime());
        domainResult.setSource(8);
        String json = result.getEmergency();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                // The ttl is in seconds. Values above 604800 (seven days) are capped and negative
                // values become 600; the capped value times 1000 still fits in an int.
                int ttl = object.getInt("ttl");
                if (ttl > 604800) {
                    ttl = 604800;
                } else if (ttl < 0) {
                    ttl = 600;
                }
                int expireTime = ttl * 1000;
                JSONArray array = object.getJSONArray("values");
                List<DomainResult.Address> list = new ArrayList<>();
                for (int index = 0; index < array.length(); index++) {
                    // Every emergency value is typed A, whatever its form.
                    list.add(new DomainResult.Address.Builder().type(DomainResult.TYPE_A)
                            .value(array.getString(index))
                            .ttl(expireTime)
                            .build());
                }
                domainResult.setAddressList(list);
            } catch (JSONException e) {
                // On malformed JSON the result keeps its create time and source but has no
                // addresses.
                Logger.println(Log.WARN, TAG, "JSONException", e.getClass().getSimpleName());
            }
        }
        Logger.println(Log.VERBOSE, TAG, "domain is " + domain + ", getEmergencyResult is " + domainResult);
        return domainResult;
    }

    /**
     * get the httpdns cache
     *
     * @return the httpdns cache
     */
    public HttpDnsCache getHttpDnsCache() {
        return httpDnsCache;
    }

    /**
     * get the httpdns helper
     *
     * @return the httpdns helper
     */
    public HttpDnsHelper getHttpDnsHelper() {
        return httpDnsHelper;
    }

    /**
     * query the ips of the host name sync
     *
     * @param domain host name
     * @return the ips
     */
    public DomainResult queryIpsSync(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return new DomainResult();
        }
        if (domain.equals(httpDnsHelper.getHttpDnsHostname())) {
            return lookupSelfResult(domain);
        }

        HttpDnsResult result = lookupFromCache(domain);
        if (!DnsUtil.isIpListEmpty(result)) {
            int status = result.getStatus();
            Logger.println(Log.INFO, TAG, domain + " status is:" + status);
            if (status == 0) {
                // the cache is active
                return result;
            }
            // A stale entry is still returned right away while preResolve refreshes it in the
            // background.
            if (result.isLazyUpate() || status == 1) {
                // the cache is outdate
                preResolve(domain);
                return result;
            }
        }

        // Reached on a cache miss, or on an entry whose status is neither 0 nor 1 and that is not
        // marked for lazy update.
        boolean isSuspended = isSuspended(domain);
        boolean isFullSuspended = isFullSuspended();

        if (isSuspended || isFullSuspended) {
            return resolveByLocalDns(domain);
        }

        Future<DomainResult> future;
        DomainResult asyncResult = null;
        // Joining an unfinished future lets concurrent callers for the same domain share one
        // lookup.
        synchronized (lock) {
            future = runningCallable.get(domain);
            if (null == future || future.isDone()) {
                Future<DomainResult> futureResult = taskExecutor.submit(
                        new CombinedDNSCallable(domain, httpDnsProcessor, taskExecutor, httpDnsCache));
                future = futureResult;
                runningCallable.put(domain, future);
            }
        }
        try {
            // asyncResult stays null if the wait times out, is interrupted, or the task fails or
            // is cancelled; the caller then receives null.
            asyncResult = future.get(DnsUtil.dnsTimeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException | CancellationException e) {
            Logger.w(TAG, "combinedDns query failed", e);
        }
        // The entry is removed even after a timeout, so the next caller starts a fresh lookup
        // while the old one may still be running.
        runningCallable.remove(domain);
        return asyncResult;
    }
}
