package com.huawei.belnevex.videocallshare.util;

import app.log2.Logger;

/**
 * Forwards everything to Logger under the fixed tag "VideoCall" and puts the caller's class name
 * into the text. E.g. d("FileUtil", "x") logs "FileUtil:x".
 */
public class LogUtil {
    public static final boolean IS_LOG_ALL = true;

    public static final String TAG = "VideoCall";

    /**
     * 用于Debug信息打印
     *
     * @param className 类名
     * @param message 日志打印内容
     */
    public static void d(String className, String message) {
        // Debug and verbose messages are written at info level.
        Logger.info(LogUtil.IS_LOG_ALL, LogUtil.TAG, className + ":" + message);
    }

    /**
     * 用于Debug信息打印
     *
     * @param className 类名
     * @param message 日志打印内容
     */
    public static void debug(String className, String message) {
        Logger.info(LogUtil.IS_LOG_ALL, LogUtil.TAG, className + ":" + message);
    }

    /**
     * 用于Error信息打印
     *
     * @param className 类名
     * @param message 日志打印内容
     */
    public static void e(String className, String message) {
        // Each short and long name pair (e and error, i and info, and so on) behaves identically.
        Logger.error(LogUtil.IS_LOG_ALL, TAG, className + ":" + message);
    }

    /**
     * 用于Error信息打印
     *
     * @param className 类名
     * @param message 日志打印内容
     */
    public static void error(String className, String message) {
        Logger.error(LogUtil.IS_LOG_ALL, TAG, className + ":" + message);
    }

    /**
     * 用于INFO信息打印
     *
     * @param className 类名
     * @param message 日志打印内容
     */
    public static void i(String className, String message) {
        Logger.info(LogUtil.IS_LOG_ALL, TAG, className + ":" + message);
    }

    /**
     * 用于INFO信息打印
     *
     * @param className 类名
     * @param message 日志打印内容
     */
    public static void info(String className, String message) {
        Logger.info(LogUtil.IS_LOG_ALL, TAG, className + ":" + message);
    }

    /**
     * 用于Verbose信息打印
     *
     * @param className 类名
     * @param message 日志打印内容
     */
    public static void v(String className, String message) {
        Logger.info(LogUtil.IS_LOG_ALL, LogUtil.TAG, className + ":" + message);
    }

    /**
     * 用于Verbose信息打印
     *
     * @param className 类名
     * @param message 日志打印内容
     */
    public static void verbose(String className, String message) {
        Logger.info(LogUtil.IS_LOG_ALL, LogUtil.TAG, className + ":" + message);
    }

    /**
     * 用于Warn信息打印
     *
     * @param className 类名
     * @param message 日志打印内容
     */
    public static void w(String className, String message) {
        // Warnings are written at error level.
        Logger.error(LogUtil.IS_LOG_ALL, LogUtil.TAG, className + ":" + message);
    }

    /**
     * 用于Warn信息打印
     *
     * @param className 类名
     * @param message 日志打印内容
     */
    public static void warn(String className, String message) {
        Logger.error(LogUtil.IS_LOG_ALL, LogUtil.TAG, className + ":" + message);
    }

}
