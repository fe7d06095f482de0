/*
 * Runnable that ends the QR activity's loading state and puts the given bitmap into the given
 * image view.
 */
package app.family.callback;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.huawei.smarthome.family.activity.ShowMyQrActivity;

public class ShowQrBitmapRunnable implements Runnable {

    public final ShowMyQrActivity activity;

    public final ImageView imageView;

    public final Bitmap bitmap;

    public ShowQrBitmapRunnable(ShowMyQrActivity activity, ImageView imageView, Bitmap bitmap) {
        this.activity = activity;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Loading is cleared just before the image is set, in the same run, so both changes take
        // effect together on whichever thread runs this.
        ShowMyQrActivity.setLoading(activity, false);
        imageView.setImageBitmap(bitmap);
    }
}
