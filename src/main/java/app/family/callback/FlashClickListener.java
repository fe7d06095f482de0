/*
 * Click handler that calls HomeGroupQRCodeActivity.toggleFlash on its activity and keeps no state
 * of its own.
 */
package app.family.callback;

import android.view.View;

import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;

public class FlashClickListener implements View.OnClickListener {
    public final HomeGroupQRCodeActivity activity;

    public FlashClickListener(HomeGroupQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HomeGroupQRCodeActivity.toggleFlash(activity);
    }
}
