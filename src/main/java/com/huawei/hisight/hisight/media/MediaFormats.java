/*
 * Holds one video stream's format: width, height, frame rate and a MIME codec string, plus
 * slice-mode and H.265 flags and input buffer limits read from a JSON negotiation string. The
 * constructor stores the dimensions, parses the negotiation JSON into the public flags and limits,
 * then maps the integer codec code to a MIME type. Callers may later replace the status and the
 * four typed parameter maps through setters. The getters return the stored map instances
 * themselves, so changes made through them are shared with this object.
 */
package com.huawei.hisight.hisight.media;

import java.util.HashMap;

import com.huawei.hisight.statemachine.HwLogger;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaFormats {

    private static final String TAG = "HiSight-M-MediaFormats";

    private static final String AVC_CODEC = "video/avc";

    private static final String HEVC_CODEC = "video/hevc";

    public final int videoWidth;
    public final int videoHeight;
    public final int videoFps;
    public final String videoCodecType;

    public int status = 0;
    public HashMap<String, Integer> intParams = new HashMap<>();
    public HashMap<String, Long> longParams = new HashMap<>();
    public HashMap<String, Float> floatParams = new HashMap<>();
    public HashMap<String, String> stringParams = new HashMap<>();
    public boolean h265Supported = false;
    public boolean sliceNumSplice = false;
    public boolean sliceNumAdvance = false;
    public boolean sliceSizeSplice = false;
    public boolean sliceSizeAdvance = false;
    /**
     * Starts true, but once a negotiation string parses it becomes false unless the JSON sets
     * "none_slice" to true. With null or unparseable input it stays true.
     */
    public boolean noneSlice = true;

    /**
     * Both limits keep the value 1 when their key is absent, the input is null, or parsing stops
     * before reaching them.
     */
    public int maxInputBufferSliceNum = 1;
    public int maxInputBufferSliceSize = 1;

    public MediaFormats(int videoWidth, int videoHeight, int videoCodecType, int videoFps,
        String negotiationInfo) {
        HwLogger.debug(TAG,
            "MediaFormats in, videoWidth is : " + videoWidth + ", videoHeight is : " + videoHeight
                + ", videoCodecType is : " + videoCodecType + ", videoFps is : " + videoFps, null);
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoFps = videoFps;
        solveNegotiationParams(negotiationInfo);
        this.videoCodecType = convertVideoCodecType(videoCodecType);
    }

    /**
     * get videoWidth
     *
     * @return videoWidth
     */
    public int getVideoWidth() {
        HwLogger.debug(TAG, "getVideoWidth, VideoWidth is " + videoWidth, null);
        return videoWidth;
    }

    /**
     * get videoHeight
     *
     * @return videoHeight
     */
    public int getVideoHeight() {
        HwLogger.debug(TAG, "getVideoHeight, VideoHeight is " + videoHeight, null);
        return videoHeight;
    }

    /**
     * get videoFps
     *
     * @return videoFps
     */
    public int getVideoFps() {
        HwLogger.debug(TAG, "getVideoFps, VideoFps is " + videoFps, null);
        return videoFps;
    }

    /**
     * get videoCodecType
     *
     * @return videoCodecType
     */
    public String getVideoCodecType() {
        HwLogger.debug(TAG, "getVideoCodecType, VideoCodecType is " + videoCodecType, null);
        return videoCodecType;
    }

    /**
     * Code 1 gives "video/avc" and 2 gives "video/hevc". Any other value, such as 0 or 3, logs an
     * error and falls back to AVC, so the result is never null.
     */
    public static String convertVideoCodecType(int videoCodecType) {
        String codecType;
        switch (videoCodecType) {
            case 1:
                codecType = AVC_CODEC;
                break;
            case 2:
                codecType = HEVC_CODEC;
                break;
            default:
                HwLogger.error(TAG, "ERROR : convertVideoCodecType in, VideoCodecType is "
                    + videoCodecType + " illegal, use default VideoCodecType", null);
                codecType = AVC_CODEC;
                break;
        }
        return codecType;
    }

    private void solveNegotiationParams(String negotiationInfo) {
        HwLogger.debug(TAG, "solveNegotiationParams in, negotiationInfo is " + negotiationInfo, null);

        // Returning here leaves every field at its declared default: noneSlice true, the other
        // flags false, and both limits 1.
        if (negotiationInfo == null) {
            HwLogger.error(TAG, "solveNegotiationParams negotiationInfo is null", null);
            return;
        }

        String key;
        try {
            JSONObject jsonObject = new JSONObject(negotiationInfo);

            key = "h265_supported";
            // Each flag is false when its key is missing. A present key whose value is not a
            // boolean throws JSONException and skips all later keys. For example, if "none_slice"
            // holds 5, h265Supported is already set, but noneSlice and every field after it keep
            // their defaults.
            h265Supported = jsonObject.has(key) && jsonObject.getBoolean(key);
            key = "none_slice";
            noneSlice = jsonObject.has(key) && jsonObject.getBoolean(key);
            key = "slice_num_splice";
            sliceNumSplice = jsonObject.has(key) && jsonObject.getBoolean(key);
            key = "slice_num_advance";
            sliceNumAdvance = jsonObject.has(key) && jsonObject.getBoolean(key);
            key = "slice_size_splice";
            sliceSizeSplice = jsonObject.has(key) && jsonObject.getBoolean(key);
            key = "slice_size_advance";
            sliceSizeAdvance = jsonObject.has(key) && jsonObject.getBoolean(key);

            key = "max_inputbuffer_size_slice_num";
            // The has check keeps the default of 1 for a missing key. A non-integer value instead
            // throws and is caught below.
            if (jsonObject.has(key)) {
                maxInputBufferSliceNum = jsonObject.getInt(key);
            }
            key = "max_inputbuffer_size_slice_size";
            if (jsonObject.has(key)) {
                maxInputBufferSliceSize = jsonObject.getInt(key);
            }

        } catch (JSONException e) {
            HwLogger.error(TAG,
                "ERROR : solveNegotiationParams, JSONException : " + e.toString(), null);
        }
    }

    /**
     * Stores the caller's map by reference, so later edits by the caller show through
     * getIntParams. The other map setters behave the same way.
     */
    public void setIntParams(HashMap<String, Integer> params) {
        this.intParams = params;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLongParams(HashMap<String, Long> params) {
        this.longParams = params;
    }

    public void setFloatParams(HashMap<String, Float> params) {
        this.floatParams = params;
    }

    public void setStringParams(HashMap<String, String> params) {
        this.stringParams = params;
    }

    public int getStatus() {
        return status;
    }

    public HashMap<String, Integer> getIntParams() {
        return intParams;
    }

    public HashMap<String, Long> getLongParams() {
        return longParams;
    }

    public HashMap<String, Float> getFloatParams() {
        return floatParams;
    }

    public HashMap<String, String> getStringParams() {
        return stringParams;
    }

    public boolean getSliceNumSplice() {
        return sliceNumSplice;
    }

    public boolean getSliceNumAdvance() {
        return sliceNumAdvance;
    }

    public boolean getSliceSizeAdvance() {
        return sliceSizeAdvance;
    }

    /**
     * True when either advance flag is set. For example, slice_size_advance true with
     * slice_num_advance false yields true. The splice flags play no part in the result.
     */
    public boolean supportsSliceNumParams() {
        return getSliceNumAdvance() || getSliceSizeAdvance();
    }
}
