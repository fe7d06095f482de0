/*
 * Timer task that polls the current Hd type until it is known. While the value is "-1", a run does
 * nothing, so the next scheduled run checks again. Once it differs, a supported flavor posts a
 * "padType" MessageBean on the default EventBus. The activity's check is then stopped.
 */
package app.launcher.listeners;

import app.blur.LogUtil;
import app.home.controller.link.MessageBean;
import app.flavor.FlavorUtils;

import com.huawei.belnevex.launcher.activity.MainActivity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class HdTypeCheckTask extends TimerTask {
    public final MainActivity activity;

    public HdTypeCheckTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        LogUtil.logTrace(MainActivity.TAG, "currentHdType:" + BelneVexUtils.getCurrentHdType());
        // The value "-1" marks an unknown type; any other string, including null, counts as known
        // and ends the check.
        if (!"-1".equals(BelneVexUtils.getCurrentHdType())) {
            if (FlavorUtils.isSupportedVersion()) {
                EventBus.getDefault().post(new MessageBean("padType", "sinkFragment"));
            }
            LogUtil.logMessage(true, MainActivity.TAG, "hide Hd Type Loading");
            // The check is stopped after the event is posted, so the event is sent before polling
            // ends.
            MainActivity.accessStopHdTypeCheck(activity);
        }
    }
}
