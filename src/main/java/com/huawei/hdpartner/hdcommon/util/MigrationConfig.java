package com.huawei.hdpartner.hdcommon.util;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.common.ui.util.LocaleUtil;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Locale;
import java.util.Optional;

/**
 * Migration response json object.
 */
@Keep
public class MigrationConfig {
    /**
     * language support
     */
    public static final String LANGUAGE_CN = "cn";

    /**
     * language support
     */
    public static final String LANGUAGE_UG = "ug";

    /**
     * language support
     */
    public static final String LANGUAGE_EN = "en";

    /**
     * language support
     */
    public static final String LANGUAGE_BO = "bo";

    /**
     * language support
     */
    public static final String LANGUAGE_HK = "hk";

    /**
     * language support
     */
    public static final String LANGUAGE_TW = "tw";

    /**
     * Chinese script Hant
     */
    public static final String TRADITIONAL_CHINESE = "hant";

    /**
     * Refilled from the desc fields on every getMigrationDesc call, so values set through setters
     * or deserialization before that call are used. Entries may hold null.
     */
    public final HashMap<String, Object> mLanguageMapping = new HashMap<>();

    /**
     * service frequency
     */
    @SerializedName("frequency")
    public int mFrequency = 0;

    /**
     * show migration dialog switch
     */
    @SerializedName("show")
    public boolean mShow = false;

    /**
     * migration app download link
     */
    @SerializedName("download_link")
    public String mDownloadLink;

    /**
     * default description, cn
     */
    @SerializedName("desc_cn")
    public String mDescCn;

    /**
     * description for en
     */
    @SerializedName("desc_en")
    public String mDescEn;

    /**
     * description for ug
     */
    @SerializedName("desc_ug")
    public String mDescUg;

    /**
     * description for tw
     */
    @SerializedName("desc_tw")
    public String mDescTw;

    /**
     * description for hk
     */
    @SerializedName("desc_hk")
    public String mDescHk;

    /**
     * description for bo
     */
    @SerializedName("desc_bo")
    public String mDescBo;

    /**
     * Keys are lowercase codes in the form getMigrationDesc builds. There is no "zh" key, because
     * Chinese locales are mapped to cn, hk or tw.
     */
    private void initMigrationMapping() {
        mLanguageMapping.put(LANGUAGE_CN, mDescCn);
        mLanguageMapping.put(LANGUAGE_UG, mDescUg);
        mLanguageMapping.put(LANGUAGE_EN, mDescEn);
        mLanguageMapping.put(LANGUAGE_BO, mDescBo);
        mLanguageMapping.put(LANGUAGE_TW, mDescTw);
        mLanguageMapping.put(LANGUAGE_HK, mDescHk);
    }

    /**
     * Gets service frequency.
     *
     * @return service frequency.
     */
    public int getFrequency() {
        return mFrequency;
    }

    /**
     * Sets service frequency
     *
     * @param frequency frequency of service
     */
    public void setFrequency(int frequency) {
        mFrequency = frequency;
    }

    /**
     * Gets show migration dialog switch.
     *
     * @return dialog switch.
     */
    public boolean getShow() {
        return mShow;
    }

    /**
     * Set dialog show switch
     *
     * @param show dialog show switch
     */
    public void setShow(boolean show) {
        mShow = show;
    }

    /**
     * Gets migration app download link.
     *
     * @return migrate download link.
     */
    public String getDownloadLink() {
        return mDownloadLink;
    }

    /**
     * Sets download link of migration app.
     *
     * @param downloadLink migration app download link
     */
    public void setDownloadLink(String downloadLink) {
        mDownloadLink = downloadLink;
    }

    /**
     * Gets default description, cn.
     *
     * @return default description
     */
    public String getDescCn() {
        return mDescCn;
    }

    /**
     * Sets default description, cn
     *
     * @param desc description
     */
    public void setDescCn(String desc) {
        mDescCn = desc;
    }

