/*
 * Timer task that probes the long connection to the TV. Each run builds a command JSON with the
 * codes "9" and "10" and no extra parameters. It sends that JSON to the current device id through
 * sendToTvWithoutCheck, passing a HeartbeatResultCallback that reports success back to this task's
 * activity.
 */
package app.launcher.listeners;

import app.blur.LogUtil;
import app.blur.MessageSender;

import com.huawei.belnevex.launcher.activity.BaseActivity;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;

import java.util.Map;
import java.util.TimerTask;

public class HeartbeatTask extends TimerTask {
    public final BaseActivity activity;

    public HeartbeatTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtil.logTrace(BaseActivity.TAG, "Send msg to check long connection status");
        String tryToSendJson = MessageSender.buildCommandJson("9", "10", (Map) null);
        MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), tryToSendJson,
            new HeartbeatResultCallback(this));
    }
}
