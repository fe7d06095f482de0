/*
 * Click listener that asks the QR activity's network manager to report the current network state.
 */
package app.family.callback;

import android.view.View;

import com.huawei.smarthome.family.activity.ShowMyQrActivity;

public class QrGenerateClickListener implements View.OnClickListener {

    public final ShowMyQrActivity activity;

    public QrGenerateClickListener(ShowMyQrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The manager is read from the activity on every click instead of being kept in a field
        // here.
        ShowMyQrActivity.getNetManager(activity).notifyNetworkState();
    }
}
