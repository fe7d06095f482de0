package com.huawei.caas.messages.aidl.im.model;

/**
 * Checks of IM message types: the content types MessageTable knows and the option types the
 * engine sends (1 to 21).
 */
public class HiImConstants {
    private static final int[] CONTENT_TYPES = {0, 1, 2, 3, 4, 5, 6, 7, 11, 12, 13, 15, 16, 17, 18, 21, 22, 25, 26, 27,
        28, 29, 30};

    private static final int OPT_TYPE_MIN = 1;

    private static final int OPT_TYPE_MAX = 21;

    private HiImConstants() {
    }

    public static boolean isValidContentType(int contentType) {
        for (int type : CONTENT_TYPES) {
            if (type == contentType) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidOptType(int optType) {
        return optType >= OPT_TYPE_MIN && optType <= OPT_TYPE_MAX;
    }

    public static boolean isValidMessageType(int contentType, int optType) {
        return isValidContentType(contentType) && isValidOptType(optType);
    }
}
