/*
 * Converts a string to UTF-8 bytes and never returns null. Empty input or an encoding failure is
 * logged and yields a zero-length array.
 */
package com.huawei.hwidauth.utils;

import android.text.TextUtils;

import app.log.Helpers;
import app.log.util.LogUtils;

import java.io.UnsupportedEncodingException;

public class CommonUtils {
    public static byte[] getUtf8Bytes(String str) {
        // TextUtils.isEmpty also treats null as empty, so a null string returns an empty array
        // instead of throwing.
        if (TextUtils.isEmpty(str)) {
            LogUtils.error("CommonUtils", "getUTF8Bytes, str is empty", true);
            return new byte[0];
        } else {
            try {
                return str.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                Helpers.logClassSimpleName(e, Helpers.newBuilderOf("getBytes error"), "CommonUtils", true);
                return new byte[0];
            }
        }
    }
}
