package com.huawei.tshare.source.jni;

import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * RtpSource jni
 *
 */
public class RtpSourceJni {
    /**
     * Single shared instance created during class initialization; callers use this rather than
     * constructing their own.
     */
    public static final RtpSourceJni instance;

    static {
        // The native library loads before the instance exists, so every native call through
        // instance has its symbols bound; a failed load makes class initialization throw and
        // leaves the class unusable.
        System.loadLibrary("SourceJni");
        instance = new RtpSourceJni();
    }

    /**
     * Create codec
     *
     * @param mime codec mime type
     * @param data codec parameters
     */
    public native int createCodec(String mime, int[] data);

    /**
     * Start codec
     */
    public native int startCodec();

    public native Surface createInputSurface();

    /**
     * Destroy codec
     */
    public native int destroyCodec();

    /**
     * Create transport
     */
    public native int createTransport(int socket, String ssrc);

    /**
     * Send audio buffer
     *
     * @param size buffer size
     */
    public native void sendAudioBuffer(ByteBuffer buffer, int size);

    public native int bindTransport(int session, String ip);

    /**
     * Destroy transport
     */
    public native int destroyTransport();
}
