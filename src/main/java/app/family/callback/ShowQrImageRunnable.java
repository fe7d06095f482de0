/*
 * Runnable that, when run, loads the QR code into the image view it was built with via
 * ShowMyQrActivity.loadQrCode.
 */
package app.family.callback;

import android.widget.ImageView;

import com.huawei.smarthome.family.activity.ShowMyQrActivity;

public class ShowQrImageRunnable implements Runnable {
    public final ShowMyQrActivity activity;
    public final ImageView imageView;

    public ShowQrImageRunnable(ShowMyQrActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        ShowMyQrActivity.loadQrCode(activity, imageView);
    }
}
