/*
 * TimerTask holding only its activity, so every run sends the same parameterless command to the
 * device id read at that moment from HDDeviceId.
 */
package app.stb.live;

import android.text.TextUtils;

import app.blur.LogUtil;
import app.blur.MessageSender;

import com.huawei.belnevex.launcher.activity.inputsource.StbLiveActivity;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;

import java.util.Map;
import java.util.TimerTask;

/**
 * 向电视发送查询命令，收到非空回复后通知界面
 */
public class StbLiveRefreshTask extends TimerTask {
    public final StbLiveActivity activity;

    public StbLiveRefreshTask(StbLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String cmd = "9";
        String actionCode = "10";
        String command = MessageSender.buildCommandJson(cmd, actionCode, (Map) null);
        String deviceId = HDDeviceId.getDeviceId();
        // The reply is handled in this lambda; a null or empty reply only logs, and
        // onNetworkResumed is called just for non-empty text.
        MessageSender.sendToTvWithoutCheck(deviceId, command, result -> {
            if (TextUtils.isEmpty(result)) {
                LogUtil.logInfo(StbLiveActivity.LOG_TAG, "callback is null or empty.");
                return;
            }
            if (!TextUtils.isEmpty(result)) {
                StbLiveActivity.onNetworkResumed(activity);
            }
        });
    }
}
