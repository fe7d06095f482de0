/*
 * Static logging facade. Each level method appends the throwable's message to the text and, only
 * while recordEnabled is true, passes the level letter, tag and message to LogRecorder, which
 * writes them to compressed files; while recording is off these calls produce no output.
 * performanceEnabled is read once at class load from a system property through reflection and
 * gates debugPerf and trace.
 */
package com.huawei.hisight.statemachine;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * HiSight Logger
 */
public class HwLogger {
    /**
     * This initializer runs before propertyMethod's own "= null" initializer, so the Method cached
     * during this call is cleared and looked up again on the next getSystemBoolean call.
     */
    public static final boolean performanceEnabled = getSystemBoolean("debug.hisight.performance", false);
    public static boolean debugFlag = false;
    public static boolean recordEnabled = false;
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    public static volatile Method propertyMethod = null;
    public static boolean forceTrace = false;

    /**
     * Looks up android.os.SystemProperties.getBoolean by reflection and caches it in the volatile
     * propertyMethod. On any of the listed reflection failures it logs through error() and returns
     * defVal, so the default is used wherever that class or method is unavailable.
     */
    public static boolean getSystemBoolean(String key, boolean defVal) {
        try {
            if (propertyMethod == null) {
                final Class<?> syspro = Class.forName("android.os.SystemProperties");
                propertyMethod = syspro.getMethod("getBoolean", String.class, boolean.class);
            }
            return (Boolean) propertyMethod.invoke(null, key, defVal);
        } catch (IllegalArgumentException iAE) {
            error("", "ERROR : getProperty IllegalArgumentException : " + iAE.toString(), null);
        } catch (InvocationTargetException iTE) {
            error("", "ERROR : getProperty InvocationTargetException : " + iTE.toString(), null);
        } catch (ClassNotFoundException cNFE) {
            error("", "ERROR : getProperty ClassNotFoundException : " + cNFE.toString(), null);
        } catch (NoSuchMethodException nSME) {
            error("", "ERROR : getProperty NoSuchMethodException : " + nSME.toString(), null);
        } catch (IllegalAccessException iAE) {
            error("", "ERROR : getProperty IllegalAccessException : " + iAE.toString(), null);
        } catch (SecurityException sE) {
            error("", "ERROR : getProperty SecurityException : " + sE.toString(), null);
        } catch (ExceptionInInitializerError eIIE) {
            error("", "ERROR : getProperty ExceptionInInitializerError : " + eIIE.toString(), null);
        }
        return defVal;
    }

    public static void debugPerf(String tag, String message) {
        // Fixed at class load, so changing the property later has no effect for this process.
        if (performanceEnabled) {
            debug(tag, message, null);
        }
    }

    /**
     * set record log is enabled.
     *
     * @param enabled enabled or disabled record log
     * @return operator result
     */
    public static boolean setRecordLog(boolean enabled) {
        // Set before the info() call, so enabling records that entry, which starts the recorder
        // thread through LogRecorder.record, while disabling records nothing. Always returns true.
        recordEnabled = enabled;
        info("HiSight-HwLog", "record log, flag is " + enabled, null);
        return true;
    }

    /**
     * Print error log.
     *
     * @param tag mark.
     * @param message log message.
     * @param throwable exception.
     */
    public static void error(String tag, String message, Throwable throwable) {
        String mark = "" + tag;
        if (throwable != null) {
            // The throwable's message is joined without a separator, for example "open failed"
            // plus "EACCES" gives "open failedEACCES".
            message = message + throwable.getMessage();
        }
        if (recordEnabled) {
            LogRecorder.record("E", tag, message);
        }
    }

    /**
     * The two-argument overloads delegate with a null throwable.
     */
    public static void error(String tag, String message) {
        error(tag, message, null);
    }

    /**
     * Print warn log.
     *
     * @param tag mark.
     * @param message log message.
     * @param throwable exception.
     */
    public static void warn(String tag, String message, Throwable throwable) {
        String mark = "" + tag;
        if (throwable != null) {
            message = message + throwable.getMessage();
        }
        if (recordEnabled) {
            LogRecorder.record("W", tag, message);
        }
    }

    public static void warn(String tag, String message) {
        warn(tag, message, null);
    }

    /**
     * Print info log.
     *
     * @param tag mark.
     * @param message log message.
     */
    public static void info(String tag, String message, Throwable throwable) {
        String mark = "" + tag;
        if (throwable != null) {
            message = message + throwable.getMessage();
        }
        if (recordEnabled) {
            LogRecorder.record("I", tag, message);
        }
    }

    public static void info(String tag, String message) {
        info(tag, message, null);
    }

    /**
     * Print debug log.
     *
     * @param tag mark.
     * @param message log message.
     * @param throwable exception.
     */
    public static void debug(String tag, String message, Throwable throwable) {
        String mark = "" + tag;
        if (throwable != null) {
            message = message + throwable.getMessage();
        }
        if (recordEnabled) {
            LogRecorder.record("D", tag, message);
        }
    }

    public static void debug(String tag, String message) {
        debug(tag, message, null);
    }

    /**
     * Trace log, only active when performance tracing is enabled.
     *
     * @param tag mark.
     * @param message log message.
     */
    public static void trace(String tag, String message) {
        // forceTrace is the run-time switch, since performanceEnabled cannot change after class
        // load.
        if (performanceEnabled || forceTrace) {
            String mark = "" + tag;
        }
    }
}
