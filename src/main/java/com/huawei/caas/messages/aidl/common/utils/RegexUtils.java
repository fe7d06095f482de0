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
    /**
     * Compiled patterns keyed by their regex string. All access is under this map's monitor.
     */
    public static final Map<String, Pattern> PATTERN_HASH_MAP = new HashMap<>(8);
    private static final String REGEX_ACCESS_TOKEN = "^[0-9a-zA-Z=/+]{64,1000}$";
    private static final String REGEX_ACCOUNT_ID = "^[0-9a-z]{64}$";
    private static final String REGEX_COUNTRY_CODE = "^[a-zA-Z]{2}$";
    private static final String REGEX_VERSION = "\\d{1,3}(\\.\\d{1,3}){0,3}$";
    private static final String REGEX_DEVICE_ID = "^[0-9a-z]{42,64}$";
    private static final String REGEX_SMS_CODE = "^[0-9]{6}$";
    private static final String REGEX_IS_PHONE = "^(\\+|[0-9])?[0-9]+$";
    /**
     * Needs a prefix of +86, 0086 or 86, then "1" and 10 more digits, for example
     * "+8612345678901".
     */
    private static final String REGEX_PHONE_NUMBERS = "^(\\+86|0086|86)1[0-9]{10}$";
    private static final String REGEX_MEDIA_ID = "^[A-Za-z0-9]+$";
    /**
     * The value must start with {" and end with }, with at most 1018 chars between, so at most
     * 1021 in total. '.' excludes line breaks, so the value must be a single line.
     */
    private static final String REGEX_DATA_POLICY = "^\\{\\\".{0,1018}\\}$";
    /**
     * With matches(), the whole input must equal one of the three words.
     */
    private static final String REGEX_QUERY_TYPE = "deviceId|phoneNumber|deviceComId";
    private static final String REGEX_USERID = "^[0-9]{1,30}";
    /**
     * 32 MiB (32 * 1024 * 1024 bytes).
     */
    public static final long DEFAULT_BIG_FILE_THRESHOLD = 33554432;
    public static final String TAG = RegexUtils.class.getSimpleName();

    public static final Charset MSG_CODING_SET;

    static {
        // StandardCharsets exists from API 19 on. Older releases look the charset up by name.
        int i = Build.VERSION.SDK_INT;
        if (i < 19) {
            MSG_CODING_SET = Charset.forName("utf-8");
        } else {
            MSG_CODING_SET = StandardCharsets.UTF_8;
        }
    }

    public static boolean checkPhoneNumbersSize(List<String> list, int i) {
        return list != null && !list.isEmpty() && list.size() <= i;
    }

    /**
     * Compiles each regex once. The returned Pattern is shared by all callers.
     */
    public static Pattern getPattern(String str) {
        Pattern pattern;
        synchronized (PATTERN_HASH_MAP) {
            pattern = PATTERN_HASH_MAP.get(str);
            if (pattern == null) {
                pattern = Pattern.compile(str);
            }
            PATTERN_HASH_MAP.put(str, pattern);
        }
        return pattern;
    }

    public static boolean isAccessToken(String str) {
        return match(REGEX_ACCESS_TOKEN, str, true);
    }

    public static boolean isAccountId(String str, boolean z) {
        return match(REGEX_ACCOUNT_ID, str, z);
    }

    public static boolean isContactIdValid(Long l) {
        return l != null && l.longValue() >= 0;
    }

    public static boolean isCountryCode(String str, boolean z) {
        return match(REGEX_COUNTRY_CODE, str, z);
    }

    public static boolean isDeviceComId(String str) {
        return !TextUtils.isEmpty(str);
    }

    public static boolean isDeviceComIds(List<String> list) {
        if (list == null) {
            return false;
        }
        for (String str : list) {
            if (!isDeviceComId(str)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isDeviceId(String str, boolean z) {
        return match(REGEX_DEVICE_ID, str, z);
    }

    public static boolean isDeviceIdValid(String str) {
        return !TextUtils.isEmpty(str);
    }

    public static boolean isDeviceIds(List<String> list) {
        if (list == null) {
            return false;
        }
        for (String str : list) {
            if (!isDeviceIdValid(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null is accepted only when not required. Otherwise the value must be between 1 and 32767.
     */
    public static boolean isDeviceType(Integer num, boolean z) {
        if (num == null) {
            return !z;
        }
        if (num.intValue() <= 0 || num.intValue() > 32767) {
            return false;
        }
        return true;
    }

    /**
     * A null limit means no upper bound. An empty list is always invalid.
     */
    public static <T> boolean isListValid(List<T> list, Integer num) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        if (num == null || list.size() <= num.intValue()) {
            return true;
        }
        return false;
    }

    public static boolean isMediaId(String str, boolean z) {
        boolean match = match(REGEX_MEDIA_ID, str, z);
        if (!match) {
            Helpers.concat("Param (isMediaId) validate fail ", str);
        }
        return match;
    }

    /**
     * Alternatives "^[1-9]\d*" or "0$" against the whole string: String.valueOf of a negative
     * value starts with '-' and fails, so true exactly for j >= 0. The flag never applies because
     * the string is never empty.
     */
    public static boolean isNonNegitiveNum(long j, boolean z) {
        boolean match = match("^[1-9]\\d*|0$", String.valueOf(j), z);
        if (!match) {
            Helpers.builderOf("Param (isNonNegitiveNum) validate fail. ", Long.valueOf(j));
        }
        return match;
    }

    public static boolean isNumeric(String str) {
        return match("^\\d+$", str, true);
    }

    public static boolean isPhoneNumber(String str, boolean z) {
        return match(REGEX_PHONE_NUMBERS, str, z);
    }

    public static boolean isPhoneNumberValid(String str, boolean z) {
        return matchNumber(REGEX_IS_PHONE, str, z);
    }

    /**
     * An empty or null list is valid only when not required. Elements are not checked, only the
     * count.
     */
    public static boolean isPhoneNumbers(List<String> list, int i, boolean z) {
        if (list == null || list.isEmpty()) {
            return !Boolean.valueOf(z).equals(Boolean.TRUE);
        }
        return list.size() <= i;
    }

    public static boolean isPolicy(String str, boolean z) {
        return match(REGEX_DATA_POLICY, str, z);
    }

    public static boolean isProfile(String str, boolean z) {
        if (!z) {
            return true;
        }
        return !TextUtils.isEmpty(str);
    }

    public static boolean isProfilePictureVerValid(Integer num) {
        return num != null && num.intValue() >= 0;
    }

    public static boolean isQueryType(String str, boolean z) {
        return match(REGEX_QUERY_TYPE, str, z);
    }

    public static boolean isResourceType(String str, boolean z) {
        if (TextUtils.isEmpty(str)) {
            return !z;
        }
        return true;
    }

    public static boolean isSmsCode(String str, boolean z) {
        return match(REGEX_SMS_CODE, str, z);
    }

    public static boolean isThumbnailFileName(String str, boolean z) {
        if (str == null || str.isEmpty()) {
            return !z;
        }
        return true;
    }

    public static boolean isUserId(String str, boolean z) {
        return match(REGEX_USERID, str, z);
    }

    /**
     * The limit counts UTF-8 bytes, not chars. 5574 three-byte chars (16722 bytes) pass, while
     * 5575 (16725 bytes) fail.
     */
    public static boolean isValidContent(Context context, String str, boolean z) {
        if (str == null) {
            return !z;
        }
        if (str.getBytes(MSG_CODING_SET).length > 16722) {
            return false;
        }
        return true;
    }

    public static boolean isValidShareFile(byte[] bArr) {
        // Accepts 1 byte up to 32 MiB inclusive.
        if (bArr == null) {
            return false;
        }
        return bArr.length > 0 && ((long) bArr.length) <= 33554432;
    }

    public static boolean isVersionNumber(String str, boolean z) {
        return match(REGEX_VERSION, str, z);
    }

    /**
     * A null or empty input yields !z. Matching is serialized for each shared Pattern.
     */
    public static boolean match(String str, String str2, boolean z) {
        if (str2 == null || str2.isEmpty()) {
            if (Boolean.valueOf(z).equals(Boolean.TRUE)) {
                return false;
            }
            return true;
        }
        boolean matches;
        synchronized (getPattern(str)) {
            matches = getPattern(str).matcher(str2).matches();
        }
        return matches;
    }

    /**
     * Same null and empty rule as match, but the regex is compiled on every call without the
     * cache. For REGEX_IS_PHONE, "+123" passes and "+" alone fails.
     */
    public static boolean matchNumber(String str, String str2, boolean z) {
        if (str2 != null && str2.length() != 0) {
            if (str2.isEmpty()) {
                return false;
            }
            return Pattern.compile(str).matcher(str2).matches();
        } else if (Boolean.valueOf(z).equals(Boolean.TRUE)) {
            return false;
        } else {
            return true;
        }
    }

    public static final void reportInvalidData(String str, Object obj) {
        StringBuilder c = Helpers.builderOfText(str, " data: ");
        c.append(obj == null ? "NUL" : obj.toString());
        c.toString();
    }

    /**
     * Valid range is 0 to MAX_OPERATION_TYPE (2), inclusive.
     */
    public static boolean isOperationType(int i) {
        return i >= 0 && i <= 2;
    }

    public static boolean isVersionId(int i) {
        return i >= 0;
    }

    public static final void reportInvalidData(String str) {
    }
}
