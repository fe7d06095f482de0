package com.huawei.caas.common.phonenumbers;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

/**
 * The country of the signed-in phone number, with libphonenumber lookups: its calling code and the
 * country of another number (parsed in the registered country when it has no "+" prefix).
 */
public class PhoneNumberUtil {
    private static final PhoneNumberUtil INSTANCE = new PhoneNumberUtil();

    private volatile String mCountryIso;

    private PhoneNumberUtil() {
    }

    public static PhoneNumberUtil getInstance() {
        return INSTANCE;
    }

    public void setRegisterNumberCountryIso(String countryIso) {
        mCountryIso = countryIso;
    }

    public String getCountryIso() {
        return mCountryIso;
    }

    /** Calling code of the registered country; 0 when none is set or it is unknown. */
    public int getCountryCode() {
        String iso = mCountryIso;
        if (iso == null) {
            return 0;
        }
        return com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance()
            .getCountryCodeForRegion(iso.toUpperCase(Locale.ROOT));
    }

    /** Country (ISO code) of the number; null when it cannot be parsed. */
    public String getCountryIsoFromNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        String iso = mCountryIso == null ? null : mCountryIso.toUpperCase(Locale.ROOT);
        com.google.i18n.phonenumbers.PhoneNumberUtil util = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber number = util.parse(phoneNumber, iso);
            return util.getRegionCodeForNumber(number);
        } catch (NumberParseException e) {
            return null;
        }
    }
}
