/*
 * Timeout task for LoadingActivity; when run, it closes the loading screen through
 * callFinishWithTip.
 */
package app.belderel.listener;

import com.huawei.belderel.launchersdkaddon.ui.activity.LoadingActivity;

/**
 * 加载页面超时 Runnable
 */
public class LoadingRunnable implements Runnable {
    public final LoadingActivity loadingActivity;

    public LoadingRunnable(LoadingActivity activity) {
        this.loadingActivity = activity;
    }

    @Override
    public void run() {
        LoadingActivity.callFinishWithTip(loadingActivity);
    }
}
