package app.device.dialog;

import app.blur.MessageSender;

import com.huawei.belnevex.launcher.data.entity.HDDeviceId;

import java.util.List;

/**
 * The class ActivityListCheckTask implements the interface Runnable and is used to check the list of activity once.
 */
public final class ActivityListCheckTask implements Runnable {
    public final List activityList;

    public final String activityName;

    /**
     * activityName carries the command JSON to send, not a name. activityList is what the reply is
     * matched against.
     */
    public ActivityListCheckTask(String activityName, List activityList) {
        this.activityName = activityName;
        this.activityList = activityList;
    }

    @Override
    public void run() {
        MessageSender.sendToTvWithoutCheck(
            HDDeviceId.getDeviceId(),
            activityName,
            new ActivityListCallback(this)
        );
    }
}
