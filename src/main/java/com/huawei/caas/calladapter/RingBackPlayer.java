/*
 * Plays a ringback tone by looking up the requested tone type in RING_BACK_FILE_IDS, resolving
 * that name with getResId, and starting looped playback through BasePlayer. Only DEFAULT_RING_BACK
 * (0) is mapped; any other type is logged and skipped.
 */
package com.huawei.caas.calladapter;

import android.content.Context;

import com.huawei.caas.common.utils.HwLogUtil;

import java.io.IOException;
import java.util.HashMap;

/**
 * Ring back player.
 */
public class RingBackPlayer extends BasePlayer {
    public static final String TAG = "RingBackPlayer";

    public static final int DEFAULT_RING_BACK = 0;

    // Mapping of ringback tone types to resource names
    public static final HashMap<Integer, String> RING_BACK_FILE_IDS =
            new HashMap<Integer, String>() {
                {
                    put(DEFAULT_RING_BACK, "bounce");
                }
            };

    @Override
    public void startTone(Context context, int toneType, OnCompletionListener onCompletionListener)
            throws IOException {
        if (RING_BACK_FILE_IDS.containsKey(toneType)) {
            int resId = getResId(context, RING_BACK_FILE_IDS.get(toneType));
            // When getResId returns 0 the method returns without playing or logging.
            if (resId != 0) {
                startTone(context, resId, onCompletionListener, true);
            }
        } else {
            HwLogUtil.d(TAG, "toneType is not in ids. Skip startTone", true);
        }
    }
}
