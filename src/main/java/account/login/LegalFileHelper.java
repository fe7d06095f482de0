package account.login;

import android.text.TextUtils;

import app.log2.Logger2;
import app.common.ui.util.AppEnvironment;
import app.locale.CountryUtils;
import app.log.Helpers;

import com.huawei.belderel.R;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class LegalFileHelper {
    public static final String TAG = LegalFileHelper.class.getSimpleName();

    /**
     * Returns an android_asset URL, or "" for a null name or locale. Outside China, the privacy
     * statement and user agreement use the region folder plus a language suffix. For example,
     * "user_agreement" in the EU with "en-US" becomes
     * legalInformation/EU/user_agreement-en-gb.html.
     */
    public static String getLegalFilePath(String str, Locale locale) {
        String str2;
        String str3;
        String str4;
        if (str == null) {
            return "";
        }
        if (locale == null) {
            Logger2.logError(false, TAG, "Locale is null, get file path failed.");
            return "";
        }
        if (!CountryUtils.isNotChina() || (!"smarthome_privacy_statement".equals(str) && !"user_agreement".equals(str))) {
            if ("nps_privacy".equals(str)) {
                str2 = Helpers.concatFour("file:///android_asset/npsPrivacy/", Helpers.newBuilderOf(CountryUtils.getLanguageTag()).append(File.separator).toString(), str, ".htm");
            } else {
                str2 = Helpers.concatFour("file:///android_asset/legalInformation/", getLanguageFolder(locale) + File.separator, str, ".html");
            }
        } else {
            String regionFolder = getRegionFolder();
            String languageSuffix = Helpers.newBuilderOf("-").append(getResourceLanguage().toLowerCase(Locale.ENGLISH)).toString();
            str2 = Helpers.concatToBuilder("file:///android_asset/legalInformation/", regionFolder).append(File.separator).append(str).append(languageSuffix).append(".html").toString();
        }
        // nps_privacy uses its own folder and ".htm", and is returned without any existence check.
        if ("nps_privacy".equals(str)) {
            return str2;
        }
        if (!CountryUtils.isNotChina() || (!"smarthome_privacy_statement".equals(str) && !"user_agreement".equals(str))) {
            str3 = Helpers.newBuilderOf("legalInformation/").append(getLanguageFolder(locale)).toString();
            str4 = Helpers.concat(str, ".html");
        } else {
            str3 = Helpers.newBuilderOf("legalInformation/").append(getRegionFolder()).toString();
            str4 = Helpers.concatToBuilder(str, "-").append(getResourceLanguage().toLowerCase(Locale.ENGLISH)).append(".html").toString();
        }
        // Checks that the chosen file is listed in its asset folder. An IOException counts as
        // missing.
        boolean z = false;
        try {
            String[] list = AppEnvironment.appContext.getResources().getAssets().list(str3);
            if (list != null) {
                int length = list.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (str4.equals(list[i])) {
                        z = true;
                        break;
                    } else {
                        i++;
                    }
                }
            }
        } catch (IOException unused) {
            Logger2.logError(false, TAG, "isFileExist IOException");
        }
        if (z) {
            return str2;
        }
        // A missing localized file falls back to the zh-rCN copy on either branch. A missing
        // region file drops the language suffix.
        if (!CountryUtils.isNotChina() || (!"smarthome_privacy_statement".equals(str) && !"user_agreement".equals(str))) {
            return locale.getLanguage().contains("zh") ? Helpers.concatFour("file:///android_asset/legalInformation/", Helpers.newBuilderOf("zh-rCN").append(File.separator).toString(), str, ".html") : Helpers.concatFour("file:///android_asset/legalInformation/", "zh-rCN/", str, ".html");
        }
        return Helpers.appendThreeReturn(Helpers.newBuilderOf("file:///android_asset/legalInformation/").append(getRegionFolder()), File.separator, str, ".html");
    }

    /**
     * "en-US" is mapped to "en-GB". Other values pass through unchanged.
     */
    public static String getResourceLanguage() {
        String string = AppEnvironment.appContext.getResources().getString(R.string.language);
        return TextUtils.equals(string, "en-US") ? "en-GB" : string;
    }

    /**
     * bo, ug and zh map to CN folders, and the Hant script selects zh-rTW, so zh-Hant-HK gives
     * zh-rTW. Any other language gives "en".
     */
    public static String getLanguageFolder(Locale locale) {
        String str;
        String language = locale.getLanguage();
        locale.getDisplayLanguage();
        if (TextUtils.equals(language, "bo")) {
            str = "bo-rCN";
        } else if (TextUtils.equals(language, "ug")) {
            str = "ug-rCN";
        } else if (TextUtils.equals(language, "zh")) {
            str = "zh-rCN";
            if (TextUtils.equals(locale.getScript(), "Hant")) {
                str = "zh-rTW";
            }
        } else {
            str = "en";
        }
        Logger2.logInfo(false, TAG, new Object[]{"current language : ", str});
        return str;
    }

    public static String getRegionFolder() {
        // The EU check takes precedence over RU. Every other region is "Other".
        return CountryUtils.isEuropeanRegion() ? "EU" : TextUtils.equals(CountryUtils.getCountryCode(AppEnvironment.appContext), "RU") ? "RU" : "Other";
    }
}
