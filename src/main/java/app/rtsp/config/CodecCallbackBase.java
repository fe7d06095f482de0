package app.rtsp.config;

import android.media.MediaCodec;
import android.media.MediaFormat;

import app.log3.Logger;

/**
 * Asynchronous MediaCodec callback of the cast encoders: subclasses feed input and take output,
 * errors and format changes are only logged here.
 */
public abstract class CodecCallbackBase extends MediaCodec.Callback {
    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
        Logger.error("codec error: " + (e == null ? "null" : e.getDiagnosticInfo()));
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        Logger.info("codec output format changed: " + format);
    }
}
