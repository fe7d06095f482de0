/*
 * Connects an AAC encoder running in asynchronous mode to the RTP sender. Each free input slot is
 * handed back to the owning AudioEncoder to be filled from the recorder. Each encoded output
 * buffer is pushed to the native sender and then returned to the codec.
 */
package app.cast;

import android.media.MediaCodec;

import app.log3.Logger;
import app.rtsp.config.CodecCallbackBase;

import com.huawei.tshare.source.jni.RtpSourceJni;

import java.nio.ByteBuffer;

/**
 * audio codec asynchronous callback class, to handle callback method of audio encoder
 */
public class AudioCodecCallback extends CodecCallbackBase {
    public final AudioEncoder owner;
    /**
     * Number of bytes read from the recorder into each input slot; it is fixed when the callback
     * is built.
     */
    public final int bufferSize;

    public AudioCodecCallback(final AudioEncoder owner, final int bufferSize) {
        super();
        this.owner = owner;
        this.bufferSize = bufferSize;
    }

    @Override
    public void onInputBufferAvailable(final MediaCodec codec, final int index) {
        owner.feedInput(bufferSize, codec, index);
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, final int index, MediaCodec.BufferInfo info) {
        if (codec == null || info == null) {
            Logger.error("onOutputBufferAvailable error");
            return;
        }
        try {
            ByteBuffer outputBuffer = codec.getOutputBuffer(index);
            // A null buffer is still released so the codec gets the output index back.
            if (outputBuffer == null) {
                codec.releaseOutputBuffer(index, false);
                return;
            }
            // Rewinds to offset 0 so the native side reads info.size bytes from the start. The
            // buffer is released only after the send returns, because the codec may refill it once
            // released.
            outputBuffer.position(0);
            RtpSourceJni.instance.sendAudioBuffer(outputBuffer, info.size);
            codec.releaseOutputBuffer(index, false);
        } catch (IllegalStateException icException) {
            Logger.warn("handleMediaCodecCallback onOutputBufferAvailable happen " + "IllegalStateException");
        }
    }
}
