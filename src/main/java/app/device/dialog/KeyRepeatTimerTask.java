/*
 * Simulates a long press on HD by sending a key-down command over local WLAN each time the timer
 * fires, then a single key up. The counter and timer are shared with the scheduler, and the task
 * stops both itself and the timer after the tenth run.
 */
package app.device.dialog;

import app.blur.LogUtil;
import app.common.CommonUtils;
import app.connection.ConnectionManager;

import com.huawei.belnevex.http2utils.connection.utils.ConnectionType;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The class KeyRepeatTimerTask extends TimerTask and is used to send long press keyEvent command:
 * it sends the key down on every run and the key up on the 10th run.
 */
public final class KeyRepeatTimerTask extends TimerTask {
    public final AtomicInteger counter;

    public final Timer timer;

    public final int keyCode;

    public KeyRepeatTimerTask(int keyCode, AtomicInteger counter, Timer timer) {
        this.keyCode = keyCode;
        this.counter = counter;
        this.timer = timer;
    }

    @Override
    public void run() {
        ConnectionManager.getInstance().sendRequest(HDDeviceId.getDeviceId(),
            HdControlCommands.buildKeyEventCommand(keyCode, 0), null, ConnectionType.LOCAL_WLAN);
        // With the 100 ms period set in startKeyRepeat, the ten key-down sends go out at 0 to 900
        // ms, and the key up follows the tenth in the same run.
        counter.getAndIncrement();
        if (counter.get() == 10) {
            // Only the result of the key-up send is checked; key-down replies are ignored.
            if (CommonUtils.isHttpSuccessCode(ConnectionManager.getInstance().sendRequest(HDDeviceId.getDeviceId(),
                HdControlCommands.buildKeyEventCommand(keyCode, 1), null,
                ConnectionType.LOCAL_WLAN))) {
                LogUtil.logWarning(HdControlCommands.LOG_TAG, "send long press keyEvent succeed: " + keyCode);
            } else {
                LogUtil.logInfo(HdControlCommands.LOG_TAG, "send long press keyEvent failed: " + keyCode);
            }
            // Cancelling the timer stops further runs, and cancel() marks this task finished.
            timer.cancel();
            cancel();
        }
    }
}
