/*
 * Broadcast receiver that reloads the list view's app list for any intent with a non-empty action.
 */
package applist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.belderel.homepage.layout.CommonAppListView;

/**
 * receiver for app list
 */
public class AppListReceiver extends BroadcastReceiver {
    public final CommonAppListView listView;

    public AppListReceiver(CommonAppListView commonAppListView) {
        this.listView = commonAppListView;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (!TextUtils.isEmpty(intent.getAction())) {
            // The reload is posted to the view's main handler, so it runs on that handler's thread
            // after onReceive returns.
            this.listView.mainHandler.post(() -> {
                this.listView.loadAppList(this.listView.context);
            });
        }
    }
}
