/*
 * Works out the device's region code by trying two system properties and then the JVM default
 * locale. isChina compares that result with CN, ignoring case.
 */
package com.huawei.hwid.util;

import android.text.TextUtils;

import com.huawei.hwid.util.tracker.SystemPropertyUtils;

import java.util.Locale;

public class LocaleUtils {
    public static String getRegion() {
        String ro = SystemPropertyUtils.getProperty("ro.product.locale.region", "");
        if (!TextUtils.isEmpty(ro)) {
            return ro;
        }

        ro = SystemPropertyUtils.getProperty("ro.product.locale", "");
        if (!TextUtils.isEmpty(ro)) {
            // Only the part after the last underscore is used, so en_GB gives GB. A value with no
            // underscore falls through to the default locale.
            int subIndex = ro.lastIndexOf("_");
            if (subIndex != -1) {
                return ro.substring(subIndex + 1);
            }
        }

        ro = getDefaultCountry();
        if (!TextUtils.isEmpty(ro)) {
            return ro;
        }
        return "";
    }

    public static boolean isChina() {
        String siteCode = getRegion();
        return ("CN".equalsIgnoreCase(siteCode));
    }

    /**
     * Returns an empty string rather than null when the locale or its country is unavailable.
     */
    public static String getDefaultCountry() {
        Locale locale = Locale.getDefault();
        String defaultCountry = "";
        if (locale != null) {
            String country = locale.getCountry();
            if (country != null) {
                defaultCountry = country;
            }
        }
        return defaultCountry;
    }
}
