// Stand-in for the HMS GRS SDK's GrsApi (com.huawei.hms.framework.network.grs, a vendor SDK with no
// served package). The SDK asks the GRS server which host serves each (service, key); this
// stand-in answers from a route table that a setting names: the system property "grs.routes" is
// the path of a properties file of lines "<service>/<key>=<url>" (for runs, URLs on 127.0.0.1).
// Without the setting, or for a route the table lacks, a lookup fails (code -1, or "" / empty map
// for the synchronous forms).
package com.huawei.hms.framework.network.grs;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class GrsApi {
    public static final String ROUTES_SETTING = "grs.routes";

    private static final String TAG = "GrsApi";

    private static final int NOT_FOUND = -1;

    private static Map<String, Map<String, String>> routes;

    private static GrsBaseInfo baseInfo;

    public static synchronized int grsSdkInit(Context context, GrsBaseInfo grsBaseInfo) {
        baseInfo = grsBaseInfo;
        routes = null;
        return 0;
    }

    /**
     * Drops the loaded table so the next lookup reads the setting again.
     */
    public static synchronized void forceExpire() {
        routes = null;
    }

    public static String synGetGrsUrl(String serviceName, String key) {
        String url = table().getOrDefault(serviceName, new HashMap<>()).get(key);
        return url == null ? "" : url;
    }

    public static Map<String, String> synGetGrsUrls(String serviceName) {
        return new HashMap<>(table().getOrDefault(serviceName, new HashMap<>()));
    }

    public static void ayncGetGrsUrl(String serviceName, String key, IQueryUrlCallBack callBack) {
        String url = synGetGrsUrl(serviceName, key);
        if (url.isEmpty()) {
            callBack.onCallBackFail(NOT_FOUND);
        } else {
            callBack.onCallBackSuccess(url);
        }
    }

    public static void ayncGetGrsUrls(String serviceName, IQueryUrlsCallBack callBack) {
        Map<String, String> urls = synGetGrsUrls(serviceName);
        if (urls.isEmpty()) {
            callBack.onCallBackFail(NOT_FOUND);
        } else {
            callBack.onCallBackSuccess(urls);
        }
    }

    static synchronized Map<String, Map<String, String>> table() {
        if (routes == null) {
            routes = load(System.getProperty(ROUTES_SETTING));
        }
        return routes;
    }

    private static Map<String, Map<String, String>> load(String path) {
        Map<String, Map<String, String>> table = new HashMap<>();
        if (path == null || path.isEmpty()) {
            return table;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            properties.load(in);
        } catch (IOException e) {
            Log.w(TAG, "route table not readable: " + path);
            return table;
        }
        for (String name : properties.stringPropertyNames()) {
            int slash = name.lastIndexOf('/');
            if (slash <= 0 || slash == name.length() - 1) {
                continue;
            }
            table.computeIfAbsent(name.substring(0, slash), k -> new HashMap<>())
                .put(name.substring(slash + 1), properties.getProperty(name).trim());
        }
        return table;
    }
}
