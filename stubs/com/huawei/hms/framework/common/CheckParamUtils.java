// Stand-in for the HMS network framework's argument checks (com.huawei.hms.framework.common.CheckParamUtils,
// a vendor SDK with no served package).
package com.huawei.hms.framework.common;

public class CheckParamUtils {
    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
