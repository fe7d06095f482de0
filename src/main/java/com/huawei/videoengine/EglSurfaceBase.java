package com.huawei.videoengine;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

/**
 * An EGL surface of an EglCore: make it current, swap, stamp and size it.
 */
public class EglSurfaceBase {
    protected EglCore mEglCore;

    protected EGLSurface mEglSurface = EGL14.EGL_NO_SURFACE;

    private int mWidth = -1;

    private int mHeight = -1;

    protected EglSurfaceBase(EglCore eglCore) {
        mEglCore = eglCore;
    }

    protected void setSurface(EGLSurface eglSurface, int width, int height) {
        mEglSurface = eglSurface;
        mWidth = width;
        mHeight = height;
    }

    /** Width in pixels; a window surface is queried, since its size can change. */
    public int getWidth() {
        if (mWidth < 0) {
            return mEglCore.querySurface(mEglSurface, EGL14.EGL_WIDTH);
        }
        return mWidth;
    }

    public int getHeight() {
        if (mHeight < 0) {
            return mEglCore.querySurface(mEglSurface, EGL14.EGL_HEIGHT);
        }
        return mHeight;
    }

    public void makeCurrent() {
        mEglCore.makeCurrent(mEglSurface);
    }

    public boolean swapBuffers() {
        return mEglCore.swapBuffers(mEglSurface);
    }

    public void setPresentationTime(long nsecs) {
        mEglCore.setPresentationTime(mEglSurface, nsecs);
    }

    public void release() {
        mEglCore.releaseSurface(mEglSurface);
        mEglSurface = EGL14.EGL_NO_SURFACE;
        mWidth = -1;
        mHeight = -1;
    }
}
