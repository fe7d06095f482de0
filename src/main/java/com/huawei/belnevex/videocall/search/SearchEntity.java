/*
 * Adapts a contact record to SearchItem: the nickname serves as the Chinese string, and the phone
 * number is kept with every non-digit replaced by a space. The setters store values as given,
 * without this filtering.
 */
package com.huawei.belnevex.videocall.search;

import android.text.TextUtils;

import com.huawei.belnevex.videocallshare.data.EnContactInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchEntity implements SearchItem {

    public static final String TAG = SearchEntity.class.getSimpleName();

    public EnContactInfo mEnContactInfo;

    public String mName;

    public String mPhoneNumber;

    public SearchEntity(EnContactInfo enContactInfo) {
        if (enContactInfo == null) {
            throw new IllegalArgumentException("enContactInfo is null");
        }
        mEnContactInfo = enContactInfo;
        // Not filtered, so the name keeps any non-ideograph characters.
        mName = enContactInfo.getNickName();
        mPhoneNumber = filterDigit(enContactInfo.getPhoneNumber());
    }

    private String filterChinese(String chinese) {
        if (TextUtils.isEmpty(chinese)) {
            return "";
        }
        Pattern tempPattern = Pattern.compile("[^一-龥]");
        Matcher tempMatcher = tempPattern.matcher(chinese);
        return tempMatcher.replaceAll(" ");
    }

    /**
     * Keeps length and positions, e.g. "+86 138" becomes " 86 138"; null or empty input gives an
     * empty string.
     */
    private String filterDigit(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }
        Pattern tempPattern = Pattern.compile("[^0-9]");
        Matcher tempMatcher = tempPattern.matcher(phoneNumber);
        return tempMatcher.replaceAll(" ");
    }

    @Override
    public String getChinese() {
        return mName;
    }

    public EnContactInfo getEnContactInfo() {
        return mEnContactInfo;
    }

    @Override
    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    @Override
    public void setChinese(String name) {
        mName = name;
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }
}
