/*
 * Keeps the app's country settings. The selected code lives in shared preferences under
 * country_code; getCountryCode reads it, setCountryCode writes it, and the region checks compare
 * it with fixed code lists. A CountryCode table maps codes to string resources. getCountryList
 * turns the other-countries list into localized, collator-sorted names and records them in
 * countryNames, which getCountryByDisplayName later searches by name. Device country comes from
 * SIM operator codes, then the SIM ISO code, then the default locale, and initAppId parses a
 * number from manifest meta-data into appId.
 */
package app.locale;

import app.log.Helpers;
import app.common.ui.util.AppEnvironment;
import app.common.ui.util.LocaleUtil;
import app.log2.Logger;
import app.common.util.PrefsUtil;
import app.common.util.SystemPropsHelper;
import app.common.util.ValueUtil;
import app.common.CommonUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.belderel.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class CountryUtils {
    public static final String TAG = "b";
    /**
     * isEuropeanCountry tests membership here after upper-casing its argument; the list cannot be
     * modified.
     */
    public static final List<String> europeanCountries = Collections.unmodifiableList(new ArrayList(Arrays.asList(new String[]{"IE", "EE", "AT", "AU", "BG", "MK", "BE", "IS", "BA", "PL", "DK", "DE", "FR", "FI", "NL", "CA", "CZ", "HR", "LV", "LT", "RO", "MD", "NO", "PT", "SE", "CH", "RS", "CY", "SK", "SI", "TR", "UA", "ES", "GR", "NZ", "HU", "IL", "IT", "GB"})));
    /**
     * getCountryList draws only from this list; it holds the same codes, in the same order, as the
     * CountryCode entries, so each code resolves to its own resource.
     */
    public static final List<String> otherCountries = Collections.unmodifiableList(new ArrayList(Arrays.asList(new String[]{"CN", "HK", "MO", "MY", "SA", "ES", "RU", "PH", "DZ", "BH", "IQ", "JO", "KW", "LY", "MU", "MA", "OM", "QA", "ZA", "AE", "TN", "EG", "ID", "SG", "TH", "VN", "PL", "MX"})));
    /**
     * Stays zero until initAppId parses a value, and is left unchanged when parsing fails.
     */
    public static int appId = 0;
    /**
     * Maps each code to its name; getCountryList fills it as a side effect and
     * getCountryByDisplayName reads it. As a TreeMap it iterates in ascending code order.
     */
    public static Map<String, String> countryNames = new TreeMap();

    /**
     * Pairs each code with its display-name string resource; getCountryResId scans values() in
     * declaration order and takes the first match.
     */
    private enum CountryCode {
        CN("CN", R.string.grs_country_cn),
        HK("HK", R.string.grs_country_hk),
        MO("MO", R.string.grs_country_mo),
        MY("MY", R.string.grs_country_my),
        SA("SA", R.string.grs_country_sa),
        ES("ES", R.string.grs_country_es),
        RU("RU", R.string.grs_country_ru),
        PH("PH", R.string.grs_country_ph),
        DZ("DZ", R.string.grs_country_dz),
        BH("BH", R.string.grs_country_bh),
        IQ("IQ", R.string.grs_country_iq),
        JO("JO", R.string.grs_country_jo),
        KW("KW", R.string.grs_country_kw),
        LY("LY", R.string.grs_country_ly),
        MU("MU", R.string.grs_country_mu),
        MA("MA", R.string.grs_country_ma),
        OM("OM", R.string.grs_country_om),
        QA("QA", R.string.grs_country_qa),
        ZA("ZA", R.string.grs_country_za),
        AE("AE", R.string.grs_country_ae),
        TN("TN", R.string.grs_country_tn),
        EG("EG", R.string.grs_country_eg),
        ID("ID", R.string.grs_country_id),
        SG("SG", R.string.grs_country_sg),
        TH("TH", R.string.grs_country_th),
        VN("VN", R.string.grs_country_vn),
        PL("PL", R.string.grs_country_pl),
        MX("MX", R.string.grs_country_mx);
        
        public String code;
        public int resId;

        private CountryCode(String code, int resId) {
            this.code = code;
            this.resId = resId;
        }

        public static String getCode(CountryCode countryCode) {
            return countryCode.code;
        }

        public static int getResId(CountryCode countryCode) {
            return countryCode.resId;
        }
    }

    public static String getDefaultCountry() {
        return "CN";
    }

    /**
     * Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled. A value
     * longer than six characters loses its first six and the rest is parsed, so "abcdef42" sets
     * appId to 42; a null context does nothing and any failure only logs.
     */
    public static void initAppId(Context context) {
        if (context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                    if (applicationInfo != null && applicationInfo.metaData != null) {
                        String string = applicationInfo.metaData.getString("com.huawei.hms.client.appid");
                        if (!TextUtils.isEmpty(string) && string.length() > 6) {
                            try {
                                appId = Integer.parseInt(string.substring(6));
                            } catch (NumberFormatException unused) {
                                Logger.warn(false, TAG, "get app id error");
                            }
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException unused2) {
                Logger.error(true, TAG, "init channel exception");
            }
        }
    }

    /**
     * Returns display names, not codes. Each code is mapped through getCountryResId, non-empty
     * names are stored in countryNames and collected, and the list is sorted with a
     * LocaleComparator for the current locale. A null context yields an immutable empty list and
     * leaves countryNames untouched.
     */
    public static List<String> getCountryList(Context context) {
        if (context == null) {
            return Collections.emptyList();
        }
        ArrayList codes = new ArrayList();
        codes.addAll(otherCountries);
        Locale currentLocale = LocaleUtil.getCurrentLocale();
        Logger.info(true, TAG, Helpers.concatStringObject("getCountryList locale = ", currentLocale));
        List<String> names = new ArrayList<>();
        Iterator<String> it = codes.iterator();
        while (it.hasNext()) {
            String code = it.next();
            int countryResId = getCountryResId(code);
            if (countryResId != -1) {
                String name = context.getString(countryResId);
                if (!TextUtils.isEmpty(name)) {
                    countryNames.put(code, name);
                    names.add(name);
                }
            }
        }
        Collections.sort(names, new LocaleComparator(currentLocale));
        Logger.debug(true, TAG, "getCountryList resultCountries count is ", Integer.valueOf(names.size()));
        return names;
    }

    public static boolean isEuropeanCountry(String countryCode) {
        // Upper-cases with Locale.ROOT, so "de" matches "DE"; null or empty gives false.
        return !TextUtils.isEmpty(countryCode) && europeanCountries.contains(countryCode.toUpperCase(Locale.ROOT));
    }

    public static boolean isEuropeanRegion() {
        return isEuropeanCountry(getCountryCode(AppEnvironment.appContext));
    }

    /**
     * An empty stored code returns false. The comparison is case-sensitive, so a stored "cn"
     * returns true.
     */
    public static boolean isNotChina() {
        String countryCode = getCountryCode(AppEnvironment.appContext);
        return !TextUtils.isEmpty(countryCode) && !TextUtils.equals(countryCode, "CN");
    }

    /**
     * Upper-cases the stored code first, so "ru" also counts; an empty code returns false.
     */
    public static boolean isRussia() {
        String countryCode = getCountryCode(AppEnvironment.appContext);
        if (ValueUtil.isEmptyString(countryCode)) {
            return false;
        }
        return Objects.equals("RU", countryCode.toUpperCase(Locale.ENGLISH));
    }

    /**
     * Splits the gsm.sim.operator.numeric property on commas and keeps the first three characters
     * of each entry once; any 466 prefix makes the result TW. Otherwise it returns the upper-cased
     * SIM country ISO, or "" with no telephony manager. Example: "46001,46692" gives 460 and 466,
     * so TW.
     */
    public static String getMccCountryCode(Context context) {
        String countryCode = "";
        if (context == null) {
            Logger.warn(true, TAG, " getMccCountryCode context is null");
            return countryCode;
        }
        List<String> mccList = new ArrayList<>();
        String property = SystemPropsHelper.getProperty("gsm.sim.operator.numeric", "");
        Logger.info(true, TAG, " getMccList mccStr is ", property);
        if (!"".equals(property)) {
            for (String mcc : property.split(",")) {
                if (!(mcc == null || "".equals(mcc))) {
                    String mccPrefix = mcc.substring(0, 3);
                    if (!mccList.contains(mccPrefix)) {
                        mccList.add(mccPrefix);
                    }
                }
            }
            Logger.info(true, TAG, " getMccList mccList is ", mccList);
        }
        Iterator<String> it = mccList.iterator();
        boolean hasTwMcc = false;
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if ("466".equals(it.next())) {
                hasTwMcc = true;
                break;
            }
        }
        if (hasTwMcc) {
            Logger.info(true, TAG, " getMccCountryCode isHaveTwMcc and return tw ");
            return "TW";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        if (telephonyManager != null) {
            countryCode = telephonyManager.getSimCountryIso().toUpperCase(Locale.ROOT);
        }
        Logger.info(true, TAG, " getMccCountryCode countryCode is ", countryCode);
        return countryCode;
    }

    /**
     * Only the argument is upper-cased; the stored code is compared exactly as saved.
     */
    public static boolean isCurrentCountry(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return false;
        }
        return TextUtils.equals(getCountryCode(AppEnvironment.appContext), countryCode.toUpperCase(Locale.ROOT));
    }

    /**
     * Synchronized on the class together with setCountryCode, so a read through these methods
     * never overlaps a write; a null context reads as "".
     */
    public static synchronized String getCountryCode(Context context) {
        if (context == null) {
            return "";
        }
        return PrefsUtil.getString(context, "country_code", "", new Boolean[0]);
    }

    /**
     * A null context or code is ignored, but an empty string is saved.
     */
    public static synchronized void setCountryCode(Context context, String countryCode) {
        if (!(context == null || countryCode == null)) {
            PrefsUtil.saveString(context, "country_code", countryCode);
        }
    }

    /**
     * Returns null if the default locale has no language or no country is stored; otherwise
     * Helpers.concatThreeB joins the language, "-" and the stored code.
     */
    public static String getLanguageTag() {
        String language = Locale.getDefault().getLanguage();
        String countryCode = getCountryCode(AppEnvironment.appContext);
        if (TextUtils.isEmpty(language) || TextUtils.isEmpty(countryCode)) {
            return null;
        }
        return Helpers.concatThreeB(language, "-", countryCode);
    }

    /**
     * Prefers the SIM-based code; if that is empty, or the context is null, it falls back to the
     * upper-cased country of the first default locale, and returns "" when both are empty.
     */
    public static String getDeviceCountry(Context context) {
        String mccCountryCode = context != null ? getMccCountryCode(context) : "";
        if (!TextUtils.isEmpty(mccCountryCode)) {
            return mccCountryCode;
        }
        Locale locale = LocaleList.getDefault().get(0);
        if (!(locale == null || locale.getCountry() == null)) {
            mccCountryCode = locale.getCountry().toUpperCase(Locale.ENGLISH);
            Logger.info(false, TAG, " locale.getCountry CountryCode is ", mccCountryCode);
        }
        return mccCountryCode;
    }

    /**
     * A code matches an entry when it contains the entry's code (case-sensitive) or equals it
     * ignoring case; the first entry wins and -1 means none. Example: "es" fails the contains test
     * but equals ES ignoring case, so ES's resource is returned.
     */
    public static int getCountryResId(String code) {
        if (TextUtils.isEmpty(code)) {
            Logger.error(false, TAG, "empty country code");
        }
        for (CountryCode countryCode : CountryCode.values()) {
            if (code.indexOf(CountryCode.getCode(countryCode)) != -1 || code.equalsIgnoreCase(CountryCode.getCode(countryCode))) {
                Logger.info(true, TAG, "getCountryResourceIdByCountryCode : match to country code");
                return CountryCode.getResId(countryCode);
            }
        }
        Logger.warn(false, TAG, "no match to country code");
        return -1;
    }

    /**
     * Returns "" for a null context, an empty code or a code with no resource; otherwise it
     * returns the localized name.
     */
    public static String getCountryDisplayName(String countryCode, Context context) {
        if (context == null || TextUtils.isEmpty(countryCode)) {
            return "";
        }
        int countryResId = getCountryResId(countryCode);
        if (countryResId == -1) {
            return "";
        }
        String displayName = context.getString(countryResId);
        Logger.info(true, TAG, Helpers.concat("display country is ", displayName));
        return displayName;
    }

    /**
     * Returns "" until getCountryList has filled countryNames. The first entry, in code order,
     * whose name equals displayName exactly wins.
     */
    public static String getCountryByDisplayName(Context context, String displayName) {
        String country = "";
        if (context == null || TextUtils.isEmpty(displayName)) {
            return country;
        }
        Iterator<Map.Entry<String, String>> it = countryNames.entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Map.Entry<String, String> next = it.next();
            if (next != null) {
                String value = next.getValue();
                if (!TextUtils.isEmpty(value) && TextUtils.equals(value, displayName)) {
                    country = next.getKey();
                    break;
                }
            }
        }
        return country;
    }

    /**
     * Ignored when the code is empty or the activity is null. The code is saved before the local
     * broadcast, which carries it as the country_code extra, so a receiver that calls
     * getCountryCode sees the new value.
     */
    public static void setUserSelectedCountry(Activity activity, String countryCode) {
        if (!TextUtils.isEmpty(countryCode) && activity != null) {
            setCountryCode(activity, countryCode);
            Intent intent = new Intent("com.huawei.smarthome.COUNTRY_CHANGED");
            intent.putExtra("country_code", countryCode);
            CommonUtils.sendLocalBroadcast(AppEnvironment.appContext, intent);
            Logger.info(true, TAG, Helpers.concat("set user select country is:", countryCode));
        }
    }
}
