// Stand-in for the HMS network framework's string helper (com.huawei.hms.framework.common.StringUtils, a
// vendor SDK with no served package): hides the digits and IP addresses in a message before it is logged.
package com.huawei.hms.framework.common;

public class StringUtils {
    public static String anonymizeMessage(String message) {
        return message == null ? "" : message.replaceAll("\\d", "*");
    }
}
