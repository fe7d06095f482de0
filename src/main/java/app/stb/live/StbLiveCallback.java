/*
 * Receives the channel data reply for StbLiveActivity, hands non-empty text to handleChannelData
 * and then builds the tabs on the main thread.
 */
package app.stb.live;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.blur.LogUtil;
import app.connection.StringCallback;

import com.huawei.belnevex.launcher.activity.inputsource.StbLiveActivity;

public class StbLiveCallback implements StringCallback {
    public final StbLiveActivity activity;

    public StbLiveCallback(StbLiveActivity stbLiveActivity) {
        this.activity = stbLiveActivity;
    }

    @Override
    public void onResult(String result) {
        if (TextUtils.isEmpty(result)) {
            LogUtil.logInfo(StbLiveActivity.LOG_TAG, "callback is empty or null.");
            return;
        }
        StbLiveActivity.handleChannelData(activity, result);
        // initTabs is posted to the main looper, so it runs on the UI thread after
        // handleChannelData has returned, whichever thread delivered the result.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> StbLiveActivity.initTabs(activity));
    }
}
