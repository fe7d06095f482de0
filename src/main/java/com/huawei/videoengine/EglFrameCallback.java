package com.huawei.videoengine;

import android.opengl.EGLContext;

/**
 * A client of a capturer's GL thread: it is handed each frame's texture with its size, rotation
 * and time stamp, then draws or encodes it in processFrame.
 */
public abstract class EglFrameCallback {
    public int mTextureId;

    public int mTextureWidth;

    public int mTextureHeight;

    public int mOrientation;

    public long mTimeStamp;

    /** Called on the capturer's GL thread when its EGL context changes; 0 when accepted. */
    public abstract int onEglContextChanged(EGLContext context, boolean enableMipmap);

    public abstract void processFrame();

    public void onFrameAvailable(int textureId, int width, int height, int orientation, long timeStamp) {
        mTextureId = textureId;
        mTextureWidth = width;
        mTextureHeight = height;
        mOrientation = orientation;
        mTimeStamp = timeStamp;
        processFrame();
    }
}
