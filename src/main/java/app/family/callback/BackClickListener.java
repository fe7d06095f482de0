/*
 * Click handler that closes the QR code screen and returns result code 20008 to the caller.
 */
package app.family.callback;

import android.view.View;

import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;

public class BackClickListener implements View.OnClickListener {
    public final HomeGroupQRCodeActivity activity;

    public BackClickListener(HomeGroupQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The result is set before finish() so the starting activity receives it.
        activity.setResult(20008);
        activity.finish();
    }
}
