package app.belderel.listener;

import app.bus.EventBus2;
import app.flavor.BelneVexServer;

import com.huawei.belderel.launchersdkaddon.ui.activity.LoadingActivity;

/**
 * 加载页面事件监听器
 */
public class LoadingEventListener implements EventBus2.Subscriber {
    public final LoadingActivity loadingActivity;

    public LoadingEventListener(LoadingActivity activity) {
        this.loadingActivity = activity;
    }

    @Override
    public void onEvent(EventBus2.Event2 event) {
        // Every event is ignored until a device is bound. The timeout callback is removed before
        // finish so it cannot fire afterwards.
        if (BelneVexServer.hasBoundDevice()) {
            LoadingActivity.getHandler(loadingActivity).removeCallbacks(LoadingActivity.getTimeoutRunnable(loadingActivity));
            loadingActivity.finish();
        }
    }
}
