/*
 * Runnable that, when executed, calls showDeviceIcon on the account selection screen it was
 * created with.
 */
package app.family.callback;

import com.huawei.smarthome.family.activity.ShareSelectAccountActivity;

public class ShareSelectAccountRunnable implements Runnable {

    private final ShareSelectAccountActivity activity;

    public ShareSelectAccountRunnable(ShareSelectAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ShareSelectAccountActivity.showDeviceIcon(activity);
    }
}
