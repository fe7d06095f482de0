package app.launcher.listeners;

import app.blur.LogUtil;
import app.voice.play.ResponseCallback;

import com.huawei.belnevex.launcher.activity.AppCenterActivity;

/**
 * Updates the application center views again when the result code is not 2xx.
 */
public class AppCenterResultCallback implements ResponseCallback {

    public final AppCenterActivity activity;

    public AppCenterResultCallback(AppCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int resultCode) {
        LogUtil.logTrace(AppCenterActivity.TAG, "result code : " + resultCode);
        // Integer division keeps the hundreds digit: 204 gives 2, 404 gives 4.
        int code = resultCode / 100;
        // Result code outside the 2xx range
        if (code != 2) {
            // The loaded flag is cleared before the update, so the redraw sees unloaded data.
            activity.dataLoaded = false;
            activity.updateViewsAfterLoad();
        }
    }

    @Override
    public void onData(String data) {
    }
}
