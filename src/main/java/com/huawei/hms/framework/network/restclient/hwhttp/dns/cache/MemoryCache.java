/*
 * Keeps resolved DomainResult values per host in an Android LruCache holding at most 128 entries.
 * update only overwrites a host when its cached entry has no IPs or the new result reports itself
 * newer through isNewly. lookup returns null for an empty host, and getAll returns a snapshot map.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.dns.cache;

import android.text.TextUtils;
import android.util.LruCache;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsUtil;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DomainResult;

import java.util.Map;

public class MemoryCache<T extends DomainResult> {

    public static final int MAX_ENTRIES = 128;

    public static final String TAG = "MemoryCache";

    /**
     * Once a 129th distinct host is put, the least recently used host is evicted, and a get in
     * lookup or update counts as a use.
     */
    public final LruCache<String, T> cache = new LruCache<>(MAX_ENTRIES);

    public void clear() {
        cache.evictAll();
    }

    /**
     * Returns true whether or not the host was present.
     */
    public boolean delete(String host) {
        Logger.println(2, TAG, "[DNS Memory Cache]remove one record，host: %s", host);
        cache.remove(host);
        return true;
    }

    public Map<String, T> getAll() {
        return cache.snapshot();
    }

    public T lookup(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        return cache.get(host);
    }

    public boolean update(String host, T domainResult) {
        T oldDomainResult = cache.get(host);
        // A cached entry with IPs is kept, and false is returned, unless domainResult.isNewly says
        // the new result supersedes it.
        if (DnsUtil.isIpListEmpty(oldDomainResult) ||
                domainResult.isNewly(oldDomainResult)) {
            Logger.println(2, TAG,
                    "[DNS Memory Cache]Update one record，host: %s, value: %s", host, domainResult);
            cache.put(host, domainResult);
            return true;
        }
        return false;
    }
}
