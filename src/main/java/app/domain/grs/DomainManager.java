/*
 * Aggregates several URL providers behind one lookup. Callers register providers with addDomains,
 * which stores them in a deduplicating set and a name-keyed map, then asks every registered
 * provider to load its URLs. getUrl and getUrlWithoutPrefix scan the set and take the first
 * provider that returns a non-empty value for the key. loadUrls and retryUnprepared forward load
 * and refresh calls to each provider. One shared instance is reached through getInstance.
 */
package app.domain.grs;

import android.text.TextUtils;

import app.config.AbstractUrlProvider;
import app.config.UrlProvider;
import app.log2.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * domain mgr
 *
 */
public class DomainManager implements UrlProvider {
    /**
     * TAG
     */
    public static final String TAG = "c";

    /**
     * domain set(内容唯一)
     */
    public HashSet<AbstractUrlProvider> entries = new HashSet<>();

    /**
     * Maps each provider's non-empty name to that provider. A later provider with the same name
     * replaces the earlier one here, while both can remain in entries.
     */
    public HashMap<String, AbstractUrlProvider> entryMap = new HashMap<>();

    private DomainManager() {
    }

    /**
     * getInstance
     *
     * @return DomainManager
     */
    public static DomainManager getInstance() {
        // The holder class is initialized on the first call, so the JVM's class-initialization
        // rules create the instance lazily and only once.
        return SingletonHolder.sInstance;
    }

    @Override
    public void loadUrls() {
        if (entries == null) {
            return;
        }

        for (AbstractUrlProvider item : entries) {
            if (item == null) {
                continue;
            }
            item.loadUrls();
        }
    }

    /**
     * retryUnprepared
     */
    public void retryUnprepared() {
        Logger.info(true, TAG,
                "retry unprepared domain sets");
        // retry
        for (AbstractUrlProvider item : entries) {
            if (item == null) {
                continue;
            }
            item.onRefresh();
        }
    }

    @Override
    public String getUrl(String urlKey) {
        if (entries == null || TextUtils.isEmpty(urlKey)) {
            return "";
        }

        // A HashSet has no defined iteration order, so when several providers return a URL for the
        // same key, insertion order does not decide which one is returned.
        for (AbstractUrlProvider item : entries) {
            if (item == null) {
                continue;
            }
            if (!TextUtils.isEmpty(item.getUrl(urlKey))) {
                Logger.info(true, TAG,
                        "get " + urlKey + " url " + item.getUrl(urlKey));
                return item.getUrl(urlKey);
            }
        }
        Logger.warn(true, TAG,
                "get url failed " + urlKey);
        return "";
    }

    /**
     * addDomains
     *
     * @param adds 增加的列表
     */
    public void addDomains(List<AbstractUrlProvider> adds) {
        if (adds == null) {
            Logger.error(true, TAG,
                    "domain list invalid");
            return;
        }
        // Null elements in the list are added to the set too, and every loop over entries skips
        // them.
        entries.addAll(adds);
        for (AbstractUrlProvider item : adds) {
            if (item == null) {
                continue;
            }
            String name = item.getName();
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            entryMap.put(name, item);
        }
        // load
        if (entries == null) {
            return;
        }

        // Loads all registered providers, not only the ones just added, so providers added earlier
        // get loadUrls called again.
        for (AbstractUrlProvider item : entries) {
            if (item == null) {
                continue;
            }
            item.loadUrls();
        }
    }

    /**
     * getUrlWithoutPrefix
     *
     * @param urlKey urlKey
     * @return String
     */
    public String getUrlWithoutPrefix(String urlKey) {
        if (entries == null || TextUtils.isEmpty(urlKey)) {
            return "";
        }

        for (AbstractUrlProvider item : entries) {
            if (item == null || TextUtils.isEmpty(item.getUrl(urlKey))) {
                continue;
            }
            Logger.error(true, TAG,
                    "get domain without prefix successfully");
            String url = item.getUrl(urlKey);
            String urlWithoutPrefix = "";
            if (url.startsWith("https://")) {
                urlWithoutPrefix = url.substring(8);
            }
            return urlWithoutPrefix;
        }
        return "";
    }

    /**
     * Singleton
     */
    private static class SingletonHolder {
        private static final DomainManager sInstance = new DomainManager();
    }
}
