/*
 * Handler bound to a caller-supplied looper that turns each queued message into a key press on the
 * controller activity. The message's what code is passed as the key, and null messages are
 * skipped.
 */
package controller.listeners;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.belnevex.tvcontrollerclient.activity.BaseControllerActivity;

/**
 * 遥控器处理消息
 */
public class ControllerHandler extends Handler {
    public final BaseControllerActivity activity;

    public ControllerHandler(BaseControllerActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        activity.onKeyPressed(msg.what);
    }
}
