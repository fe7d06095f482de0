/*
 * Validates request parameters and returns true or false instead of throwing. Most checks go
 * through match, where a null or empty value yields !isRequired and any other value must match the
 * whole regex. The rest test emptiness, numeric ranges, list sizes or byte counts. Compiled
 * Patterns are cached by regex string in PATTERN_HASH_MAP, and match locks both that map and each
 * Pattern.
 */
package com.huawei.caas.messages.aidl.common.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.log.Helpers;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * regex tool class
 */
public class RegexUtils {
    public static final int MAX_OPERATION_TYPE = 2;
    public static final int MIN_THUMBNAIL_VERSIONID = 0;
    public static final int MAX_CONTENT_LENGTH = 16722;
    public static final String REGEX_NUMERIC = "^\\d+$";

    public static final boolean IS_RESTRICT_CHECK = false;
    public static final Map<String, Pattern> PATTERN_HASH_MAP = new HashMap<>(8);
    private static final String REGEX_ACCESS_TOKEN = "^[0-9a-zA-Z=/+]{64,1000}$";
    private static final String REGEX_ACCOUNT_ID = "^[0-9a-z]{64}$";
    private static final String REGEX_COUNTRY_CODE = "^[a-zA-Z]{2}$";
    private static final String REGEX_VERSION = "\\d{1,3}(\\.\\d{1,3}){0,3}$";
    private static final String REGEX_DEVICE_ID = "^[0-9a-z]{42,64}$";
    private static final String REGEX_SMS_CODE = "^[0-9]{6}$";
    /**
     * An optional '+' or digit followed by at least one digit: "+1" passes, a lone "+" does not.
     */
    private static final String REGEX_IS_PHONE = "^(\\+|[0-9])?[0-9]+$";
    /**
     * A prefix of +86, 0086 or 86, then '1' and exactly ten more digits, as in "+8613812345678".
     */
    private static final String REGEX_PHONE_NUMBERS = "^(\\+86|0086|86)1[0-9]{10}$";
    private static final String REGEX_MEDIA_ID = "^[A-Za-z0-9]+$";
    /**
     * Starts with a brace and a quote and ends with a brace, with at most 1018 characters between,
     * so the total length is 3 to 1021; '.' does not match line breaks, so multi-line text fails.
     */
    private static final String REGEX_DATA_POLICY = "^\\{\\\".{0,1018}\\}$";
    /**
     * With whole-input matching, only these three exact words pass.
     */
    private static final String REGEX_QUERY_TYPE = "deviceId|phoneNumber|deviceComId";
    /**
     * Whole-input matching turns this into 1 to 30 digits only.
     */
    private static final String REGEX_USERID = "^[0-9]{1,30}";
    public static final long DEFAULT_BIG_FILE_THRESHOLD = 33554432;
    public static final String TAG = RegexUtils.class.getSimpleName();

    public static final Charset MSG_CODING_SET;

