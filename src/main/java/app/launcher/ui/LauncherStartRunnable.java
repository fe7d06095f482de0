/*
 * Runs launcher start-up work. It always starts the services through the activity, then asks it to
 * check host tips.
 */
package app.launcher.ui;

import app.locale.CountryUtils;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.smarthome.login.LauncherActivity;

/**
 * 执行一些初始化操作
 *
 */
public class LauncherStartRunnable implements Runnable {
    public final LauncherActivity activity;

    public LauncherStartRunnable(LauncherActivity launcherActivity) {
        this.activity = launcherActivity;
    }

    @Override
    public void run() {
        LauncherActivity.runInitServices(this.activity);
        // The host-tips check is skipped only when both hold: outside China, and the launcher is
        // no longer the current activity. Inside China it always runs.
        if (CountryUtils.isNotChina() && !(BaseActivity.currentActivity instanceof LauncherActivity)) {
            return;
        }
        LauncherActivity.runCheckHostTips(this.activity);
    }
}
