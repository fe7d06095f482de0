/*
 * Dismiss callback that finishes the QR code activity when onDismissed is called and does nothing
 * else.
 */
package app.family.callback;

import app.deeplink.member.UpdateChecker;

import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;

public class NetworkChangeListener implements UpdateChecker.DismissCallback {
    public final HomeGroupQRCodeActivity activity;

    public NetworkChangeListener(HomeGroupQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        activity.finish();
    }
}
