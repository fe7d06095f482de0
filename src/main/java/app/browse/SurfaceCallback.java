/*
 * SurfaceHolder callback for the sink view. Size changes go to SinkFragment.onSurfaceChanged with
 * width and height, and the pixel format is dropped. Surface creation and destruction are only
 * logged.
 */
package app.browse;

import android.view.SurfaceHolder;

import app.blur.LogUtil;

/**
 * Surface回调
 */
public class SurfaceCallback implements SurfaceHolder.Callback {
    public final SinkFragment owner;

    public SurfaceCallback(SinkFragment sinkFragment) {
        this.owner = sinkFragment;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        owner.onSurfaceChanged(surfaceHolder, width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        LogUtil.logMessage(true, "CastPlusHandler", "surface created");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        LogUtil.logMessage(true, "CastPlusHandler", "surface destroyed");
    }
}
