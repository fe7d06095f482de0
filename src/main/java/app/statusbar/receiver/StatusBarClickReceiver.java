/*
 * Receiver tied to one HwRecyclerView. A broadcast whose action equals MSG_CLICK_STATUS_BAR passes
 * that view to HwRecyclerView.a; null intents and other actions are ignored.
 */
package app.statusbar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

/**
 * 监听状态栏点击广播
 */
public class StatusBarClickReceiver extends BroadcastReceiver {
    /**
     * 状态栏点击广播
     */
    public static final String MSG_CLICK_STATUS_BAR = "com.huawei.intent.action.CLICK_STATUSBAR";
    /**
     * The receiver keeps a strong reference to this view for as long as the receiver itself is
     * referenced.
     */
    public final HwRecyclerView recyclerView;

    public StatusBarClickReceiver(HwRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // 单击状态栏
        if (MSG_CLICK_STATUS_BAR.equals(intent.getAction())) {
            HwRecyclerView.a(recyclerView);
        }
    }
}
