/*
 * Runnable that logs under the launcher tag and then initializes the root detector's white list.
 * The activity argument is not stored.
 */
package app.launcher.ui;

import app.log2.Logger;
import app.security.root.RootDetector;
import com.huawei.smarthome.login.LauncherActivity;

/**
 * 初始化白名单
 */
public class WhiteListInitRunnable implements Runnable {
    public WhiteListInitRunnable(LauncherActivity activity) {
    }

    @Override
    public void run() {
        Logger.info(true, LauncherActivity.TAG, "init white list");
        RootDetector.initWhiteList();
    }
}