    /**
     * Gets description for en.
     *
     * @return description for en
     */
    public String getDescEn() {
        return mDescEn;
    }

    /**
     * Sets description for en
     *
     * @param desc description
     */
    public void setDescEn(String desc) {
        mDescEn = desc;
    }

    /**
     * Gets description for ug.
     *
     * @return description for ug
     */
    public String getDescUg() {
        return mDescUg;
    }

    /**
     * Sets description for ug
     *
     * @param desc description
     */
    public void setDescUg(String desc) {
        mDescUg = desc;
    }

    /**
     * Gets description for tw.
     *
     * @return description for tw
     */
    public String getDescTw() {
        return mDescTw;
    }

    /**
     * Sets description for tw
     *
     * @param desc description
     */
    public void setDescTw(String desc) {
        mDescTw = desc;
    }

    /**
     * Gets description for hk.
     *
     * @return description for hk
     */
    public String getDescHk() {
        return mDescHk;
    }

    /**
     * Sets description for hk
     *
     * @param desc description
     */
    public void setDescHk(String desc) {
        mDescHk = desc;
    }

    /**
     * Gets description for bo.
     *
     * @return description for bo
     */
    public String getDescBo() {
        return mDescBo;
    }

    /**
     * Sets description for bo
     *
     * @param desc description
     */
    public void setDescBo(String desc) {
        mDescBo = desc;
    }

    /**
     * Get about migration desc as :
     * current language Chinese without script, use the country;
     * current language Chinese in traditional script, use hk or tw;
     * current language other Chinese, use cn;
     * current language else, use the language code;
     * fall back to cn if no desc found
     *
     * @return current locale desc
     */
    public String getMigrationDesc() {
        // This locale is only checked for null. The language actually used below comes from
        // Locale.getDefault(), so the two can differ.
        Locale locale = LocaleUtil.getCurrentLocale();
        if (locale == null || mLanguageMapping == null) {
            return mDescCn;
        }
        initMigrationMapping();
        // Examples of the key: "en_US" gives "en", and "fr_FR" gives "fr". "fr" has no entry, so
        // it falls back to the cn text. Locale.getLanguage returns "" rather than null, so the
        // orElse default is not what a missing language produces.
        String currentLanguage = Optional.ofNullable(
                Locale.getDefault().getLanguage()).orElse(LANGUAGE_CN).trim().toLowerCase(Locale.ROOT);
        if (TextUtils.equals(Locale.getDefault().getLanguage(), "zh")) {
            // A Chinese locale without a script uses its country. "zh_CN" gives "cn", "zh_TW"
            // gives "tw" and "zh_HK" gives "hk". "zh_SG" gives "sg", which is not mapped and falls
            // back to cn.
            if (TextUtils.isEmpty(Locale.getDefault().getScript())) {
                currentLanguage = Optional.ofNullable(
                        Locale.getDefault().getCountry()).orElse(LANGUAGE_CN)
                        .trim().toLowerCase(Locale.ROOT);
            } else if (TextUtils.equals(Locale.getDefault()
                    .getScript().toLowerCase(Locale.ROOT), TRADITIONAL_CHINESE)) {
                String country = Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);
                // With the Hant script, only the HK country maps to hk. Any other country, for
                // example zh-Hant-MO, maps to tw.
                currentLanguage = TextUtils.equals(country, LANGUAGE_HK)
                        ? LANGUAGE_HK : LANGUAGE_TW;
            } else {
                currentLanguage = LANGUAGE_CN;
            }
        }
        Object result = mLanguageMapping.get(currentLanguage);
        // A missing, non-string or empty entry falls back to mDescCn, which can itself be null.
        String languageDesc = result instanceof String ? (String) result : "";
        if (TextUtils.isEmpty(languageDesc)) {
            languageDesc = mDescCn;
        }
        return languageDesc;
    }
}
