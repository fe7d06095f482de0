package com.huawei.videoengine;

/**
 * An off-screen (pbuffer) EGL surface, used to make a context current without a window.
 */
public class OffscreenSurface extends EglSurfaceBase {
    public OffscreenSurface(EglCore eglCore, int width, int height) {
        super(eglCore);
        setSurface(eglCore.createOffscreenSurface(width, height), width, height);
    }
}
