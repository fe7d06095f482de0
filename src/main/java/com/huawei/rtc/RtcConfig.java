/*
 * Holds process-wide static log and initialisation settings, read and written through plain
 * getters and setters with no synchronisation or validation.
 */
package com.huawei.rtc;

import com.huawei.usp.UspLogCfg;

public class RtcConfig {
    public static int videoLogLevel = RtcMedia.MEDIA_VIDEO_LOG_LEVEL_ALL;
    public static int audioLogLevel = RtcMedia.MEDIA_AUDIO_LOG_LEVEL_DEFAULT;
    public static final int LOG_FILE_CNT = 20;
    /**
     * 5 * 1024 * 1024 is 5,242,880 bytes per log file.
     */
    public static final int LOG_FILE_SIZE = 5 * 1024 * 1024;
    public static final int LOG_CACHE_SIZE = 1024;
    public static final String LOG_FILE_PATH = "/mnt/sdcard/hrslog";
    /**
     * Built once at class load from the count, size and cache constants; setLogCfg replaces the
     * object while the constants stay as they are.
     */
    public static UspLogCfg logCfg = new UspLogCfg(LOG_FILE_CNT, LOG_FILE_SIZE, LOG_CACHE_SIZE);
    public static boolean isInitial = false;
    /**
     * Starts as LOG_FILE_PATH; setLogPath stores any value given, null included.
     */
    public static String logPath = LOG_FILE_PATH;

    public static void setLogPath(String lPath) {
        logPath = lPath;
    }

    public static String getLogPath() {
        return logPath;
    }

    public static void setVideoLogLevel(int level) {
        videoLogLevel = level;
    }

    public static int getVideoLogLevel() {
        return videoLogLevel;
    }

    public static void setAudioLogLevel(int level) {
        audioLogLevel = level;
    }

    public static int getAudioLogLevel() {
        return audioLogLevel;
    }

    public static void setLogCfg(UspLogCfg log) {
        logCfg = log;
    }

    public static UspLogCfg getLogCfg() {
        return logCfg;
    }

    public static void setIsInitial(boolean isIn) {
        isInitial = isIn;
    }
    public static boolean getIsInitial() {
        return isInitial;
    }
}
