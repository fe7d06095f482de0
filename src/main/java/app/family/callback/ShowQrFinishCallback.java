/*
 * Dismiss callback for the update checker that finishes the QR activity once a dismissal is
 * reported.
 */
package app.family.callback;

import com.huawei.smarthome.family.activity.ShowMyQrActivity;

import app.deeplink.member.UpdateChecker;

public class ShowQrFinishCallback implements UpdateChecker.DismissCallback {

    public final ShowMyQrActivity activity;

    public ShowQrFinishCallback(ShowMyQrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        activity.finish();
    }
}
