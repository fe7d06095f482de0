/*
 * Produces masked text for logs. digAccessCode reduces an access code to an integer digest with
 * base 31 and passes its decimal form to fuzzyByAsterisk. fuzzyByAsterisk keeps a given number of
 * leading and trailing characters and replaces the middle with asterisks.
 */
package com.huawei.smarthome.common.entity.utils;

import android.text.TextUtils;

/**
 * 辅助handle工具类
 */
public final class SecurityHandlerUtil {

    /**
     * 初始容量
     */
    public static final int INIT_CAPACITY = 16;

    /**
     * 脱敏 MASK
     */
    public static final String ASTERISK = "*";

    /**
     * 脱敏 MASK
     */
    public static final String ASTERISK_THREE = "***";

    /**
     * 哈希运算基数
     */
    public static final int HASH_BASE = 31;

    /**
     * 掩码最小数量
     */
    public static final int MASK_MIN_NUM = 2;

    /**
     * 将访问码摘要
     *
     * @param accessCode 原文
     * @return 摘要
     */
    public static String digAccessCode(String accessCode) {
        if (TextUtils.isEmpty(accessCode)) {
            return accessCode;
        }
        // int arithmetic wraps on overflow, in the same polynomial as String.hashCode, so the
        // digest can be negative and then keeps its minus sign among the leading characters.
        // Example: "ab" gives 97*31+98 = 3105, whose four digits are all masked as "***"; "abc"
        // gives 96354, shown as "96*54".
        int digest = 0;
        for (int i = 0; i < accessCode.length(); i++) {
            digest = digest * HASH_BASE + accessCode.charAt(i);
        }
        return fuzzyByAsterisk(String.valueOf(digest), MASK_MIN_NUM, MASK_MIN_NUM);
    }

    public static String fuzzyByAsterisk(String str, int low, int high) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int length = str.length();

        boolean nonNullStr = low >= 0 && high >= 0;
        // Negative keep counts, or a string no longer than the characters to keep, return a fixed
        // "***", so no character is shown and the kept ends cannot overlap.
        if (!nonNullStr || length <= low + high) {
            return ASTERISK_THREE;
        }

        StringBuilder strBuilder = new StringBuilder(str);
        StringBuilder asteriskBuild = new StringBuilder(INIT_CAPACITY);

        // 保留高位和低位，中间部分转换为'*'
        int xCount = length - low - high;
        while (xCount-- > 0) {
            asteriskBuild.append(ASTERISK);
        }
        // low counts the kept characters from the start and high counts them from the end; the
        // span between them becomes one asterisk per replaced character.
        strBuilder.replace(low, length - high, asteriskBuild.toString());
        return strBuilder.toString();
    }
}
