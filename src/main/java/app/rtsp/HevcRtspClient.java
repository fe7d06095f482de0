package app.rtsp;

import app.res.HomeUtils;

/**
 * RTSP client for HEVC streams.
 */
public class HevcRtspClient extends RtspClient {
    // binary header byte patterns; the parsed values are not kept
    static {
        // Runs once when the class is first initialised; instances are unaffected.
        HomeUtils.parseIntSafely("11100000", 2);
        HomeUtils.parseIntSafely("01100000", 2);
        HomeUtils.parseIntSafely("01100001", 2);
    }
}
