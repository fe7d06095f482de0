/*
 * Holds stream settings, defaulting to a 5,000,000 bitrate, a frame rate of 40 and the HEVC MIME
 * type; each setter returns this for chaining.
 */
package app.rtsp.config;

public class RtspConfig {
    public int bitrate = 5 * 1000 * 1000;
    public int frameRate = 40;
    public String mimeType = "video/hevc";

    public RtspConfig setBitrate(int bitrate) {
        return this;
    }

    public RtspConfig setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public RtspConfig setUserAgent(String uAgent) {
        return this;
    }


}
