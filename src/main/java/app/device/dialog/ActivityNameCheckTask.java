package app.device.dialog;

import app.blur.MessageSender;

import com.huawei.belnevex.launcher.data.entity.HDDeviceId;

/**
 * The class ActivityNameCheckTask implements the interface Runnable and is used to check activity name once.
 */
public final class ActivityNameCheckTask implements Runnable {
    public final String expected;

    public final String activityName;

    /**
     * activityName holds the command JSON sent to HD. expected is the name the reply is compared
     * with.
     */
    public ActivityNameCheckTask(String activityName, String expected) {
        this.activityName = activityName;
        this.expected = expected;
    }

    @Override
    public void run() {
        MessageSender.sendToTvWithoutCheck(
            HDDeviceId.getDeviceId(), activityName, new HdActivityNameListener(this));
    }
}
