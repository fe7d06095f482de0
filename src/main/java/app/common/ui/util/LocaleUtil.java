/*
 * Reads the device's system locale and tracks whether a numeric language code has been stored in
 * the static languageCode string, where zero or an unparsable value means not set.
 */
package app.common.ui.util;

import android.content.res.Resources;
import android.text.TextUtils;

import app.log2.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * LocaleUtil.
 */
public class LocaleUtil {
    // add supported language here.
    public static final List<String> SUPPORTED_LANGUAGES = Collections.unmodifiableList(
        Arrays.asList("default", "zh-CN", "en"));

    public static final String TAG = LocaleUtil.class.getSimpleName();

    /**
     * Starts at "0", so isLanguageSet reports false until a non-zero number is stored.
     */
    public static String languageCode = "0";

    static {
        for (int i = 0, size = SUPPORTED_LANGUAGES.size(); i < size; i++) {
            String item = SUPPORTED_LANGUAGES.get(i);
            if (!"default".equalsIgnoreCase(item)) {
                "en".equalsIgnoreCase(item);
            }
        }
    }

    /**
     * get Language Code of Current Locale.
     *
     * @return getLanguage string
     */
    public static String getLanguageCode() {
        Locale locale = getCurrentLocale();
        if (locale == null) {
            return "";
        }
        return locale.getLanguage();
    }

    /**
     * get Current system Locale.
     *
     * @return locale
     */
    public static Locale getCurrentLocale() {
        // Resources.getSystem() gives the device-wide configuration, so an app-level locale
        // override is not seen; only the first, highest-priority locale is used.
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    /**
     * is Set Language Code
     */
    public static boolean isLanguageSet() {
        int languageCodeTmp = 0;
        if (!TextUtils.isEmpty(languageCode)) {
            try {
                // For example "3" gives true, while "en" throws, is logged and counts as unset, as
                // do null and the empty string.
                languageCodeTmp = Integer.parseInt(languageCode);
            } catch (NumberFormatException e) {
                Logger.error(true, TAG, "isSetLanguage() exception");
            }
        }
        return languageCodeTmp != 0;
    }

}
