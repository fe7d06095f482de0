/*
 * TimerTask that polls for a local connection to the current device and counts attempts in the
 * owner's shared checkCount. On success it posts message 0 to the owner's messageHandler after 500
 * ms and cancels the timers. If the connection is still not built on the 30th run, it cancels the
 * timers and posts message 1 instead.
 */
package app.browse;

import app.local.websocket.LocalConnectionManager;
import app.blur.LogUtil;

import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.util.TimerTask;

/**
 * 本地连接检查任务
 */
public class LocalConnectionCheckTask extends TimerTask {
    public final SinkFragment handler;

    public LocalConnectionCheckTask(SinkFragment sinkFragment) {
        this.handler = sinkFragment;
    }

    @Override
    public void run() {
        handler.checkCount.incrementAndGet();
        // The device ID comes from the currently selected device, so it is looked up again on
        // every run.
        boolean isBuilt = LocalConnectionManager.getInstance().isConnected(BelneVexUtils.getCurrentBelneVex().getDeviceId());
        LogUtil.logTrace("CastPlusHandler", "isLocalConnectionBuilt:" + isBuilt);
        // Equality matches on the 30th run only; if the connection is built on that run, only
        // message 0 is sent.
        if (handler.checkCount.get() == 30 && !isBuilt) {
            LogUtil.logInfo("CastPlusHandler", "local connection built failed after 30 attempts");
            handler.cancelCheckTimers();
            handler.messageHandler.sendEmptyMessageDelayed(1, 500L);
        }
        if (isBuilt) {
            handler.messageHandler.sendEmptyMessageDelayed(0, 500L);
            handler.cancelCheckTimers();
        }
    }
}
