/*
 * Formats, masks and checks phone numbers as text. A number gets a space after its country code,
 * or 3-4-4 grouping as the user types, and getPhoneNumber strips those spaces again for
 * processing. Country-code lookup and validity checks are handed to CountryCodeUtil. Numbers are
 * masked by blurryPhoneNumber before they are logged.
 */
package com.huawei.belnevex.videocallshare.util;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.Locale;

public class PhoneFormatUtil {
    public static final String TAG = "PhoneFormatUtil";
    public static final String EMPTY_STRING = "";
    public static final String SPACE_STRING = " ";
    public static final int PHONE_NUMBER_LENGTH = 11;
    public static final String CHINA_MOBILE_PREFIX = "+86";
    /**
     * Split points for formatEnterNumber: spaces go before original index 3 and before original
     * index 7.
     */
    public static final int FIRST_PHONE_NUMBER_SPACE = 3;
    public static final int SECOND_PHONE_NUMBER_SPACE = 7;
    public static final int PHONE_NUMBER_TYPE = 1;
    public static final int ILLEGAL_TYPE = 0;
    public static final String COUNTRY_CODE_PREFIX = "+";
    public static final String COUNTRY_CODE_ZERO_PREFIX = "00";
    public static final int PHONE_NUMBER_LENGTH_WITH_COUNTRY_CODE = 13;
    public static final int SHOW_PHONENUMBER_DEFAULT = 0;
    /** used to display 3-4 format */
    public static final int SHOW_PHONENUMBER_THREE_FOUR = 1;

    /**
     * add china mobile prefix if need
     *
     * @param phone phone
     * @return phone
     */
    public static String addChinaMobilePrefix(String phone) {
        // Adds "+86" only to a non-empty number of exactly 11 characters with no leading "+", e.g.
        // "13812345678" becomes "+8613812345678"; null and empty input are returned as given.
        if (!TextUtils.isEmpty(phone) && !phone.startsWith(COUNTRY_CODE_PREFIX)
                && !TextUtils.isEmpty(phone) && phone.length() == PHONE_NUMBER_LENGTH) {
            phone = CHINA_MOBILE_PREFIX + phone;
        }
        return phone;
    }

    /**
     * format mobile number
     *
     * @param text text
     * @return text
     */
    public static String formatMobileNumber(String text) {
        return formatPhoneNumber(text);
    }
    
    /**
     * format phone number
     *
     * @param originNumber number
     * @return formatted number
     */
    public static String formatPhoneNumber(String originNumber) {
        // Null and empty input come back unchanged.
        if (TextUtils.isEmpty(originNumber)) {
            return originNumber;
        }
        int countryCodeEndIndex;
        // countryCodeEndIndex is the length of the international prefix: 1 for "+", 2 for "00";
        // any other number is returned without a space.
        if (originNumber.startsWith(COUNTRY_CODE_PREFIX)) {
            countryCodeEndIndex = 1;
        } else if (originNumber.startsWith(COUNTRY_CODE_ZERO_PREFIX)) {
            countryCodeEndIndex = 2;
        } else {
            LogUtil.debug(TAG, new StringBuilder("formatPhoneNumber:").append(
                    blurryPhoneNumber(originNumber)).toString());
            return originNumber;
        }
        String countryCode = CountryCodeUtil.getCountryCodeFromNumber(originNumber);
        if (!TextUtils.isEmpty(countryCode)) {
            StringBuilder builder = new StringBuilder(originNumber);
            // The space goes after the prefix plus the returned code, e.g. with "+" and a
            // two-character code it is inserted at index 3.
            builder.insert(countryCode.length() + countryCodeEndIndex, " ");
            LogUtil.debug(TAG, new StringBuilder("formatPhoneNumber new:").append(
                    blurryPhoneNumber(builder.toString())).toString());
            return builder.toString();
        } else {
            LogUtil.debug(TAG, new StringBuilder("formatPhoneNumber:").append(
                    blurryPhoneNumber(originNumber)).toString());
            return originNumber;
        }
    }

    /**
     * get default country
     *
     * @return locale.getCountry
     */
    public static String getDefaultCountry() {
        Locale locale = Locale.getDefault();
        // Locale.getCountry gives an empty string when the default locale has no country.
        return locale.getCountry();
    }

