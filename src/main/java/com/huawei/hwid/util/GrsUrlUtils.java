/*
 * Resolves a service URL through the GRS SDK. getServiceUrl fixes the app name to hms and
 * delegates to getServiceUrlForApp. That method fills a GrsBaseInfo from the device build, ROM
 * version, country and this package's version name. getServiceUrlFromInfo validates the info,
 * makes a whitespace-free copy with sanitizeInfo and hands it to fetchGrsUrl, which initialises
 * the SDK and does a blocking lookup. Both instance entry points refuse to run on the main thread
 * because of that blocking lookup. A missing URL comes back as an empty string rather than null.
 */
package com.huawei.hwid.util;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hwid.device.RomInfo;

/**
 * grs url utils
 */
public class GrsUrlUtils {
    /**
     * Shared instance used by HiAnalyticsTracker; the class has no instance fields, so all
     * instances behave alike.
     */
    public static final GrsUrlUtils instance = new GrsUrlUtils();

    public static String fetchGrsUrl(Context context, GrsBaseInfo grsBaseInfo,
                                     String serviceName, String serviceCode) {
        // The SDK is initialised with the given info on every call, right before the synchronous
        // lookup.
        GrsApi.grsSdkInit(context, grsBaseInfo);
        String grsUrl = GrsApi.synGetGrsUrl(serviceName, serviceCode);
        return TextUtils.isEmpty(grsUrl) ? "" : grsUrl;
    }

    public String getServiceUrl(Context context, String countryCode,
                                String serviceName, String serviceCode) {
        return getServiceUrlForApp(context, "hms", countryCode, serviceName, serviceCode);
    }

    public String getServiceUrlForApp(Context context, String appName,
                                      String countryCode, String serviceName, String serviceCode) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        }

        if ((serviceName == null) || (serviceCode == null)) {
            throw new IllegalArgumentException("service, key must not be null");
        }
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setAndroidVersion(Build.VERSION.RELEASE);
        grsBaseInfo.setDeviceModel(Build.MODEL);
        grsBaseInfo.setRomVersion(RomInfo.romVersion);
        grsBaseInfo.setAppName(appName);
        // An empty or null country falls back to CN, so the lookup always carries a service
        // country.
        grsBaseInfo.setSerCountry(TextUtils.isEmpty(countryCode) ? "CN" : countryCode);
        grsBaseInfo.setVersionName(PackageUtils.getVersionName(context));
        return getServiceUrlFromInfo(context, grsBaseInfo, serviceName, serviceCode);
    }

    public String getServiceUrlFromInfo(Context context, GrsBaseInfo grsBaseInfo, String serviceName,
            String serviceCode) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        }

        if ((grsBaseInfo == null) || (serviceName == null) || (serviceCode == null)) {
            throw new IllegalArgumentException("params, service, key must not be null");
        }
        // This writes hms into the caller's own object before the copy is made, so the caller sees
        // the change.
        if (TextUtils.isEmpty(grsBaseInfo.getAppName())) {
            grsBaseInfo.setAppName("hms");
        }
        return fetchGrsUrl(context, sanitizeInfo(grsBaseInfo), serviceName, serviceCode);

    }

    /**
     * Copies nine fields into a new GrsBaseInfo, each passed through stripWhitespace, so a null
     * field in the argument becomes an empty string in the copy.
     */
    public static GrsBaseInfo sanitizeInfo(GrsBaseInfo grsBaseInfo) {
        GrsBaseInfo newInfo = new GrsBaseInfo();
        newInfo.setAndroidVersion(stripWhitespace(grsBaseInfo.getAndroidVersion()));
        newInfo.setAppName(stripWhitespace(grsBaseInfo.getAppName()));
        newInfo.setDeviceModel(stripWhitespace(grsBaseInfo.getDeviceModel()));
        newInfo.setIssueCountry(stripWhitespace(grsBaseInfo.getIssueCountry()));
        newInfo.setRegCountry(stripWhitespace(grsBaseInfo.getRegCountry()));
        newInfo.setRomVersion(stripWhitespace(grsBaseInfo.getRomVersion()));
        newInfo.setSerCountry(stripWhitespace(grsBaseInfo.getSerCountry()));
        newInfo.setUid(stripWhitespace(grsBaseInfo.getUid()));
        newInfo.setVersionName(stripWhitespace(grsBaseInfo.getVersionName()));
        return newInfo;
    }

    public static String stripWhitespace(String str) {
        // Removes every whitespace character, not only those at the ends: "AB C " becomes "ABC",
        // and null yields an empty string.
        return str != null ? str.replaceAll("\\s", "") : "";
    }

}
