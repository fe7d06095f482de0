package account.login;

import android.text.TextUtils;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.locale.CountryUtils;
import app.log.Helpers;

import com.huawei.belderel.R;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class LegalFileHelper {
    public static final String TAG = LegalFileHelper.class.getSimpleName();

    public static String getLegalFilePath(String fileName, Locale locale) {
        String filePath;
        String assetFolder;
        String assetFileName;
        if (fileName == null) {
            return "";
        }
        if (locale == null) {
            Logger.logError(false, TAG, "Locale is null, get file path failed.");
            return "";
        }
        // The same condition picks the branch here and at the two checks below. It is true for
        // every document except the two regional ones when CountryUtils.isNotChina() holds.
        if (!CountryUtils.isNotChina() || (!"smarthome_privacy_statement".equals(fileName) && !"user_agreement".equals(fileName))) {
            if ("nps_privacy".equals(fileName)) {
                filePath = Helpers.concatFour("file:///android_asset/npsPrivacy/", Helpers.newBuilderOf(CountryUtils.getLanguageTag()).append(File.separator).toString(), fileName, ".htm");
            } else {
                filePath = Helpers.concatFour("file:///android_asset/legalInformation/", getLanguageFolder(locale) + File.separator, fileName, ".html");
            }
        } else {
            String regionFolder = getRegionFolder();
            // For example, region EU with resource language en-US gives
            // legalInformation/EU/user_agreement-en-gb.html, because en-US becomes en-GB and is
            // then lower-cased.
            String languageSuffix = Helpers.newBuilderOf("-").append(getResourceLanguage().toLowerCase(Locale.ENGLISH)).toString();
            filePath = Helpers.concatToBuilder("file:///android_asset/legalInformation/", regionFolder).append(File.separator).append(fileName).append(languageSuffix).append(".html").toString();
        }
        if ("nps_privacy".equals(fileName)) {
            return filePath;
        }
        if (!CountryUtils.isNotChina() || (!"smarthome_privacy_statement".equals(fileName) && !"user_agreement".equals(fileName))) {
            assetFolder = Helpers.newBuilderOf("legalInformation/").append(getLanguageFolder(locale)).toString();
            assetFileName = Helpers.concat(fileName, ".html");
        } else {
            assetFolder = Helpers.newBuilderOf("legalInformation/").append(getRegionFolder()).toString();
            assetFileName = Helpers.concatToBuilder(fileName, "-").append(getResourceLanguage().toLowerCase(Locale.ENGLISH)).append(".html").toString();
        }
        // Only an exact name match in the listed folder counts. An IOException or a null listing
        // leaves this false, which leads to the fallback.
        boolean isFileExist = false;
        try {
            String[] list = AppEnvironment.appContext.getResources().getAssets().list(assetFolder);
            if (list != null) {
                int length = list.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (assetFileName.equals(list[i])) {
                        isFileExist = true;
                        break;
                    } else {
                        i++;
                    }
                }
            }
        } catch (IOException unused) {
            Logger.logError(false, TAG, "isFileExist IOException");
        }
        if (isFileExist) {
            return filePath;
        }
        if (!CountryUtils.isNotChina() || (!"smarthome_privacy_statement".equals(fileName) && !"user_agreement".equals(fileName))) {
            // The per-language fallback is the zh-rCN copy whatever the locale's language, so fr
            // with a missing en file resolves to zh-rCN/fileName.html.
            return locale.getLanguage().contains("zh") ? Helpers.concatFour("file:///android_asset/legalInformation/", Helpers.newBuilderOf("zh-rCN").append(File.separator).toString(), fileName, ".html") : Helpers.concatFour("file:///android_asset/legalInformation/", "zh-rCN/", fileName, ".html");
        }
        // The regional fallback drops the language suffix, for example EU/user_agreement.html.
        return Helpers.appendThreeReturn(Helpers.newBuilderOf("file:///android_asset/legalInformation/").append(getRegionFolder()), File.separator, fileName, ".html");
    }

    /**
     * Maps en-US to en-GB, so regional file names use the en-gb variant; any other resource value
     * is returned unchanged.
     */
    public static String getResourceLanguage() {
        String string = AppEnvironment.appContext.getResources().getString(R.string.language);
        return TextUtils.equals(string, "en-US") ? "en-GB" : string;
    }

    /**
     * Maps the locale's language code to an asset folder. bo and ug get their -rCN folders, and zh
     * gets zh-rCN, or zh-rTW when the script is Hant. Anything else, such as fr, falls back to en.
     */
    public static String getLanguageFolder(Locale locale) {
        String languageFolder;
        String language = locale.getLanguage();
        locale.getDisplayLanguage();
        if (TextUtils.equals(language, "bo")) {
            languageFolder = "bo-rCN";
        } else if (TextUtils.equals(language, "ug")) {
            languageFolder = "ug-rCN";
        } else if (TextUtils.equals(language, "zh")) {
            languageFolder = "zh-rCN";
            if (TextUtils.equals(locale.getScript(), "Hant")) {
                languageFolder = "zh-rTW";
            }
        } else {
            languageFolder = "en";
        }
        Logger.logInfo(false, TAG, new Object[]{"current language : ", languageFolder});
        return languageFolder;
    }

    public static String getRegionFolder() {
        // A European region takes precedence over the RU country check; everything else maps to
        // Other.
        return CountryUtils.isEuropeanRegion() ? "EU" : TextUtils.equals(CountryUtils.getCountryCode(AppEnvironment.appContext), "RU") ? "RU" : "Other";
    }
}