    /**
     * get phone number
     *
     * @param editText edit text
     * @return phone number
     */
    public static String getPhoneNumber(EditText editText) {
        if (editText == null) {
            return EMPTY_STRING;
        }
        // Removes the spaces that formatEnterNumber adds, e.g. "138 1234 5678" gives
        // "13812345678"; a null field gives "".
        return editText.getText().toString().replace(SPACE_STRING, EMPTY_STRING);
    }

    /**
     * blurry phone number
     *
     * @param text text
     * @return text.replaceAll
     */
    public static String blurryPhoneNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Spaces are removed first so that digit runs split by formatting can still match.
        text = text.replaceAll(" ", "");
        // Each run of four digits, taken left to right without overlap, keeps its first two digits
        // and masks the next two: "13812345678" gives "13**23**678", since the last three digits
        // make no full run.
        return text.replaceAll("(\\d{2})\\d{2}", "$1**");
    }

    /**
     * get phone number type
     *
     * @param input input
     * @return phone or illegal
     */
    public static int getPhoneNumberType(String input) {
        // Only null counts as illegal; any other string, even an empty one, is typed as a phone
        // number.
        if (input == null) {
            return ILLEGAL_TYPE;
        }
        return PHONE_NUMBER_TYPE;
    }

    /**
     * format enter number
     *
     * @param enterNumber phone
     * @param type        phone type
     * @return sb.toString
     */
    public static String formatEnterNumber(String enterNumber, int type) {
        if (TextUtils.isEmpty(enterNumber)) {
            return EMPTY_STRING;
        }
        if (type == PHONE_NUMBER_TYPE) {
            StringBuilder sb = new StringBuilder(enterNumber);
            // The later split is inserted first so that index 7 still refers to the original
            // digits; "13812345678" gives "1381234 5678" and then "138 1234 5678". Both tests are
            // strict, so a 7-character input gets only the first space.
            if (enterNumber.length() > SECOND_PHONE_NUMBER_SPACE) {
                sb.insert(SECOND_PHONE_NUMBER_SPACE, SPACE_STRING);
            }
            if (enterNumber.length() > FIRST_PHONE_NUMBER_SPACE) {
                sb.insert(FIRST_PHONE_NUMBER_SPACE, SPACE_STRING);
            }
            return sb.toString();
        }
        return enterNumber;
    }

    /**
     * check phone is valid
     *
     * @param phoneNumber phone
     * @return whether the phone is valid
     */
    public static boolean isValidMobileNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        return CountryCodeUtil.isPhoneNumberValid(phoneNumber);
    }

    /**
     * check phone is valid
     *
     * @param phoneNumber phone
     * @param countryCode country code
     * @return whether the phone is valid
     */
    public static boolean isValidMobileNumber(String phoneNumber, String countryCode) {
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(countryCode)) {
            return false;
        }
        // Spaces are stripped, and the country code is turned into an ISO code, before validation.
        phoneNumber = phoneNumber.replaceAll(SPACE_STRING, "");
        String countryIso = CountryCodeUtil.getCountryIso(countryCode);
        return CountryCodeUtil.isPhoneNumberValid(phoneNumber, countryIso);
    }
    /**
     * format phoneNumber with countryCode
     *
     * @param phoneNumber phone
     * @param countryCode country code
     * @return phone number
     */
    public static String formatPhoneNumber(String phoneNumber, String countryCode) {
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(countryCode)) {
            return phoneNumber;
        }
        int countryCodeLength;
        // The length counts the "+", so "86" and "+86" both give 3.
        if (countryCode.startsWith(COUNTRY_CODE_PREFIX)) {
            countryCodeLength = countryCode.length();
        } else {
            countryCodeLength = (COUNTRY_CODE_PREFIX + countryCode).length();
        }
        // Only a "+" number longer than the code gets a space, e.g. "+8613812345678" with "86"
        // gives "+86 13812345678"; only the code's length is used, not its digits.
        if (phoneNumber.startsWith(COUNTRY_CODE_PREFIX) && phoneNumber.length() > countryCodeLength) {
            StringBuilder builder = new StringBuilder(phoneNumber);
            builder.insert(countryCodeLength, SPACE_STRING);
            return builder.toString();
        }
        return phoneNumber;
    }
}
