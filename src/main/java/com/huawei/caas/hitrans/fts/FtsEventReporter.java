package com.huawei.caas.hitrans.fts;

import android.os.Bundle;

import app.log.Helpers;

import com.huawei.usp.UspLog;

/**
 * Static helpers that return 0 after logging. Overloads that take a message return 1 for a null
 * argument and log nothing.
 */
public class FtsEventReporter {
    public static final String TAG = "HiFts_reporter";

    /**
     * <p> report error
     *
     * @param errCode error code
     * @return 0 report success
     */
    public static int reportError(int errCode) {
        // This overload logs the error with an empty message.
        Helpers.logUspError("", errCode, TAG);
        return 0;
    }

    /**
     * <p> report event as a debug log
     *
     * @param eventCode event code
     * @return 0 report success
     */
    public static int reportEvent(int eventCode) {
        UspLog.d(TAG, "" + eventCode);
        return 0;
    }

    /**
     * <p> report error
     *
     * @param errCode error code
     * @param errMsg error message
     * @return 0 report success, 1 if errMsg is null
     */
    public static int reportError(int errCode, String errMsg) {
        if (errMsg == null) {
            return 1;
        }

        Helpers.logUspError(errMsg, errCode, TAG);
        return 0;
    }

    /**
     * <p> report event as a debug log
     *
     * @param eventCode event code
     * @param eventData event data
     * @return 0 report success, 1 if eventData is null
     */
    public static int reportEvent(int eventCode, String eventData) {
        if (eventData == null) {
            return 1;
        }

        UspLog.d(TAG, eventData + eventCode);
        return 0;
    }
    /**
     * <p> report error
     *
     * @param reportCode error code
     * @param errorMsg error message
     * @param extendedData extended data bundle
     * @return 0 report success, 1 if errorMsg or extendedData is null
     */
    public static int reportError(int reportCode, String errorMsg, Bundle extendedData) {
        // The bundle is only null-checked; its contents are never logged.
        if (errorMsg == null || extendedData == null) {
            return 1;
        }
        Helpers.logUspError(errorMsg, reportCode, TAG);
        return 0;
    }
}
