/*
 * Picks the agreement-server settings: two constants hold host, country, default language and the
 * user and privacy agreement type codes, and getGdprEnums chooses one through
 * CountryUtils.isNotChina. Host and country come from getTmsHost and getCountryCode, which are
 * called while the enum class initializes. Both constants therefore keep the values read at that
 * moment, and a later domain or country change is not seen through mHost or mCountry.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import android.text.TextUtils;

import app.locale.CountryUtils;
import app.common.ui.util.AppEnvironment;
import app.domainconfig.DomainConfigManager;

import java.util.Locale;

public enum GdprEnums {
    CHINA(getTmsHost(), "cn", "zh_cn", "168", "10056"),
    /**
     * OVERSEA_COMMON differs from CHINA only in its country: the lower-cased device country code,
     * or an empty string when none is known, in place of the fixed "cn".
     */
    OVERSEA_COMMON(getTmsHost(), getCountryCode(), "zh_cn", "168", "10056");

    public static final String DEFAULT_PROPERTY = "";
    public final String mHost;
    public final String mCountry;
    public final String mDefaultLanguage;
    public final String mUserAgrType;
    public final String mPrivacyAgrType;

    GdprEnums(String host, String country, String language, String userAgrType, String privacyAgrType) {
        this.mHost = host;
        this.mCountry = country;
        this.mDefaultLanguage = language;
        this.mUserAgrType = userAgrType;
        this.mPrivacyAgrType = privacyAgrType;
    }

    /**
     * 获取国家码
     *
     * @return 国家码
     */
    public String getCountry() {
        return mCountry;
    }

    public static String getCountryCode() {
        String countryCode = CountryUtils.getCountryCode(AppEnvironment.appContext);
        if (TextUtils.isEmpty(countryCode)) {
            // Null and empty codes both become DEFAULT_PROPERTY. Otherwise Locale.ROOT lower-cases
            // the code the same way under any device locale, e.g. "CN" gives "cn".
            return DEFAULT_PROPERTY;
        }
        // 国家码以小写字符传递
        return countryCode.toLowerCase(Locale.ROOT);
    }

    /**
     * 获取GdprEnums，海外返回OVERSEA_COMMON，否则返回CHINA
     *
     * @return GdprEnums
     */
    public static GdprEnums getGdprEnums() {
        if (CountryUtils.isNotChina()) {
            return OVERSEA_COMMON;
        }
        return CHINA;
    }

    /**
     * 条款服务器的基础URL
     *
     * @return 域名
     */
    public static String getTmsHost() {
        return DomainConfigManager.getInstance().getDomain("GRS_TERMS_ROOT");
    }

    /**
     * 语言
     *
     * @return language
     */
    public String getLanguage() {
        return mDefaultLanguage;
    }

    /**
     * 用户协议类型
     *
     * @return 用户协议类型
     */
    public String getUserAgrType() {
        return mUserAgrType;
    }

    /**
     * 隐私协议类型
     *
     * @return 隐私协议类型
     */
    public String getPrivacyAgrType() {
        return mPrivacyAgrType;
    }

    /**
     * 获取协议网址
     *
     * @return 域名
     */
    public String getUrl() {
        // Returns the host captured at class initialization, not a fresh lookup.
        return mHost;
    }
}
