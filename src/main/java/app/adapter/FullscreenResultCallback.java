/*
 * Finishes a fullscreen switch when the string result arrives. A result of "1" stops with the
 * failure toast, and any other value, null included, opens the source activity for the stored
 * package with the adapter's context and fullscreen flag.
 */
package app.adapter;

import app.blur.InputSourceLauncher;
import app.blur.ToastHelper;
import app.connection.StringCallback;

import com.huawei.belnevex.launcher.R;

public class FullscreenResultCallback implements StringCallback {
    public final ChannelAdapter owner;
    public final boolean fullscreen;
    public final String packageName;

    public FullscreenResultCallback(ChannelAdapter owner, boolean fullscreen, String packageName) {
        this.owner = owner;
        this.fullscreen = fullscreen;
        this.packageName = packageName;
    }

    @Override
    public void onResult(String result) {
        if ("1".equals(result)) {
            ToastHelper.showToastRes(com.huawei.belderel.R.string.fullscreen_failed_tips);
            return;
        }

        InputSourceLauncher.openSourceActivity(fullscreen, packageName, owner.context);
    }
}
