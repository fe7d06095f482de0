/*
 * Click listener that closes the QR activity by finishing it, whichever view was clicked.
 */
package app.family.callback;

import android.view.View;

import com.huawei.smarthome.family.activity.ShowMyQrActivity;

public class QrCloseClickListener implements View.OnClickListener {

    public final ShowMyQrActivity activity;

    public QrCloseClickListener(ShowMyQrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
