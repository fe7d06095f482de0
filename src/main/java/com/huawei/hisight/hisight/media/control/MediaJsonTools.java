/*
 * Turns resolution requests into small JSON event strings and hands each one, with a numeric
 * message code, to the MediaListener given at construction. Each public method builds a new
 * JSONObject, writes an EVENT name and its parameters, serializes it, logs it and then calls
 * onJsonData. It returns true once that call returns, and false if building the JSON throws a
 * JSONException.
 */
package com.huawei.hisight.hisight.media.control;

import com.huawei.hisight.hisight.media.MediaListener;
import com.huawei.hisight.statemachine.HwLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds JSON media events and passes them to the media listener.
 */
public class MediaJsonTools {
    private static final String TAG_M_JSON_TOOLS = "HiSight-M-JsonTools";

    /**
     * Message code sent to onJsonData along with the USE_SOURCE_RESOLUTION event; the other code
     * below goes with the resolution change event.
     */
    private static final int MSG_USE_SOURCE_RESOLUTION = 10009;

    private static final int MSG_CHANGE_RESOLUTION_WHILE_PLAYING = 10005;

    public final MediaListener listener;

    /**
     * constructor with 1 parameter.
     *
     * @param mediaListener A listener
     */
    public MediaJsonTools(MediaListener mediaListener) {
        // A null listener is only logged, not rejected, so the object is still built and stores
        // null in listener.
        if (mediaListener == null) {
            HwLogger.error(TAG_M_JSON_TOOLS, "ERROR : MediaListener is null", null);
        }
        listener = mediaListener;
    }

    /**
     * Set use source resolution.
     *
     * @param windowMode window mode
     * @return boolean true if it succeed, otherwise false
     */
    public boolean useSourceResolution(int windowMode) {
        HwLogger.debug(TAG_M_JSON_TOOLS, "useSourceResolution in, multiWindowMode is " + windowMode, null);
        JSONObject object = new JSONObject();
        try {
            object.put("EVENT", "USE_SOURCE_RESOLUTION");
            object.put("WINDOW_MODE", windowMode);
            String jsonStr = object.toString();
            HwLogger.debug(TAG_M_JSON_TOOLS, "useSourceResolution, json string is " + jsonStr, null);
            // The listener is called on the caller's thread, so this method does not return until
            // onJsonData does.
            listener.onJsonData(MSG_USE_SOURCE_RESOLUTION, jsonStr);
            return true;
        } catch (JSONException e) {
            HwLogger.error(TAG_M_JSON_TOOLS,
                "ERROR : useSourceResolution, JSONException : " + e.toString(), null);
            return false;
        }
    }

    /**
     * Change resolution when playing.
     *
     * @param width width of resolution
     * @param height height of resolution
     * @param windowMode window
     * @return boolean true if is succeed, otherwise false
     */
    public boolean changeResolutionWhenPlaying(int width, int height, int windowMode) {
        HwLogger.debug(TAG_M_JSON_TOOLS,
            "changeResolutionWhenPlaying in, width is " + width + ", height is " + height
            + ", multiWindowMode is " + windowMode, null);
        // Sizes must be positive and even before any JSON is built. For example, 1920x1080 passes,
        // while 1919x1080 is rejected because 1919 & 1 is 1. A rejected size returns false without
        // sending an event, and windowMode is not checked.
        if (height <= 0 || width <= 0 || (height & 1) != 0 || (width & 1) != 0) {
            return false;
        }
        JSONObject jsonResolution = new JSONObject();
        try {

            // Both events carry EVENT and WINDOW_MODE; this one also sends the width and height
            // that passed the check above.
            jsonResolution.put("EVENT", "CHANGE_RESOLUTION_WHILE_PLAYING");
            jsonResolution.put("RESOLUTION_WIDTH", width);
            jsonResolution.put("RESOLUTION_HEIGHT", height);
            jsonResolution.put("WINDOW_MODE", windowMode);
            String jsonStr = jsonResolution.toString();
            HwLogger.debug(TAG_M_JSON_TOOLS, "changeResolutionWhenPlaying, json string is " + jsonStr, null);
            listener.onJsonData(MSG_CHANGE_RESOLUTION_WHILE_PLAYING, jsonStr);
            return true;
        } catch (JSONException e) {
            HwLogger.error(TAG_M_JSON_TOOLS,
                "ERROR : changeResolutionWhenPlaying, JSONException : " + e.toString(), null);
            return false;
        }
    }
}
