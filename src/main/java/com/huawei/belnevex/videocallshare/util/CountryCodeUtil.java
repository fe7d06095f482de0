/*
 * Maps between phone country calling codes, ISO region codes and display names, using a static
 * table loaded once from a string-array resource. initCountryList must run first, because every
 * lookup reads sCountryCodeList and simply finds nothing while it is empty. Number helpers strip a
 * "+" or "00" prefix and pick the calling code by prefix match. They then check the result with
 * libphonenumber or Android's E.164 formatter, with an extra pattern check for Chinese mobile
 * numbers. Results come back as plain strings, with "" meaning not found, or as "name:codes"
 * display strings.
 */
package com.huawei.belnevex.videocallshare.util;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import app.common.util.ValueUtil;
import app.common.util.ReflectUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.common.BaseApplication;

import java.lang.reflect.Method;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CountryCodeUtil {
    public static final String BLANK = "";
    public static final String BLANK_ONE = " ";
    public static final int COUNTRY_CODE_MATCH_FULL = 1;
    public static final int COUNTRY_CODE_MATCH_NONE = 3;
    public static final int COUNTRY_CODE_MATCH_PART = 2;
    public static final String CHINA_COUNTRY_CODE = "CN";
    public static final String CLASS_LOCALE_HELPEREX = "com.huawei.android.app.LocaleHelperEx";
    public static final String COUNTRY_CODE_DIGITAL_REGULAR = "\\d*";
    public static final String COUNTRY_CODE_GAP = ",";
    public static final String COUNTRY_CODE_PREXFIX_REGULAR = "\\+";
    public static final String COUNTRY_INFO_GAP = ":";
    public static final int INDEX_COUNTRY = 0;
    public static final int INDEX_FIRST = 0;
    public static final int INDEX_NUMBER = 1;
    public static final int INDEX_SECOND = 1;
    public static final String METHOD_GET_DISPLAY_COUNTRY = "getDisplayCountry";
    public static final String TAG = "CountryCodeUtil";
    public static final String TW = "TW";
    public static final String HK = "HK";
    public static final String MO = "MO";
    public static final String MK = "MK";
    public static final String START_ZERO = "0";
    public static final String START_ZERO_ZERO = "00";

    /**
     * Keyed by ISO region code; each value holds one or more calling codes separated by commas.
     * Iteration order is not defined, so methods that scan it return whichever match the HashMap
     * yields first.
     */
    public static HashMap<String, CountryInfo> sCountryCodeList = new HashMap<>();

    private static class CountryInfo {
        public String mCountryCode;

        public CountryInfo(String countryCode) {
            mCountryCode = countryCode;
        }
    }

    /**
     * Normalizes user input to bare digits, e.g. " +086" becomes "+086" after NFKC, then "086"
     * once spaces and pluses are removed, and finally "86" by parsing as an integer. Non-digit
     * text such as "8a" keeps its leading zero path skipped and is returned after stripping only.
     */
    public static String formatCountryCode(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return countryCode;
        }
        countryCode = Normalizer.normalize(countryCode, Normalizer.Form.NFKC);
        countryCode = countryCode.replaceAll(BLANK_ONE, BLANK);
        countryCode = countryCode.replaceAll(COUNTRY_CODE_PREXFIX_REGULAR, BLANK);
        if (countryCode.startsWith(START_ZERO) && countryCode.matches(COUNTRY_CODE_DIGITAL_REGULAR)) {
            countryCode = Integer.valueOf(countryCode).toString();
        }
        return countryCode;
    }

    /**
     * Returns the number in E.164 form, or "" when it is empty, its "+" prefix matches no known
     * code, or the formatter rejects it.
     */
    public static String formatNumberWithCountryCode(String inputNumber) {
        if (TextUtils.isEmpty(inputNumber)) {
            return BLANK;
        }
        String defaultCountryCode;
        if (inputNumber.startsWith("+")) {
            defaultCountryCode = getCountryCodeFromNumber(inputNumber);
            if (TextUtils.isEmpty(defaultCountryCode)) {
                return BLANK;
            }
        } else {
            // Numbers without "+" are read in the device locale's region; the "+code" string is
            // turned back into an ISO code by getCountryIso.
            defaultCountryCode = getDefaultCounrtyCode();
        }
        String standardNumber = PhoneNumberUtils.formatNumberToE164(inputNumber, getCountryIso(defaultCountryCode));
        return standardNumber != null ? standardNumber : BLANK;
    }

    /**
     * Builds "displayName:codes" for each ISO country that has an entry in the table; countries
     * missing from the resource are skipped.
     */
    public static List<String> getAllCountryList() {
        List<String> allCountryList = new ArrayList<>();
        String[] countryIsoList = Locale.getISOCountries();
        for (String curCountryIso : countryIsoList) {
            String curCode = getCountryCodeStr(curCountryIso);
            if (!TextUtils.isEmpty(curCode)) {
                allCountryList.add(getDisplayCountry(curCountryIso) + COUNTRY_INFO_GAP + curCode);
            }
        }
        return allCountryList;
    }

    public static List<String> getCountryCode() {
        return getCountryCode(Locale.getDefault().getCountry());
    }

    /**
     * Strips the prefix, then tries every code of every region. The first code that prefixes the
     * number and validates for that region wins at once. Otherwise the longest prefixing code seen
     * is returned, or "" if none matches.
     */
    public static String getCountryCodeFromNumber(String number) {
        String ret = BLANK;
        if (TextUtils.isEmpty(number)) {
            return ret;
        }
        number = getPureNumber(number);
        Iterator<Map.Entry<String, CountryInfo>> iterator = sCountryCodeList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CountryInfo> entry = iterator.next();
            for (String code : entry.getValue().mCountryCode.split(COUNTRY_CODE_GAP)) {
                if (number.startsWith(code) && isPhoneNumberValid(number, entry.getKey())) {
                    return code;
                } else if (number.startsWith(code) && code.length() > ret.length()) {
                    ret = code;
                }
            }
        }
        return ret;
    }

    public static String getCountryCodeStr(String countryIso) {
        if (countryIso != null && sCountryCodeList != null) {
            CountryInfo countryInfo = sCountryCodeList.get(countryIso);
            if (countryInfo != null && countryInfo.mCountryCode != null) {
                return countryInfo.mCountryCode;
            }
        }
        return BLANK;
    }

    /**
     * Reverse lookup from calling code to ISO region; the input is normalized first, so "+86" and
     * "086" both match "86". Returns the first region whose comma list contains the code exactly.
     */
    public static String getCountryIso(String countryCode) {
        if (TextUtils.isEmpty(countryCode) || sCountryCodeList == null) {
            return BLANK;
        }
        countryCode = formatCountryCode(countryCode);
        Iterator<Map.Entry<String, CountryInfo>> iterator = sCountryCodeList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CountryInfo> entry = iterator.next();
            String[] countryIso = entry.getValue().mCountryCode.split(COUNTRY_CODE_GAP);
            for (String element : countryIso) {
                if (element.equals(countryCode)) {
                    return entry.getKey();
                }
            }
        }
        return BLANK;
    }

    /**
     * Returns "+" plus the first calling code listed for the default locale's country, or "" when
     * that country is not in the table.
     */
    public static String getDefaultCounrtyCode() {
        List<String> countryCode = getCountryCode();
        if (countryCode != null && !countryCode.isEmpty()) {
            return "+" + countryCode.get(0);
        }
        return BLANK;
    }

    /**
     * Asks the platform helper class reflectively for a localized country name. When that call
     * yields no String, it falls back to app string resources for four regions and to the JDK's
     * own display name for the rest.
     */
    public static String getDisplayCountry(String countryIso) {
        if (TextUtils.isEmpty(countryIso)) {
            return BLANK;
        }
        Class<?> forName = ReflectUtils.forName(CLASS_LOCALE_HELPEREX);
        Method method = ReflectUtils.getMethod(forName, METHOD_GET_DISPLAY_COUNTRY,
            Locale.class, Locale.class);
        // A locale with an empty language and only the region set, so that only the country part
        // is displayed.
        Locale locale = new Locale(BLANK, countryIso);
        Object retObj = ReflectUtils.invokeMethod(null, method, locale, Locale.getDefault());
        if (retObj instanceof String) {
            return (String) retObj;
        }
        Context context = BaseApplication.sContext;
        switch (countryIso) {
            case TW:
                return context.getString(R.string.country_tw);
            case HK:
                return context.getString(R.string.country_hk);
            case MO:
                return context.getString(R.string.country_mo);
            case MK:
                return context.getString(R.string.country_mk);
            default:
                return locale.getDisplayCountry(Locale.getDefault());
        }
    }

    /**
     * A non-empty argument is treated as a calling code and mapped to its ISO region, while an
     * empty one means the default locale's country. The result is the country name, a space, then
     * "+code" wrapped in the same control character on both sides.
     */
    public static String getLocaleCountryInfo(String countryIso) {
        if (!TextUtils.isEmpty(countryIso)) {
            countryIso = getCountryIso(countryIso);
        } else {
            countryIso = Locale.getDefault().getCountry();
        }
        List<String> countryCodeList = getCountryCode(countryIso);
        if (countryCodeList == null || countryCodeList.isEmpty()) {
            return BLANK;
        }
        String localeInfo = getDisplayCountry(countryIso) + BLANK_ONE;
        return localeInfo + (char) 8237 + "+" + countryCodeList.get(0) + (char) 8237;
    }

    /**
     * Matches by substring against the raw comma list, so "6" selects every region whose codes
     * contain a 6 anywhere. Each match is returned as "displayName:codes".
     */
    public static List<String> getMatchCountryList(String countryCode) {
        List<String> countryList = new ArrayList<>();
        if (TextUtils.isEmpty(countryCode)) {
            return countryList;
        }
        countryCode = formatCountryCode(countryCode);
        for (Map.Entry<String, CountryInfo> entry : sCountryCodeList.entrySet()) {
            if (entry.getValue().mCountryCode.contains(countryCode)) {
                countryList.add(getDisplayCountry(entry.getKey())
                    + COUNTRY_INFO_GAP + entry.getValue().mCountryCode);
            }
        }
        return countryList;
    }

    /**
     * Removes a leading "00" once, or every "+" when the number starts with "+"; other input is
     * returned unchanged.
     */
    public static String getPureNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return BLANK;
        }
        if (number.startsWith(START_ZERO_ZERO)) {
            number = number.replaceFirst(START_ZERO_ZERO, BLANK);
        } else if (number.startsWith("+")) {
            number = number.replace("+", BLANK);
        }
        return number;
    }

    /**
     * Each resource entry must look like "ISO:codes", with codes separated by commas; an entry
     * without a colon throws. A repeated ISO key overwrites the earlier one, and calling this
     * again just re-puts the same pairs.
     */
    public static void initCountryList(Context context) {
        if (sCountryCodeList != null && context != null) {
            String[] countryInfoArr = context.getResources().getStringArray(R.array.country_code_list);
            for (int i = 0; i < countryInfoArr.length; i++) {
                String[] countryInfo = countryInfoArr[i].split(COUNTRY_INFO_GAP);
                CountryInfo info = new CountryInfo(countryInfo[INDEX_NUMBER]);
                sCountryCodeList.put(countryInfo[INDEX_COUNTRY], info);
            }
            LogUtil.i(TAG, "initCountryList");
        }
    }

    /**
     * Verify if the incoming number is cn
     *
     * @param rawNum Original phone number
     * @return {@code true}: cn; {@code false}: not cn
     */
    public static boolean isCorrectCnPhoneNumber(String rawNum) {
        if (ValueUtil.isEmptyString(rawNum)) {
            return false;
        }
        // The length is checked before normalization: 13 characters requires "86" followed by an
        // 11-digit number starting with 1, and any other length must be exactly that 11-digit
        // form.
        String regex = rawNum.length() == 13
            ? "(86)1\\d{10}"
            : "1\\d{10}";
        Pattern regexIsoBmff = Pattern.compile(regex);
        // NFKC turns full-width digits into ASCII so they match \d.
        Matcher m = regexIsoBmff.matcher(Normalizer.normalize(rawNum, Normalizer.Form.NFKC));
        return m.matches();
    }

    /**
     * Classifies typed input as a complete code, the start of a code, or neither. A lone "0"
     * counts as partial, because "00" is a valid international prefix while it is being typed.
     */
    public static int isMatchCountryCode(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return COUNTRY_CODE_MATCH_NONE;
        }
        countryCode = formatCountryCode(countryCode);
        if (!countryCode.matches(COUNTRY_CODE_DIGITAL_REGULAR)) {
            return COUNTRY_CODE_MATCH_NONE;
        } else if ("0".equals(countryCode)) {
            return COUNTRY_CODE_MATCH_PART;
        }
        Iterator<Map.Entry<String, CountryInfo>> iterator = sCountryCodeList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CountryInfo> entry = iterator.next();
            String[] countryIso = entry.getValue().mCountryCode.split(COUNTRY_CODE_GAP);
            // Scanning stops at the first element that equals or begins with the input, so "8"
            // returns partial as soon as any code starting with 8 is reached.
            for (String element : countryIso) {
                if (element.equals(countryCode)) {
                    return COUNTRY_CODE_MATCH_FULL;
                }
                if (element.startsWith(countryCode)) {
                    return COUNTRY_CODE_MATCH_PART;
                }
            }
        }
        return COUNTRY_CODE_MATCH_NONE;
    }

    /**
     * Valid here means the detected code maps to a region and Android can format the number to
     * E.164 in that region.
     */
    public static boolean isPhoneNumberValid(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        String countryCode = getCountryCodeFromNumber(number);
        String countryIso = getCountryIso(countryCode);
        String standardNumber = PhoneNumberUtils.formatNumberToE164(number, countryIso);
        if (standardNumber != null) {
            return true;
        }
        LogUtil.i(TAG, "isPhoneNumberValid false in:" + countryIso);
        return false;
    }

    /**
     * Splits input into {"+code", rest}, or {"", digits} when no code is found. For example, "+86
     * 13800000000" loses its spaces to become "+8613800000000". The code "86" is found at index 1,
     * so the substring starts at 1 + 3 - 1 = 3 and yields "13800000000". The same arithmetic skips
     * the "00" in "0086…", starting at 2 + 3 - 1 = 4.
     */
    public static String[] parseInputNumber(String inputNumber) {
        if (TextUtils.isEmpty(inputNumber)) {
            return new String[] { BLANK, BLANK };
        }
        inputNumber = Normalizer.normalize(inputNumber, Normalizer.Form.NFKC);
        if (inputNumber.startsWith("+") || inputNumber.startsWith(START_ZERO_ZERO)) {
            String number = getCountryCodeFromNumber(inputNumber);
            if (!number.isEmpty()) {
                inputNumber = inputNumber.replaceAll(BLANK_ONE, BLANK);
                number = "+" + number;
                inputNumber = inputNumber.substring(inputNumber.indexOf(
                    number.substring(1)) + number.length() - INDEX_NUMBER);
                LogUtil.i(TAG, "parseInputNumber:" + number + " num " + inputNumber);
                return new String[] { number, inputNumber };
            }
        }
        inputNumber = inputNumber.replaceAll(BLANK_ONE, BLANK);
        LogUtil.i(TAG, "parseInputNumber: num " + inputNumber);
        return new String[] { BLANK, inputNumber };
    }

    /**
     * Returns a fixed-size list backed by the split array when the region exists, and an empty
     * modifiable list otherwise.
     */
    public static List<String> getCountryCode(String countryIso) {
        List<String> countryCode = new ArrayList<>();
        if (!TextUtils.isEmpty(countryIso) && sCountryCodeList != null) {
            CountryInfo countryInfo = sCountryCodeList.get(countryIso);
            if (countryInfo != null && countryInfo.mCountryCode != null) {
                countryCode = Arrays.asList(countryInfo.mCountryCode.split(COUNTRY_CODE_GAP));
            }
        }
        return countryCode;
    }

    /**
     * Asks libphonenumber whether the number is valid for the region. For "CN" only, a negative
     * answer is retried with the local mobile-number pattern, and any parse failure returns false.
     */
    public static boolean isPhoneNumberValid(String phoneNumber, String regionCode) {
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(regionCode)) {
            return false;
        } else {
            try {
                PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
                boolean ret = phoneNumberUtil.isValidNumberForRegion(phoneNumberUtil
                    .parse(phoneNumber, regionCode), regionCode);
                if (!ret && CHINA_COUNTRY_CODE.equals(regionCode)) {
                    return isCorrectCnPhoneNumber(phoneNumber);
                }
                return ret;
            } catch (NumberParseException e) {
                LogUtil.error(TAG, "phone number parse error");
                return false;
            }
        }
    }
}
