package app.browse;

import app.blur.LogUtil2;

import java.util.TimerTask;

public class ReconnectTimerTask extends TimerTask {
    public final BrowseFragment owner;

    public ReconnectTimerTask(BrowseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LogUtil2.logTrace(BrowseFragment.TAG, "ask whether reconnect task built");
        // java.util.Timer runs this on its own background thread, not the main thread.
        BrowseFragment.checkLongConnectionFor(owner);
    }
}
