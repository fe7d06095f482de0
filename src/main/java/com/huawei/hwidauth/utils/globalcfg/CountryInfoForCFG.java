/*
 * Holds one country's settings (name, two-letter code, dial code, currency, time zone, language,
 * domain and a numeric code) and makes them Parcelable so they can pass between Android
 * components. Fields are public and are filled by setters or direct writes. writeToParcel and the
 * Parcel constructor use one fixed field order, and CREATOR rebuilds instances from that stream.
 */
package com.huawei.hwidauth.utils.globalcfg;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

public class CountryInfoForCFG implements Parcelable {
    /**
     * Android uses CREATOR to rebuild single objects and arrays from a Parcel, and both overrides
     * forward to the typed helpers.
     */
    public static final Creator<CountryInfoForCFG> CREATOR = new Creator<CountryInfoForCFG>() {
        public CountryInfoForCFG fromParcel(Parcel in) {
            return new CountryInfoForCFG(in);
        }

        @Override
        public CountryInfoForCFG createFromParcel(Parcel in) {
            return fromParcel(in);
        }

        @Override
        public CountryInfoForCFG[] newArray(int size) {
            return newArrayTyped(size);
        }

        public CountryInfoForCFG[] newArrayTyped(int size) {
            return new CountryInfoForCFG[size];
        }
    };
    public String alpha2Code;
    public int countryCode;
    public String countryName;
    public String currencyCode;
    public String dialCode;
    public String domain;
    public String languageCode;
    public String timeZone;

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special-contents flag is reported.
        return 0;
    }

    /**
     * Parses a decimal string. Any failure, including null or "12a", is logged and yields -1,
     * while "12" yields 12.
     */
    private int parseIntValue(String string) {
        int countryCodeInt;
        try {
            countryCodeInt = Integer.parseInt(string);
        } catch (Exception e) {
            Helpers.logClassSimpleName(e, Helpers.newBuilderOf("parsError "), "CountryInfoForCFG", true);
            countryCodeInt = -1;
        }
        return countryCodeInt;
    }

    /**
     * Callers get parseIntValue's result, so "7" gives 7 and unparsable input gives -1.
     */
    public int parseIntSafely(String string) {
        int fallback = 0;
        try {
            return parseIntValue(string);
        } catch (Exception e) {
            Helpers.logClassSimpleName(e, Helpers.newBuilderOf("e = "), "CountryInfoForCFG", true);
            return fallback;
        }
    }

    public void setCountryName(String strValue) {
        this.countryName = strValue;
    }

    public void setAlpha2Code(String strValue) {
        this.alpha2Code = strValue;
    }

    public void setDialCode(String strValue) {
        this.dialCode = strValue;
    }

    public void setCurrencyCode(String strValue) {
        this.currencyCode = strValue;
    }

    public void setTimeZone(String strValue) {
        this.timeZone = strValue;
    }

    public void setLanguageCode(String strValue) {
        this.languageCode = strValue;
    }

    public void setDomain(String strValue) {
        this.domain = strValue;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order is the wire format: the int goes first, then seven strings. The Parcel
        // constructor must read them in exactly this order, or values land in the wrong fields.
        out.writeInt(this.countryCode);
        out.writeString(this.countryName);
        out.writeString(this.alpha2Code);
        out.writeString(this.dialCode);
        out.writeString(this.currencyCode);
        out.writeString(this.timeZone);
        out.writeString(this.languageCode);
        out.writeString(this.domain);
    }

    public CountryInfoForCFG(Parcel in) {
        // Reads in writeToParcel's order, and a string that was written as null comes back as
        // null.
        this.countryCode = in.readInt();
        this.countryName = in.readString();
        this.alpha2Code = in.readString();
        this.dialCode = in.readString();
        this.currencyCode = in.readString();
        this.timeZone = in.readString();
        this.languageCode = in.readString();
        this.domain = in.readString();
    }

    public String getDialCode() {
        return this.dialCode;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public String getDomain() {
        return this.domain;
    }

    public int getCountryCode() {
        return this.countryCode;
    }

    public void setCountryCode(int code) {
        this.countryCode = code;
    }

    /**
     * Leaves the strings null and countryCode at 0 until setters or direct field writes fill them.
     */
    public CountryInfoForCFG() {
    }
}
