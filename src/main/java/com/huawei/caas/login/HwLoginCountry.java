package com.huawei.caas.login;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The country the device signs in from, as an upper-case ISO 3166 code: the SIM's country, else
 * the network's, else the locale's. The last one set is the current login country.
 */
public class HwLoginCountry {
    private static volatile HwLoginCountry sCurrent;

    private final String countryIso;

    public HwLoginCountry(String countryIso) {
        this.countryIso = countryIso == null ? "" : countryIso.toUpperCase(Locale.ROOT);
    }

    public String getCountryIso() {
        return countryIso;
    }

    public static HwLoginCountry getCountry(Context context) {
        String iso = null;
        if (context != null) {
            Object service = context.getSystemService(Context.TELEPHONY_SERVICE);
            if (service instanceof TelephonyManager) {
                TelephonyManager telephonyManager = (TelephonyManager) service;
                iso = telephonyManager.getSimCountryIso();
                if (TextUtils.isEmpty(iso)) {
                    iso = telephonyManager.getNetworkCountryIso();
                }
            }
        }
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        return new HwLoginCountry(iso);
    }

    public static void setCountry(HwLoginCountry country) {
        sCurrent = country;
    }

    public static HwLoginCountry getCurrent() {
        return sCurrent;
    }
}
