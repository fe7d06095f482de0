/*
 * Validates request parameters such as account, device, phone and token strings, numeric ids and
 * lists, returning true or false instead of throwing. Most string checks go through match, which
 * compiles each regex once into the shared PATTERN_HASH_MAP and reuses it. For a null or empty
 * value, match and most other checks return !isMust, so an absent optional value passes and an
 * absent required one fails. Failures are usually logged through reportInvalidData; isNumeric,
 * isDeviceType, isThumbnailFileName, isResourceType and the list-size helpers return false without
 * logging.
 */
package com.huawei.caas.common.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.usp.UspLog;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * the tools to validate the arguments.
 */
public class RegexUtils {
    public static final int MIN_THUMBNAIL_VERSIONID = 0;

    public static final String REGEX_NUMERIC = "^\\d+$";

    /**
     * the default maximum length of content in bytes
     */
    public static final int MAX_CONTENT_LENGTH = 1000;

    /**
     * Both branches give UTF-8; the SDK check is there because StandardCharsets is only available
     * from API 19 (KitKat). isValidContent uses this charset to count bytes.
     */
    public static final Charset MSG_CODING_SET =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? StandardCharsets.UTF_8 : Charset.forName("UTF-8");

    /**
     * Cache of compiled patterns keyed by regex source text. Every access is synchronized on the
     * map itself, and entries are never removed, so it grows by one entry per distinct regex.
     */
    public static final HashMap<String, Pattern> PATTERN_HASH_MAP = new HashMap<>(8);

    public static final String TAG = "RegexUtils";

    public static final boolean IS_RESTRICT_CHECK = false;

    /**
     * Returns the cached Pattern for regex, compiling and storing it on first use, so later
     * callers get the same Pattern instance.
     */
    public static Pattern getPattern(String regex) {
        synchronized (PATTERN_HASH_MAP) {
            Pattern pattern = PATTERN_HASH_MAP.get(regex);
            if (pattern == null) {
                pattern = Pattern.compile(regex);
            }
            PATTERN_HASH_MAP.put(regex, pattern);
            return pattern;
        }
    }

    /**
     * Only presence is checked: any non-empty name returns true, and a null or empty name passes
     * only when not required.
     */
    public static boolean isThumbnailFileName(String thumbnailFileName, boolean isMust) {
        if (thumbnailFileName == null || thumbnailFileName.isEmpty()) {
            return !isMust;
        }
        return true;
    }

    /**
     * Zero is accepted; only null or negative ids fail.
     */
    public static boolean isContactIdValid(Long id) {
        if (id == null || id < 0) {
            reportInvalidData("Param (contactId) validate fail.");
            return false;
        }
        return true;
    }

    public static boolean isAccountId(String accountId, boolean isMust) {
        String pattern = "^[0-9a-z]{64}$";
        boolean result = match(pattern, accountId, isMust);
        if (!result) {
            reportInvalidData("Param (accountId) validate fail.");
        }
        return result;
    }

    public static boolean isPhoneNumber(String phoneNumber, boolean isMust) {
        // Accepts a country prefix of +86, 0086 or 86, then 1 and exactly ten more digits, for
        // example 8610000000000.
        String pattern = "^(\\+86|0086|86)1[0-9]{10}$";
        boolean result = match(pattern, phoneNumber, isMust);
        if (!result) {
            reportInvalidData("isPhoneNumber Param (phoneNumber) validate fail.");
        }
        return result;
    }

    public static boolean isPhoneNumberValid(String phoneNumber, boolean isMust) {
        // An optional leading + or digit, then at least one digit: "+1" and "5" pass, but a bare
        // "+" fails. This check compiles the pattern each call instead of using the cache.
        String pattern = "^(\\+|[0-9])?[0-9]+$";
        boolean result = RegexUtils.matchNumber(pattern, phoneNumber, isMust);
        if (!result) {
            reportInvalidData("isPhoneNumberValid Param (phoneNumber) validate fail.");
        }
        return result;
    }

    public static boolean isCountryCode(String countryCode, boolean isMust) {
        String pattern = "^[a-zA-Z]{2}$";
        boolean result = match(pattern, countryCode, isMust);
        if (!result) {
            reportInvalidData("Param (countryCode) validate fail.");
        }
        return result;
    }

    public static boolean isNumeric(String value) {
        String pattern = REGEX_NUMERIC;
        boolean result = match(pattern, value, true);
        return result;
    }

    public static boolean isUserId(String userId, boolean isMust) {
        // The pattern has no closing $, but matches() in match requires the whole input to match,
        // so 1 to 30 digits and nothing else pass.
        String pattern = "^[0-9]{1,30}";
        boolean result = match(pattern, userId, isMust);
        if (!result) {
            reportInvalidData("Param (userId) validate fail.");
        }
        return result;
    }

