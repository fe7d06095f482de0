/*
 * Maps the two screen-sharing states to their integer codes (paused 0, resumed 1) and back, with
 * getShareVideoStatusEnum returning null for any other number.
 */
package com.huawei.caas.common;

public enum ShareVideoStatusEnum {
    /**
     * 暂停屏幕视频共享。
     */
    SCREEN_VIDEO_SHARE_PAUSED(0),

    /**
     * 恢复屏幕视频共享。
     */
    SCREEN_VIDEO_SHARE_RESUMED(1);

    /**
     * 屏幕视频共享状态。
     */
    public final int shareVideoStatus;

    /**
     * 构造函数。
     *
     * @param shareVideoStatus 屏幕视频共享状态。
     */
    ShareVideoStatusEnum(int shareVideoStatus) {
        this.shareVideoStatus = shareVideoStatus;
    }

    /**
     * 获取枚举对象。
     *
     * @param value 屏幕视频共享状态。
     * @return 对应的屏幕视频共享状态枚举类，没有对应值时返回null。
     */
    public static ShareVideoStatusEnum getShareVideoStatusEnum(int value) {
        // Linear search over values(), so a code such as 2 or -1 ends at the null return and
        // callers must check for null.
        for (ShareVideoStatusEnum svse : values()) {
            if (svse.value() == value) {
                return svse;
            }
        }
        return null;
    }

    public int value() {
        return shareVideoStatus;
    }
}