    static {
        // StandardCharsets exists on Android only from KITKAT on, so older versions look up the
        // UTF-8 charset by name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            MSG_CODING_SET = Charset.forName("utf-8");
        } else {
            MSG_CODING_SET = StandardCharsets.UTF_8;
        }
    }

    public static boolean checkPhoneNumbersSize(List<String> phoneNumbers, int maxSize) {
        // Unlike isPhoneNumbers, null or empty always fails here.
        return phoneNumbers != null && !phoneNumbers.isEmpty() && phoneNumbers.size() <= maxSize;
    }

    /**
     * Compiles on a cache miss and stores the result; on a hit the put stores the same instance
     * again, so each regex string keeps one Pattern.
     */
    public static Pattern getPattern(String regex) {
        Pattern pattern;
        synchronized (PATTERN_HASH_MAP) {
            pattern = PATTERN_HASH_MAP.get(regex);
            if (pattern == null) {
                pattern = Pattern.compile(regex);
            }
            PATTERN_HASH_MAP.put(regex, pattern);
        }
        return pattern;
    }

    public static boolean isAccessToken(String value) {
        // Passes isRequired as true, so a null or empty token fails; valid tokens are 64 to 1000
        // letters, digits, '=', '/' or '+'.
        return match(REGEX_ACCESS_TOKEN, value, true);
    }

    public static boolean isAccountId(String value, boolean isRequired) {
        return match(REGEX_ACCOUNT_ID, value, isRequired);
    }

    /**
     * Null fails; zero is accepted.
     */
    public static boolean isContactIdValid(Long contactId) {
        return contactId != null && contactId.longValue() >= 0;
    }

    public static boolean isCountryCode(String value, boolean isRequired) {
        return match(REGEX_COUNTRY_CODE, value, isRequired);
    }

    public static boolean isDeviceComId(String value) {
        return !TextUtils.isEmpty(value);
    }

    public static boolean isDeviceComIds(List<String> list) {
        if (list == null) {
            return false;
        }
        // An empty list passes because the loop has no element to reject; only null fails
        // outright.
        for (String value : list) {
            if (!isDeviceComId(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requires 42 to 64 lowercase letters or digits, while isDeviceIdValid and isDeviceIds only
     * require non-empty text.
     */
    public static boolean isDeviceId(String value, boolean isRequired) {
        return match(REGEX_DEVICE_ID, value, isRequired);
    }

    public static boolean isDeviceIdValid(String value) {
        return !TextUtils.isEmpty(value);
    }

    public static boolean isDeviceIds(List<String> list) {
        if (list == null) {
            return false;
        }
        for (String value : list) {
            if (!isDeviceIdValid(value)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isDeviceType(Integer deviceType, boolean isRequired) {
        if (deviceType == null) {
            return !isRequired;
        }
        // Accepts 1 through 32767 inclusive.
        if (deviceType.intValue() <= 0 || deviceType.intValue() > 32767) {
            return false;
        }
        return true;
    }

    public static <T> boolean isListValid(List<T> list, Integer maxSize) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        // A null maxSize means no upper bound.
        if (maxSize == null || list.size() <= maxSize.intValue()) {
            return true;
        }
        return false;
    }

    public static boolean isMediaId(String mediaId, boolean isRequired) {
        boolean match = match(REGEX_MEDIA_ID, mediaId, isRequired);
        if (!match) {
            Helpers.concat("Param (isMediaId) validate fail ", mediaId);
        }
        return match;
    }

    /**
     * Alternatives "^[1-9]\d*" or "0$" against the whole string: String.valueOf of a negative
     * value starts with '-' and fails, so true exactly for number >= 0. The flag never applies because
     * the string is never empty.
     */
    public static boolean isNonNegitiveNum(long number, boolean isRequired) {
        boolean match = match("^[1-9]\\d*|0$", String.valueOf(number), isRequired);
        if (!match) {
            Helpers.builderOf("Param (isNonNegitiveNum) validate fail. ", Long.valueOf(number));
        }
        return match;
    }

    /**
     * Forces isRequired to true, so an empty string fails; only digits pass, with no sign or
     * decimal point.
     */
    public static boolean isNumeric(String value) {
        return match(REGEX_NUMERIC, value, true);
    }

    public static boolean isPhoneNumber(String phoneNumber, boolean isRequired) {
        return match(REGEX_PHONE_NUMBERS, phoneNumber, isRequired);
    }

    public static boolean isPhoneNumberValid(String phoneNumber, boolean isRequired) {
        return matchNumber(REGEX_IS_PHONE, phoneNumber, isRequired);
    }

    public static boolean isPhoneNumbers(List<String> phoneNumbers, int maxSize, boolean isRequired) {
        if (phoneNumbers == null || phoneNumbers.isEmpty()) {
            return !Boolean.valueOf(isRequired).equals(Boolean.TRUE);
        }
        // Only the count is checked, not the format of each entry; the Boolean comparison above is
        // simply isRequired.
        return phoneNumbers.size() <= maxSize;
    }

    public static boolean isPolicy(String value, boolean isRequired) {
        return match(REGEX_DATA_POLICY, value, isRequired);
    }

    public static boolean isProfile(String value, boolean isRequired) {
        // When not required, any value, including empty, passes.
        if (!isRequired) {
            return true;
        }
        return !TextUtils.isEmpty(value);
    }

    public static boolean isProfilePictureVerValid(Integer version) {
        return version != null && version.intValue() >= 0;
    }

    public static boolean isQueryType(String value, boolean isRequired) {
        return match(REGEX_QUERY_TYPE, value, isRequired);
    }

    public static boolean isResourceType(String value, boolean isRequired) {
        if (TextUtils.isEmpty(value)) {
            return !isRequired;
        }
        return true;
    }

    public static boolean isSmsCode(String value, boolean isRequired) {
        return match(REGEX_SMS_CODE, value, isRequired);
    }

    public static boolean isThumbnailFileName(String value, boolean isRequired) {
        if (value == null || value.isEmpty()) {
            return !isRequired;
        }
        return true;
    }

    public static boolean isUserId(String value, boolean isRequired) {
        return match(REGEX_USERID, value, isRequired);
    }

    public static boolean isValidContent(Context context, String value, boolean isRequired) {
        if (value == null) {
            return !isRequired;
        }
        // The limit is in UTF-8 bytes, not characters: 5574 three-byte CJK characters (16722
        // bytes) pass, 5575 fail.
        if (value.getBytes(MSG_CODING_SET).length > MAX_CONTENT_LENGTH) {
            return false;
        }
        return true;
    }

    public static boolean isValidShareFile(byte[] shareFile) {
        if (shareFile == null) {
            return false;
        }
        // Accepts 1 up to 33554432 bytes (32 MiB) inclusive; an empty array fails.
        return shareFile.length > 0 && shareFile.length <= DEFAULT_BIG_FILE_THRESHOLD;
    }

    public static boolean isVersionNumber(String version, boolean isRequired) {
        return match(REGEX_VERSION, version, isRequired);
    }

    /**
     * A null or empty input yields !isRequired. Matching is serialized for each shared Pattern.
     */
    public static boolean match(String regex, String input, boolean isRequired) {
        if (input == null || input.isEmpty()) {
            if (Boolean.valueOf(isRequired).equals(Boolean.TRUE)) {
                return false;
            }
            return true;
        }
        boolean matches;
        // getPattern returns the cached instance on both calls, so the monitor taken and the
        // Pattern used are the same object.
        synchronized (getPattern(regex)) {
            matches = getPattern(regex).matcher(input).matches();
        }
        return matches;
    }

    public static boolean matchNumber(String regex, String input, boolean isRequired) {
        if (input != null && input.length() != 0) {
            if (input.isEmpty()) {
                return false;
            }
            // Unlike match, this compiles a new Pattern on every call and uses neither the cache
            // nor a lock.
            return Pattern.compile(regex).matcher(input).matches();
        } else if (Boolean.valueOf(isRequired).equals(Boolean.TRUE)) {
            return false;
        } else {
            return true;
        }
    }

    public static final void reportInvalidData(String paramName, Object data) {
        StringBuilder c = Helpers.builderOfText(paramName, " data: ");
        c.append(data == null ? "NUL" : data.toString());
        c.toString();
    }

    public static boolean isOperationType(int operationType) {
        // Accepts 0, 1 and 2.
        return operationType >= 0 && operationType <= MAX_OPERATION_TYPE;
    }

    public static boolean isVersionId(int versionId) {
        return versionId >= 0;
    }

    public static final void reportInvalidData(String paramName) {
    }
}
