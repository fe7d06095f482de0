/*
 * Timer task that keeps refreshing the activity's data while EpisodeAdapter's click lock is set.
 * On the first run where the lock is clear, it calls stopAskingData instead.
 */
package app.launcher.listeners;

import app.search.adapter.EpisodeAdapter;

import com.huawei.belnevex.launcher.activity.InfoRecyclerActivity;

import java.util.TimerTask;

public class InfoRetryTask extends TimerTask {
    public final InfoRecyclerActivity activity;

    public InfoRetryTask(InfoRecyclerActivity infoRecyclerActivity) {
        this.activity = infoRecyclerActivity;
    }

    @Override
    public void run() {
        // The lock is read on each run, so one run with the lock clear is enough to end the
        // refresh.
        if (EpisodeAdapter.getClickLock()) {
            activity.fetchRefreshData();
        } else {
            activity.stopAskingData();
        }
    }
}
