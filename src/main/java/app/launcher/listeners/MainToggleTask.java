/*
 * Sets the main fragment's device loading state to the flag given at construction. It also sets
 * the sink fragment's visibility to that flag when the sink fragment exists.
 */
package app.launcher.listeners;

import com.huawei.belnevex.launcher.activity.MainActivity;

/**
 * task for home toggles
 */
public class MainToggleTask implements Runnable {

    private final MainActivity activity;

    private final boolean visible;

    public MainToggleTask(MainActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        MainActivity.accessMainFragment(activity).setDeviceLoading(visible);
        if (activity.sinkFragment != null) {
            activity.sinkFragment.setSinkVisible(visible);
        }
    }
}
