/*
 * Wraps Bundle reads so that a null bundle, an empty key, or an ArrayIndexOutOfBoundsException
 * raised during the read yields false or null instead of propagating.
 */
package com.huawei.caas.messages.common.utils;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

public class BundleUtil {
    public static final String TAG = "BundleUtil";
    /**
     * False covers an absent key, a null bundle, an empty key and a failed read alike, so callers
     * cannot tell these cases apart.
     */
    public static boolean getBoolean(Bundle bundleParam, String keyParam) {
        if (bundleParam == null || TextUtils.isEmpty(keyParam)) {
            return false;
        }
        // Only ArrayIndexOutOfBoundsException is caught here; any other exception from the read
        // still reaches the caller.
        try {
            return bundleParam.getBoolean(keyParam);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    public static long[] getLongArray(Bundle bundleParam, String keyParam) {
        if (bundleParam == null || TextUtils.isEmpty(keyParam)) {
            return null;
        }
        try {
            return bundleParam.getLongArray(keyParam);
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    public static ArrayList<String> getStringArrayList(Bundle bundleParam, String keyParam) {
        if (bundleParam == null || TextUtils.isEmpty(keyParam)) {
            return null;
        }
        try {
            return bundleParam.getStringArrayList(keyParam);
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }
}
