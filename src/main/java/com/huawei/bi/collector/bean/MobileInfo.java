/*
 * Collects device attributes at construction: brand, model, OS release, default-locale language
 * and network type. It turns them into a parameter map that is built on the first getParams call
 * and then cached. The resolution is supplied afterwards, and setting it drops the cached map so
 * the next getParams includes it.
 */
package com.huawei.bi.collector.bean;

import android.content.Context;
import android.os.Build;

import bi.analytics.BiUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MobileInfo {
    public String brand = "";
    public String model = "";
    public String osVersion = "";
    public String language = "";
    public String resolution = "";
    public String networkType = "";
    public String imei = "";
    public Map<String, String> params = null;

    public MobileInfo(Context context) {
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        this.osVersion = Build.VERSION.RELEASE;
        this.language = Locale.getDefault().getLanguage();
        this.networkType = BiUtils.getNetworkType(context);
    }

    /**
     * The imei value is not put into the parameter map, and setting it leaves any cached map in
     * place.
     */
    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
        // Dropping the cache makes the next getParams rebuild the map with the new resolution
        // instead of returning a stale one.
        this.params = null;
    }

    public Map<String, String> getParams() {
        if (this.params == null) {
            this.params = new HashMap<>(10);
            this.params.put("key_phone_manufacturer", this.brand);
            this.params.put("key_phone_type", this.model);
            this.params.put("key_phone_os_ver", this.osVersion);
            this.params.put("key_phone_language", this.language);
            this.params.put("key_app_resolution", this.resolution);
            this.params.put("key_network_type", this.networkType);
        }
        return this.params;
    }
}
