package com.huawei.videoengine;

import android.view.Surface;

/**
 * An EGL window surface on an Android Surface (a view, an ImageReader or an encoder input).
 */
public class WindowSurface extends EglSurfaceBase {
    public WindowSurface(EglCore eglCore, Surface surface) {
        super(eglCore);
        setSurface(eglCore.createWindowSurface(surface), -1, -1);
    }
}
