/*
 * Message handler for the user center screen. Message 1 refreshes the screen from the message's
 * contents, message 2 handles a load timeout, and any other code is only logged.
 */
package app.launcher.listeners;

import android.os.Handler;
import android.os.Message;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.activity.UserCenterActivity;

public class UserCenterHandler extends Handler {
    public final UserCenterActivity activity;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates this
     * object, so it must be built on a thread with a looper.
     */
    public UserCenterHandler(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        if (what == 1) {
            UserCenterActivity.handleRefreshMessage(activity, message);
        } else if (what != 2) {
            LogUtil.logInfo(UserCenterActivity.TAG, "error msg");
        } else {
            UserCenterActivity.handleLoadTimeout(activity);
        }
    }
}
