/*
 * Handles the activity name returned for a fullscreen request. When it is MainActivity, the owning
 * ChannelAdapter fetches the source info for the stored holder with the stored fullscreen flag;
 * otherwise the fullscreen failure toast is shown. onSuccess does nothing.
 */
package app.adapter;

import app.blur.ToastHelper;
import app.voice.play.ResponseCallback;

import com.huawei.belnevex.launcher.R;

public class FullscreenCallback implements ResponseCallback {
    public final ChannelAdapter owner;
    public final ChannelAdapter.ChannelViewHolder holder;
    public final boolean fullscreen;

    public FullscreenCallback(ChannelAdapter owner, ChannelAdapter.ChannelViewHolder holder, boolean fullscreen) {
        this.owner = owner;
        this.holder = holder;
        this.fullscreen = fullscreen;
    }

    @Override
    public void onData(String activityName) {
        // Matched by exact fully qualified class name; null or any other name shows the toast.
        if ("com.huawei.belnevex.launcher.activity.MainActivity".equals(activityName)) {
            owner.fetchSourceInfo(holder, fullscreen);
        } else {
            ToastHelper.showToastRes(com.huawei.belderel.R.string.fullscreen_failed_tips);
        }
    }

    @Override
    public void onSuccess(int rspCode) {
        // No operation
    }
}
