/*
 * Holds a process-wide switch, on by default, read through isOpenLogcat and set by openLogcat.
 */
package com.huawei.videoengine;

public class LogFile {

    public static boolean mOpenLogcat = true;

    public static boolean isOpenLogcat() {
        return mOpenLogcat;
    }

    public static void openLogcat(boolean openLogcat) {
        mOpenLogcat = openLogcat;
    }
}
