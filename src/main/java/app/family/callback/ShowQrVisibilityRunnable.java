/*
 * Runnable that switches between the QR image and the progress bar on ShowMyQrActivity, so that
 * exactly one of the two is shown.
 */
package app.family.callback;

import android.view.View;

import com.huawei.smarthome.family.activity.ShowMyQrActivity;

public class ShowQrVisibilityRunnable implements Runnable {
    public final ShowMyQrActivity activity;
    /**
     * True shows the progress bar and hides the QR image. False shows the image and hides the
     * progress bar.
     */
    public final boolean visible;

    public ShowQrVisibilityRunnable(ShowMyQrActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (visible) {
            // 隐藏二维码，显示进度条
            ShowMyQrActivity.getQrImage(activity).setVisibility(View.GONE);
            ShowMyQrActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
        } else {
            // 显示二维码，隐藏进度条
            ShowMyQrActivity.getQrImage(activity).setVisibility(View.VISIBLE);
            ShowMyQrActivity.getProgressBar(activity).setVisibility(View.GONE);
        }
    }
}
