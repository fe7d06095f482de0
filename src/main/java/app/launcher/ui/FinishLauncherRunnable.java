/*
 * Runnable whose only action is to finish the launcher activity it holds.
 */
package app.launcher.ui;

import com.huawei.smarthome.login.LauncherActivity;

/**
 * 结束LauncherActivity
 */
public class FinishLauncherRunnable implements Runnable {
    public final LauncherActivity activity;

    public FinishLauncherRunnable(LauncherActivity launcherActivity) {
        this.activity = launcherActivity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
