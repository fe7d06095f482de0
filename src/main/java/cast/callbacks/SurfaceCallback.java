/*
 * Surface callback for the sink activity. Creation and destruction are only logged, while a change
 * passes the holder, width and height to the activity.
 */
package cast.callbacks;

import android.view.SurfaceHolder;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.activity.cast.SinkActivity;

public class SurfaceCallback implements SurfaceHolder.Callback {

    public final SinkActivity activity;

    public SurfaceCallback(SinkActivity activity1) {
        activity = activity1;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        LogUtil.logInfo("CastPlusHandler", "surface created");
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        // The format argument i is dropped; per SurfaceHolder.Callback, i1 and i2 are the new
        // width and height.
        SinkActivity.surfaceChangedForActivity(activity, surfaceHolder, i1, i2);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        LogUtil.logInfo("CastPlusHandler", "surface destroyed");
    }
}
