package com.huawei.caas.common.utils;

import android.text.TextUtils;

import com.huawei.caas.common.phonenumbers.PhoneNumberUtil;
import com.huawei.usp.UspLog;

import java.util.Locale;

/**
 * Uses the shared PhoneNumberUtil instance and Android's telephony helpers to turn local numbers
 * into E.164 form with the registration country.
 */
public class PhoneNumberUtils {
    public static final String LOG_TAG = "PhoneNumberUtils";
    public static final String PLUS_PREFIX = "+";

    /**
     * Check whether the phone number should be formatted, if YES,
     * format the phone number with the country code of the registration
     * @param phoneNumber the phone number to format with the country code
     * @return a format number with country code
     */
    public static String formatPhoneNumberWithCountryCode(String phoneNumber) {
        // A number that fails the check, or that formatting returns null for, comes back
        // unchanged. A null input returns null.
        if (isShouldFormatNumber(phoneNumber)) {
            String validPhoneNumber = getFormattedNumberWithCountryIso(phoneNumber);
            if (validPhoneNumber != null) {
                return validPhoneNumber;
            }
        }
        return phoneNumber;
    }

    /**
     * GET the country code of the registration
     *
     * @return country code
     */
    public static int getCountryCode() {
        return PhoneNumberUtil.getInstance().getCountryCode();
    }

    /**
     * get CountryIso From Number
     *
     * @param phoneNumber phone number
     * @return String
     */
    public static String getCountryIsoFromNumber(String phoneNumber) {
        return PhoneNumberUtil.getInstance().getCountryIsoFromNumber(phoneNumber);
    }

    /**
     * Convert the phone number of registered country or region to E.164 format.
     *
     * @param phoneNumber Plaintext phone number string
     * @return String
     */
    public static String getFormattedNumberWithCountryIso(String phoneNumber) {
        String registerCountryIso = PhoneNumberUtil.getInstance().getCountryIso();
        if (registerCountryIso != null) {
            // Upper-cased with Locale.ROOT so that device locales with special case rules cannot
            // alter the letters.
            registerCountryIso = registerCountryIso.toUpperCase(Locale.ROOT);
        }
        String validPhoneNumber = android.telephony.PhoneNumberUtils.formatNumberToE164(phoneNumber,
                registerCountryIso);
        // formatNumberToE164 returns null when the number cannot be formatted for that country.
        // Separators are stripped only from a non-null result.
        if (validPhoneNumber != null) {
            validPhoneNumber = android.telephony.PhoneNumberUtils.stripSeparators(validPhoneNumber);
        }
        return validPhoneNumber;
    }

    /**
     * Check if the phone number should be formatted, when all the following conditions are met:
     * 1) the phone number is not a null or empty string
     * 2) the phone number does not start with "+"
     * 3) the phone number passes RegexUtils.isPhoneNumberValid
     *
     * @param phoneNumber the phone number need check
     * @return true if the phone number is valid and needs to be formatted
     *         false if the phone number is not valid and does not need to be formatted
     */
    public static boolean isShouldFormatNumber(final String phoneNumber) {
        // A leading "+" is taken as already international, so such numbers are never reformatted.
        // The regex check runs last, after the cheaper tests.
        if (!TextUtils.isEmpty(phoneNumber) && !phoneNumber.startsWith(PLUS_PREFIX)
                && RegexUtils.isPhoneNumberValid(phoneNumber, true)) {
            UspLog.d(LOG_TAG, "isShouldFormatNumber true");
            return true;
        }
        return false;
    }

    /**
     * set country iso of the registered number
     *
     * @param countryIso country iso
     */
    public static void setRegisterNumberCountryIso(String countryIso) {
        PhoneNumberUtil.getInstance().setRegisterNumberCountryIso(countryIso);
    }
}
