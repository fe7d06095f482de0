/*
 * Click listener that asks the QR activity's network manager to report the network state, and does
 * nothing when the activity has no manager.
 */
package app.family.callback;

import android.view.View;

import com.huawei.smarthome.family.activity.ShowMyQrActivity;

public class QrRefreshClickListener implements View.OnClickListener {

    public final ShowMyQrActivity activity;

    public QrRefreshClickListener(ShowMyQrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null manager makes the click a no-op instead of throwing.
        if (ShowMyQrActivity.getNetManager(activity) != null) {
            ShowMyQrActivity.getNetManager(activity).notifyNetworkState();
        }
    }
}
