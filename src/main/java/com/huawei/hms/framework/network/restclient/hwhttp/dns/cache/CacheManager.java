/*
 * Keeps DNS answers in a shared in-memory MemoryCache and mirrors each accepted update into the
 * preferences file networkkit_dns_cache, as one JSON string per host. update writes to the file
 * only when the memory cache reports that the update took, and lookupFromFileCache rebuilds a
 * DomainResult from that JSON. A network change clears memory but not the file, so the file copy
 * outlives it. The preferences object is created on first file access, so ContextUtil must hold a
 * context by then.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.dns.cache;

import android.net.NetworkInfo;
import android.text.TextUtils;

import com.huawei.hms.framework.common.PLSharedPreferences;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.huawei.hms.framework.network.util.ContextUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * DNS results in memory, and the last good result of each host in a preferences file that a later
 * process can read back.
 */
public class CacheManager {
    public static final MemoryCache<DomainResult> CACHE = new MemoryCache<>();

    public static final String FILE_NAME = "networkkit_dns_cache";

    private static PLSharedPreferences fileCache;

    public static DomainResult lookup(String host) {
        return CACHE.lookup(host);
    }

    public static void update(String host, DomainResult domainResult) {
        // When MemoryCache.update returns false, nothing is written and the file keeps its earlier
        // entry for the host.
        if (CACHE.update(host, domainResult)) {
            saveToFileCache(host, domainResult);
        }
    }

    public static void removeInvalidIP(String host) {
        CACHE.delete(host);
    }

    public static void onNetworkChange(NetworkInfo networkInfo) {
        CACHE.clear();
    }

    public static DomainResult lookupFromFileCache(String host) {
        // On a missing entry the caller gets an empty DomainResult, never null.
        DomainResult result = new DomainResult();
        String json = getFileCache().getString(host);
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONObject object = new JSONObject(json);
            // The stored object holds the create time and an address-list array of type, value and
            // ttl objects; a missing key or a wrong type throws JSONException.
            result.setCreateTime(object.getLong(DomainResult.KEY_CREATE_TIME));
            JSONArray array = object.getJSONArray(DomainResult.KEY_ADDRESSLIST);
            List<DomainResult.Address> list = new ArrayList<>();
            for (int index = 0; index < array.length(); index++) {
                JSONObject address = array.getJSONObject(index);
                list.add(new DomainResult.Address.Builder().type(address.getString(DomainResult.KEY_TYPE))
                    .value(address.getString(DomainResult.KEY_VALUE))
                    .ttl(address.getLong(DomainResult.KEY_TTL))
                    .build());
            }
            // The list is set only after every entry has parsed. A failure partway leaves the
            // result without addresses, though the create time may already be set.
            result.setAddressList(list);
        } catch (JSONException e) {
            // The corrupt entry is deleted so later reads do not fail on it again, and the partial
            // result is still returned.
            getFileCache().remove(host);
        }
        return result;
    }

    private static void saveToFileCache(String host, DomainResult domainResult) {
        try {
            JSONArray array = new JSONArray();
            for (DomainResult.Address address : domainResult.getAddressList()) {
                array.put(new JSONObject().put(DomainResult.KEY_TYPE, address.getType())
                    .put(DomainResult.KEY_VALUE, address.getValue())
                    .put(DomainResult.KEY_TTL, address.getTtl()));
            }
            JSONObject object = new JSONObject().put(DomainResult.KEY_CREATE_TIME, domainResult.getCreateTime())
                .put(DomainResult.KEY_ADDRESSLIST, array);
            getFileCache().putString(host, object.toString());
        } catch (JSONException e) {
            // If serialization fails, the host's entry is removed instead of being left holding an
            // older answer.
            getFileCache().remove(host);
        }
    }

    /**
     * Synchronized so two threads on first use do not each build a preferences object.
     */
    private static synchronized PLSharedPreferences getFileCache() {
        if (fileCache == null) {
            fileCache = new PLSharedPreferences(ContextUtil.getContext(), FILE_NAME);
        }
        return fileCache;
    }
}
