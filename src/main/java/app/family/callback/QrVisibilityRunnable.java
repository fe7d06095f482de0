/*
 * Runnable that switches the QR activity between its QR view and its error view, so that exactly
 * one of them is shown.
 */
package app.family.callback;

import android.view.View;

import com.huawei.smarthome.family.activity.ShowMyQrActivity;

public class QrVisibilityRunnable implements Runnable {

    public final ShowMyQrActivity activity;

    /**
     * True shows the QR view and hides the error view; false does the reverse.
     */
    public final boolean visible;

    public QrVisibilityRunnable(ShowMyQrActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        // GONE rather than INVISIBLE also releases the hidden view's layout space, leaving it to
        // the view that is shown.
        if (this.visible) {
            ShowMyQrActivity.getErrorView(activity).setVisibility(View.GONE);
            ShowMyQrActivity.getQrView(activity).setVisibility(View.VISIBLE);
        } else {
            ShowMyQrActivity.getErrorView(activity).setVisibility(View.VISIBLE);
            ShowMyQrActivity.getQrView(activity).setVisibility(View.GONE);
        }
    }
}