    public static boolean isDeviceId(String deviceId, boolean isMust) {
        String pattern = "^[0-9a-z]{42,64}$";
        boolean result = match(pattern, deviceId, isMust);
        if (!result) {
            // The failure log passes the id through MoreStrings.maskPhoneNumber before formatting
            // it into the message.
            reportInvalidData(String.format(Locale.ROOT, "device id %s is invalid",
                    MoreStrings.maskPhoneNumber(deviceId)));
        }
        return result;
    }

    public static boolean isDeviceType(Integer type, boolean isMust) {
        if (type == null) {
            return !isMust;
        }
        // Accepted types are 1 to 32767; zero and negatives fail.
        if (type > 32767 || type <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Check the value of queryType.
     *
     * @param str typeString
     * @param b   true --> must not be empty / false --> may be empty
     * @return boolean
     */
    public static boolean isQueryType(String queryType, boolean isMust) {
        // Because matches() covers the whole input, the value must equal one of the three names
        // exactly, case included.
        String pattern = "deviceId|phoneNumber|deviceComId";
        boolean result = match(pattern, queryType, isMust);
        if (!result) {
            reportInvalidData("Param (queryType) validate fail.");
        }
        return result;
    }

    public static boolean isVersionNumber(String version, boolean isMust) {
        String pattern = "\\d{1,3}(\\.\\d{1,3}){0,3}$";
        boolean result = match(pattern, version, isMust);
        if (!result) {
            reportInvalidData("Param (version) validate fail.");
        }
        return result;
    }

    public static boolean isResourceType(String resourceType, boolean isMust) {
        if (TextUtils.isEmpty(resourceType)) {
            return !isMust;
        }
        return true;
    }

    /**
     * A null content passes only when it is not required; otherwise its byte length must be
     * below the configured "maxTextLength" (or the default when none is configured).
     */
    public static boolean isValidContent(Context context, String content, boolean isMust) {
        if (content == null) {
            return !isMust;
        }
        int maxLength;
        if (context == null) {
            maxLength = MAX_CONTENT_LENGTH;
        } else {
            maxLength = SharedPreferencesUtils.getInt(context, "maxTextLength");
        }
        // A configured value of zero or less falls back to MAX_CONTENT_LENGTH, so the limit is
        // always positive.
        int max = maxLength <= 0 ? MAX_CONTENT_LENGTH : maxLength;
        // the length of content
        int length = content.getBytes(MSG_CODING_SET).length;
        // The comparison is strict and counts UTF-8 bytes: with the default 1000, 999 ASCII
        // characters pass and 1000 fail, and 400 three-byte characters (1200 bytes) also fail.
        boolean result = length < max;
        return result;
    }

    public static boolean isNonNegitiveNum(long id, boolean isMust) {
        // The whole text must be either 0 or a digit string with no leading zero. String.valueOf
        // never yields empty text, so isMust has no effect here; a negative id such as -5 fails on
        // its minus sign.
        String pattern = "^[1-9]\\d*|0$";
        boolean result = RegexUtils.match(pattern, String.valueOf(id), isMust);
        if (!result) {
            reportInvalidData("Param (isNonNegitiveNum) validate fail. " + id);
        }
        return result;
    }

    public static boolean isOperationType(int operationType) {
        return operationType >= 0 && operationType <= 2;
    }

    public static boolean isVersionId(int versionId) {
        return versionId >= 0;
    }

    public static boolean isSmsCode(String smsCode, boolean isMust) {
        String pattern = "^[0-9]{6}$";
        boolean result = match(pattern, smsCode, isMust);
        if (!result) {
            reportInvalidData("Param (smsCode) validate fail.");
        }
        return result;
    }

    public static boolean isAccessToken(String accessToken) {
        // Must be 64 to 1000 characters from the base64 alphabet; it is always treated as
        // required, so null or empty fails and is logged.
        String pattern = "^[0-9a-zA-Z=/+]{64,1000}$";
        boolean result = match(pattern, accessToken, true);
        if (!result) {
            reportInvalidData("Param (accessToken) validate fail.");
        }
        return result;
    }

    public static boolean isDeviceModel(String deviceModel, boolean isMust) {
        boolean result = true;
        // Only presence is checked; any non-empty model passes.
        if (TextUtils.isEmpty(deviceModel) && isMust) {
            result = false;
        }
        if (!result) {
            reportInvalidData("Param (deviceModel) validate fail.");
        }
        return result;
    }

    public static boolean isGeocode(String geocode, boolean isMust) {
        String pattern = "^\\d{6}$";
        boolean result = match(pattern, geocode, isMust);
        if (!result) {
            reportInvalidData("Param (geocode) validate fail.");
        }
        return result;
    }

    public static boolean isPolicy(String policy, boolean isMust) {
        // Must start with {" and end with }, with 0 to 1018 characters between; since . stops at
        // line terminators, a multi-line policy fails.
        String pattern = "^\\{\\\".{0,1018}\\}$";
        boolean result = match(pattern, policy, isMust);
        if (!result) {
            reportInvalidData("Param (policy) validate fail.");
        }
        return result;
    }

    public static boolean isProfile(String profile, boolean isMust) {
        // When not required, any value passes, including an empty one, without further checks.
        if (!isMust) {
            return true;
        }
        boolean result = true;
        if (TextUtils.isEmpty(profile)) {
            result = false;
        }
        if (!result) {
            reportInvalidData("Param (profile) validate fail.");
        }
        return result;
    }

    public static boolean isMediaId(String mediaId, boolean isMust) {
        String pattern = "^[A-Za-z0-9]+$";
        boolean result = match(pattern, mediaId, isMust);
        if (!result) {
            reportInvalidData("Param (isMediaId) validate fail " + mediaId);
        }
        return result;
    }

    public static boolean isDeviceComId(String deviceComId) {
        if (TextUtils.isEmpty(deviceComId)) {
            reportInvalidData("Param (deviceComId) validate fail.");
            return false;
        }
        return true;
    }

    public static boolean isDeviceComIds(List<String> deviceComIds) {
        // A null list fails without logging, while an empty list passes. The loop stops at the
        // first empty element, so at most one failure is logged.
        if (deviceComIds == null) {
            return false;
        }
        for (String deviceComId : deviceComIds) {
            if (!isDeviceComId(deviceComId)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isDeviceIdValid(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            reportInvalidData("device id is empty.");
            return false;
        }
        return true;
    }

    public static boolean isDeviceIds(List<String> deviceIds) {
        // Same rules as isDeviceComIds: null fails unlogged, empty passes, and the first empty id
        // ends the scan.
        if (deviceIds == null) {
            return false;
        }
        for (String deviceId : deviceIds) {
            if (!isDeviceIdValid(deviceId)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isProfilePictureVerValid(Integer profilePictureVer) {
        if (profilePictureVer == null || profilePictureVer < 0) {
            reportInvalidData("Param (profilePictureVer) validate fail.");
            return false;
        }
        return true;
    }

    public static <T> boolean isListValid(List<T> list, Integer maxSize) {
        // An empty list always fails, whatever maxSize is. A null maxSize means no upper bound.
        if (list == null || list.isEmpty()) {
            reportInvalidData("Param (list) validate fail: list is null or empty.");
            return false;
        }
        if (maxSize != null && list.size() > maxSize) {
            reportInvalidData("Param (list) validate fail:the number of list elements exceeds the maximum.");
            return false;
        }
        return true;
    }

    public static boolean checkPhoneNumberAndSize(List<String> phoneNumbers, int maxSize) {
        // Rejects null or empty lists; when maxSize is zero or less, every list fails.
        return phoneNumbers != null && !phoneNumbers.isEmpty() && phoneNumbers.size() <= maxSize;
    }

    public static boolean onlyCheckPhoneNumbersSize(List<String> phoneNumbers, int maxSize) {
        // A null list passes; an empty list passes whenever maxSize is zero or more.
        return phoneNumbers == null || phoneNumbers.size() <= maxSize;
    }

    public static boolean isPhoneNumbers(List<String> phoneNumbers, int maxSize, boolean isMust) {
        // Only the count is checked: up to maxSize entries pass whatever the entries contain.
        if (phoneNumbers == null || phoneNumbers.isEmpty()) {
            return !isMust;
        }
        return phoneNumbers.size() <= maxSize;
    }

    public static final void reportInvalidData(String msg) {
        UspLog.e(TAG, msg);
    }

    public static final void reportInvalidData(String msg, Object data) {
        // A null data value is logged as the text NUL. The message, the separator " data: " and
        // the data text are joined into one log line.
        String dataStr = data == null ? "NUL" : data.toString();
        reportInvalidData(Helpers.newBuilder(msg, " data: ").append(dataStr).toString());
    }

    public static boolean match(String regexStr, String part, boolean isMust) {
        // This check comes before any pattern lookup, so isMust only decides the result for null
        // or empty input.
        if (part == null || part.isEmpty()) {
            return !isMust;
        }

        // Locks the cached Pattern instance, so callers using the same regex run one at a time.
        // matches() requires the entire input to match, so anchors in the regex are optional.
        synchronized (getPattern(regexStr)) {
            return getPattern(regexStr).matcher(part).matches();
        }
    }

    public static boolean matchNumber(String pattern, String part, boolean isMust) {
        if (part == null || part.length() == 0) {
            return !isMust;
        } else {
            if (part.isEmpty()) {
                return false;
            }
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(part);
            return m.matches();
        }
    }
}
