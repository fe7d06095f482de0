/*
 * A timer task that, on each run, logs a trace and then asks the owner for a connection check
 * through requestConnectionCheck.
 */
package app.browse;

import app.blur.LogUtil;

import java.util.TimerTask;

public class ReconnectTimerTask extends TimerTask {
    public final MainFragment owner;

    public ReconnectTimerTask(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LogUtil.logTrace(MainFragment.TAG, "ask whether reconnect task built");
        MainFragment.requestConnectionCheck(owner);
    }
}
