package app.util.file;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import app.common.util.AppUtils;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.lib.json.JsonParser;

import java.util.Locale;

/**
 * The app's language, and masking of values written to the log.
 */
public class LanguageUtils {
    public static final String TAG = "LanguageUtils";

    /**
     * The default locale as "language-COUNTRY" ("zh-CN", "en-GB"), or the language alone when no
     * country is set.
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        return TextUtils.isEmpty(country) ? language : language + "-" + country;
    }

    /**
     * Gives the context's resources the default locale.
     */
    public static void applyLanguage(Context context) {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(Locale.getDefault());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * A gateway session without a CSRF token is no longer logged in.
     */
    public static void checkLoginState() {
        if (TextUtils.isEmpty(JsonParser.getCsrfParam()) || TextUtils.isEmpty(JsonParser.getCsrfToken())) {
            DataBaseApiBase.setHiLinkLoginState(false);
        }
    }

    // Values such as URLs, ids and names go to the log masked.
    public static String mask(String value) {
        return AppUtils.maskSensitive(value);
    }

    public static String maskString(String value) {
        return AppUtils.maskSensitive(value);
    }

    public static String maskUuid(String value) {
        return AppUtils.maskSensitive(value);
    }

    public static String formatForLog(String value) {
        return AppUtils.maskSensitive(value);
    }
}
