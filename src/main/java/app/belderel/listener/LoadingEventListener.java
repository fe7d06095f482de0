/*
 * Event bus subscriber for LoadingActivity that closes the loading screen once a device is bound.
 */
package app.belderel.listener;

import app.bus.KeyedEventBus;
import app.flavor.BelneVexServer;

import com.huawei.belderel.launchersdkaddon.ui.activity.LoadingActivity;

/**
 * 加载页面事件监听器
 */
public class LoadingEventListener implements KeyedEventBus.Subscriber {
    public final LoadingActivity loadingActivity;

    public LoadingEventListener(LoadingActivity activity) {
        this.loadingActivity = activity;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event) {
        // The event itself is not read. The activity's timeout runnable is removed from its
        // handler before finishing, so it is no longer pending when the screen closes.
        if (BelneVexServer.hasBoundDevice()) {
            LoadingActivity.getHandler(loadingActivity).removeCallbacks(LoadingActivity.getTimeoutRunnable(loadingActivity));
            loadingActivity.finish();
        }
    }
}
