/*
 * Timer tick that retries the long connection while it is down: it sends a command to the current
 * device, counts the attempt, and after six counted attempts asks the manager to restart the timer
 * with a longer period.
 */
package app.startup;

import app.blur.MessageSender;
import app.log2.Logger;

import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.util.Map;
import java.util.TimerTask;

/**
 * 检查connect的定时任务
 */
public class ConnectionCheckTask extends TimerTask {
    public final LongConnectionManager manager;

    public final int interval;

    /**
     * 构造函数
     * @param manageObject LongConnectionManager
     * @param interval int
     */
    public ConnectionCheckTask(LongConnectionManager manageObject, int interval) {
        this.manager = manageObject;
        this.interval = interval;
    }

    @Override
    public void run() {
        if (LongConnectionManager.isConnected(manager))
            return;

        Logger.info(false, LongConnectionManager.TAG, "EnterControl :fixed time bg check");
        String command = MessageSender.buildCommandJson("9", "10", (Map) null);

        HilinkDeviceEntity entity = BelneVexUtils.getCurrentBelneVex();
        // With no current device the tick returns before counting, so such ticks never bring the
        // restart closer.
        if (entity == null)
            return;

        LongConnectionManager.requestConnection(manager, command, entity);

        // With an interval of 3000 the count goes from 1 to 6, and the sixth tick calls
        // restartTimer, which resets the count to 0 and schedules a new task every 4000 ms, then
        // 5000 after the next restart.
        LongConnectionManager.getAndIncrementAttempt(manager);

        // after 6 attempts the timer is restarted with a longer interval
        if (LongConnectionManager.getAttemptCount(manager) == 6)
            LongConnectionManager.restartTimerFor(manager, this.interval);
    }
}
