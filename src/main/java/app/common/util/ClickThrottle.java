/*
 * Flags rapid repeat clicks using one static timestamp shared by all callers; only a click judged
 * not rapid updates that timestamp.
 */
package app.common.util;

/**
 * 快速连续点击事件检测
 */
public class ClickThrottle {
    public static boolean active = false;

    /**
     * 上次记录的点击时间
     */
    public static long lastTime = 0;

    /**
     * 判断是否是快速点击
     * @return 是快速点击true，否则false
     */
    public static boolean isRapidClick() {
        return isRapidClick(1000);
    }

    /**
     * 判断是否是快速点击
     * @param interval 快速点击的间隔
     * @return 是快速点击true，否则false
     */
    public static boolean isRapidClick(long interval) {
        long curTime = System.currentTimeMillis();
        long interTime = curTime - lastTime;
        // Example: lastTime 1000, now 1500, interval 1000 gives a gap of 500, so rapid; a zero or
        // negative gap counts as not rapid and resets lastTime.
        if (interTime > 0 && interTime < interval) {
            return true;
        } else {
            lastTime = curTime;
            return false;
        }
    }
}
