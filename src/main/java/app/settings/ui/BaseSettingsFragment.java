/*
 * Supplies subclasses with a host activity reference, a back-press hook that declines by default,
 * and a polling loop. onResume starts a Timer that runs PollTimerTask after 100 ms and then every
 * 3000 ms, and each tick calls reaskSettingsData until dataLoaded is true. onStop and onDestroy
 * cancel the loop through stopPolling.
 */
package app.settings.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.blur.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class BaseSettingsFragment extends Fragment {
    public static final String TAG = "M";

    public Activity activity;

    public TimerTask pollTask;

    public Timer pollTimer;

    public boolean dataLoaded = false;

    public boolean handleBackPress() {
        return false;
    }

    /**
     * Guards pollTask and pollTimer so a stopPolling call from the timer thread and a restart from
     * the UI thread never interleave; Java monitors are reentrant, so onResume may call
     * stopPolling while already holding this lock.
     */
    public final Object lock = new Object();

    private static final int THREE_THOUSAND = 3000;

    private static final int HUNDRED = 100;

    public void reaskSettingsData() {
        LogUtil.logTrace(TAG, "Reask Settings Data");
    }

    public void stopPolling() {
        LogUtil.logTrace(TAG, "Timer task finished");
        synchronized (lock) {
            if (pollTask != null) {
                pollTask.cancel();
                pollTask = null;
            }

            if (pollTimer != null) {
                pollTimer.cancel();
                pollTimer.purge();
                pollTimer = null;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPolling();
    }

    @Override
    public void onResume() {
        super.onResume();
        synchronized (lock) {
            // Cancels any earlier timer first so a second resume never leaves two loops running.
            stopPolling();
            pollTimer = new Timer();
            pollTask = new PollTimerTask(this);
            pollTimer.schedule(pollTask, HUNDRED, THREE_THOUSAND);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPolling();
    }
}
