/*
 * Single shared holder of capture settings read by ScreenCapture: encoder parameters, the codec
 * MIME type (HEVC by default) and the target resolution, 1080.
 */
package app.cast;

import app.rtsp.config.RtspConfig;

/**
 * used to reserve information
 */
public final class CaptureConfig {
    public static final CaptureConfig INSTANCE = new CaptureConfig();

    public final RtspConfig encoderConfig = new RtspConfig();
    public String mimeType = "video/hevc";
    public int resolution = 1080;
}
