/*
 * Runnable that asks GdprManager to show the sign dialog for one terms type if needed, passing a
 * ChooseDeviceSignCallback that reads this task's activity and terms back.
 */
package app.belnevex.ui;

import account.privacy.GdprManager;

import com.huawei.belderel.activity.ChooseDeviceActivity;

public class ChooseDeviceSignTask implements Runnable {
    public final String terms;
    public final ChooseDeviceActivity activity;

    public ChooseDeviceSignTask(ChooseDeviceActivity chooseDeviceActivity, String terms) {
        this.activity = chooseDeviceActivity;
        this.terms = terms;
    }

    @Override // java.lang.Runnable
    public void run() {
        GdprManager.getInstance().showSignDialogIfNeeded(this.terms, new ChooseDeviceSignCallback(this));
    }
}
