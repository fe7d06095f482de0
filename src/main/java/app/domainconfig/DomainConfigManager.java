/*
 * Keeps a key-to-URL map of service domains in memory, mirrored into a database table. The map is
 * filled by several resolver lookups and by a CDN download. loadUrls starts the lookups on a pool
 * thread. On success each callback stores its result through putDomain and then posts the manager
 * to observers. putDomain updates the cache at once and persists the entry either inline or, when
 * called on the main thread, through a SetStorageTask. Reads go through getDomainInfo, which falls
 * back to the table on a cache miss. cdnLoaded records whether the last CDN download succeeded, so
 * onRefresh knows whether to retry.
 */
package app.domainconfig;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.text.TextUtils;

import app.bus.KeyedEventBus;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.ValueUtil;
import app.config.AbstractUrlProvider;
import app.domain.grs.GrsManager;
import app.http.CloudApi;
import app.log.Helpers;
import app.threadpool.ThreadPoolHelper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.db.dbtable.DomainManger;
import com.huawei.smarthome.common.db.dbtable.DomainTable;
import com.huawei.smarthome.common.lib.constants.IotHostManager;

import java.net.MalformedURLException;
import java.net.URI;
import java.text.Normalizer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DomainConfigManager extends AbstractUrlProvider {
    /**
     * Assigned once inside getInstance; volatile so a thread that reads it non-null also sees the
     * fully constructed object.
     */
    public volatile static DomainConfigManager INSTANCE;
    public static final Object LOCK = new Object();
    public static final String TAG = "k";
    /**
     * Written by CdnRequestCallback on every reply and read by onRefresh; volatile so a write from
     * the callback's thread is visible to the thread that refreshes.
     */
    public volatile boolean cdnLoaded;

    /**
     * Holds only non-null keys and values, because putDomain and the table reload both skip nulls.
     */
    public ConcurrentHashMap<String, String> domainCache = new ConcurrentHashMap<>(10);

    public DomainConfigManager() {
        this.cdnLoaded = false;
    }

    // Accessors used by the callback classes.
    public static void forwardIotHosts(DomainConfigManager manager, Map map) {
        manager.storeIotHosts(map);
    }

    public static void triggerCdnFetch(DomainConfigManager manager) {
        manager.fetchCdnDomains();
    }

    public static void forwardCdnDomains(DomainConfigManager manager, JSONObject object) {
        manager.storeCdnDomains(object);
    }

    /**
     * Returns the value it was given, so a caller can set the flag and use it in one expression.
     */
    public static boolean setCdnLoaded(DomainConfigManager manager, boolean loaded) {
        manager.cdnLoaded = loaded;
        return loaded;
    }

    public static void forwardSaveDomain(DomainConfigManager manager, String key, String value) {
        manager.saveDomainToDb(key, value);
    }

    /**
     * The outer check avoids taking the lock once an instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static DomainConfigManager getInstance() {
        if (INSTANCE == null) {
            synchronized (LOCK) {
                if (INSTANCE == null) {
                    INSTANCE = new DomainConfigManager();
                }
            }
        }
        return INSTANCE;
    }

    public final void fetchCdnDomains() {
        // Asynchronous; the reply is handled by CdnRequestCallback. Called after the smarthome
        // hosts are stored, and again from onRefresh while cdnLoaded is false.
        CloudApi.getInstance().downloadDomains("belderel", "202104", new CdnRequestCallback(this));
    }

    @Override
    public String getUrl(String domainKey) {
        // An empty or null key returns "" without touching the cache or the table, or posting a
        // miss event.
        if (TextUtils.isEmpty(domainKey)) {
            return "";
        }
        return getDomainInfo(domainKey);
    }

    @Override
    public void loadUrls() {
        ThreadPoolHelper.getInstance().execute(() -> {

            Logger.info(true, TAG, "init grs");

            // Runs before the lookups below, which all go through the same helper.
            GrsManager.initGrs(AppEnvironment.appContext);

            Logger.info(true, TAG, "loadSmarthomeHostsFromGrs begin...");

            // Its callback stores the host map and only then starts the CDN download. CDN values
            // therefore arrive later and overwrite any key both sources supply.
            GrsManager.getGrsUrls("com.huawei.cloud.smarthome", 1, new GrsSmarthomeCallback(this));

            Logger.info(true, TAG, "loadTmsHostsFromGrs begin...");
            GrsManager.getGrsUrl("com.huawei.cloud.agreementservice", "ROOT", 1, new TmsRootCallback(this));
            GrsManager.getGrsUrl("com.huawei.cloud.agreementservice", "OFFICALSITE", 1, new TmsOfficialSiteCallback(this));

            Logger.info(true, TAG, "loadHaDomainFromGrs begin...");
            GrsManager.getHaUrlFromGrs(1, new HaDomainCallback(this));

            Logger.info(false, TAG, "loadHicallFromGrs begin...");
            GrsManager.getHiCallUrl(new HicallCallback(this));
            Logger.info(false, TAG, "loadTripsFromGrs begin...");
            // The inline callbacks store and post only on code 0 with a String result; any other
            // result is only logged.
            GrsManager.getGrsUrl("com.huawei.cloud.tips", "ROOT", 1, (i, str, obj) -> {
                Logger.info(true, TAG, "loadTripsFromGrs result errorCode is ", Integer.valueOf(i));
                if (i == 0 && (obj instanceof String)) {
                    putDomain("com.huawei.cloud.tips.root", (String) obj);
                    observers.postValue(DomainConfigManager.this);
                }
            });
            Logger.info(false, TAG, "loadNpsFromGrs begin...");
            GrsManager.getGrsUrl("com.huawei.configserver", "accessoryNps", 1, (code, message, data) -> {
                Logger.info(true, TAG, "loadNpsFromGrs result errorCode is ", Integer.valueOf(code));
                if (code == 0 && (data instanceof String)) {
                    putDomain("accessoryNps", (String) data);
                    observers.postValue(DomainConfigManager.this);
                }
            });
        });
    }


    public void putDomain(String key, String value) {
        // A null key or value is logged and dropped, leaving both the cache and the table
        // unchanged.
        if (key == null || value == null) {
            Logger.error(true, TAG, "setInternalStorage value exception");
            return;
        }
        // The cache is written before the database, so getDomainInfo can return the value even
        // while a background write is still pending.
        if (domainCache != null) {
            domainCache.put(key, value);
        }
        // Database writes are moved off the main thread.
        if (Looper.myLooper() == null || !Looper.myLooper().equals(Looper.getMainLooper())) {
            saveDomainToDb(key, value);
        } else {
            ThreadPoolHelper.getInstance().execute(new SetStorageTask(this, key, value));
        }
    }

    /**
     * Returns "" when the app context has not been set yet.
     */
    public String getStringResource(int resId) {
        Context context = AppEnvironment.appContext;
        return context != null ? context.getString(resId) : "";
    }


    public String getHostByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String domain = getDomain(key);
        if (TextUtils.isEmpty(domain)) {
            return "";
        }
        return domain.startsWith("https://") ? domain.substring(8) : "";
    }

    /**
     * Keeps only entries whose value is a non-empty String; numbers, nested objects and empty
     * strings are skipped. Each kept entry overwrites any existing value for its key.
     */
    public final void storeCdnDomains(JSONObject parseJsonObject) {
        if (parseJsonObject == null) {
            Logger.info(true, TAG, "cdn domain invalid");
            return;
        }
        for (String key : parseJsonObject.keySet()) {
            Object nativeObj = parseJsonObject.get(key);
            if (nativeObj instanceof String) {
                String domainValue = (String) nativeObj;
                if (!TextUtils.isEmpty(domainValue)) {

                    putDomain(key, domainValue);
                }
            }
        }
    }

    /**
     * Looks in the cache first. On a miss it reads the single row for the key. If that row has a
     * value, it reloads the whole table into the cache, so later lookups for any key hit memory. A
     * missing row, or a SQLiteException on the read, yields "". Any empty result posts a
     * "domain_missed" event.
     */
    public final String getDomainInfo(String domainKey) {
        String result = null;

        if (!TextUtils.isEmpty(domainKey)) {
            result = domainCache.get(domainKey);
        }
        if (!TextUtils.isEmpty(result)) {
            Logger.warn(true, TAG, "getDomainInfo, hit cache, key = ", domainKey);
        } else {

            DomainTable domain = null;
            try {
                domain = DomainManger.get(domainKey);
            } catch (SQLiteException unused) {
                Logger.error(true, TAG, "getInternalStorage() Exception");
            }
            if (domain == null) {
                Logger.error(true, TAG, "getDomainInfo() do not contain, key = ", domainKey);
                result = "";
            } else {
                if (domainKey != null && domain.getValue() != null) {
                    Logger.error(true, TAG, "getDomainInfo, hit disk, key = ", domainKey);
                    // Reload the whole table into the cache.
                    try {
                        List<DomainTable> allDomains = DomainManger.getAll();
                        if (ValueUtil.isListEmpty(allDomains)) {
                            Logger.error(true, TAG, "preloadDomainsInfo listData is null or listData isEmpty");
                        } else {
                            if (!ValueUtil.isListEmpty(allDomains)) {
                                // Clearing first makes the cache match the table's rows after the
                                // reload, rather than the union of old and new entries.
                                domainCache.clear();
                                for (DomainTable item : allDomains) {
                                    if (item != null && item.getKey() != null && item.getValue() != null) {
                                        domainCache.put(item.getKey(), item.getValue());
                                    }
                                }
                            }
                            Logger.info(false, TAG, "domain map size is ", Integer.valueOf(domainCache.size()));
                        }
                    } catch (SQLiteException unused2) {
                        Logger.error(false, TAG, "preloadDomainsInfo SQLiteException msg ");
                    }
                }
                // The value returned comes from the single-row read, not from the reloaded cache.
                Logger.info(false, TAG, Helpers.newBuilderOf("table tamain ").append(domain.getValue()).toString());
                result = domain.getValue();
            }
        }
        if (TextUtils.isEmpty(result)) {
            Logger.warn(true, TAG, "domain config is null, download config from cloud.");
            KeyedEventBus.post(new KeyedEventBus.Event("domain_missed"));
        }
        return result;
    }


    /**
     * Stores every entry through putDomain, so null keys or values are dropped one by one. Only
     * after all entries are cached does it ask the host manager to load its URLs.
     */
    public final void storeIotHosts(Map<String, String> mapData) {
        if (mapData == null) {
            Logger.info(true, TAG, "iot domain invalid");
            return;
        }
        for (Map.Entry<String, String> entry : mapData.entrySet()) {
            putDomain(entry.getKey(), entry.getValue());
        }
        Logger.info(true, TAG, "loadSmarthomeHostsFromGrs finish and init hostManager");
        IotHostManager.getInstance().loadUrls();
    }


    public String getDomain(String domainKey) {
        if (TextUtils.isEmpty(domainKey)) {
            return "";
        }
        return getDomainInfo(domainKey);
    }

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            return !TextUtils.isEmpty(URI.create(Normalizer.normalize(url, Normalizer.Form.NFKC)).normalize().toURL().getHost());
        } catch (MalformedURLException | IllegalArgumentException unused) {
            return false;
        }
    }

    /**
     * Updates the row when the key already exists and inserts it otherwise. A non-positive result
     * is only logged and not retried. This method runs on whatever thread calls it.
     */
    public final void saveDomainToDb(String key, String valueToSet) {
        DomainTable domain = new DomainTable();
        domain.setKey(key);
        domain.setValue(valueToSet);
        if (DomainManger.isExist(key)) {

            if (DomainManger.update(domain) <= 0) {
                Logger.error(true, TAG, "domainTable update <= 0");
            }
        } else {

            long insert = DomainManger.insert(domain);
            if (insert <= 0) {
                Logger.error(true, TAG, "domainTable insert <= 0");
            }
        }
    }

    @Override
    public void onRefresh() {
        // Once a CDN download has succeeded, refreshes do nothing until a failed download clears
        // the flag.
        if (cdnLoaded) {
            return;
        }
        Logger.info(false, TAG, "retry cdn domain resources");
        fetchCdnDomains();
    }

    @Override
    public String getName() {
        return "DomainConfig";
    }
}
