/*
 * Handles the two buttons of an app center BottomDialog. The positive button closes the activity's
 * loadingDialog and, when the constructor flag is set, has ActivityStackManager pop activities
 * until only the main one remains. The negative button does nothing.
 */
package app.launcher.listeners;

import app.home.view.BottomDialog;
import app.common.util.ActivityStackManager;

import com.huawei.belnevex.launcher.activity.AppCenterActivity;

/**
 * Dismisses the application center dialog and, if requested, pops the activity stack.
 */
public class AppCenterDismissListener implements BottomDialog.ButtonListener {

    public final AppCenterActivity activity;

    /**
     * Fixed at construction; true makes the positive button also pop the activity stack after the
     * dismiss.
     */
    public final boolean playOnDismiss;

    public AppCenterDismissListener(AppCenterActivity activity, boolean playOnDismiss) {
        this.activity = activity;
        this.playOnDismiss = playOnDismiss;
    }

    @Override
    public void onPositiveClick() {
        activity.loadingDialog.dismiss();
        if (playOnDismiss) {
            ActivityStackManager.getInstance().popUntilMainOnly();
        }
    }

    @Override
    public void onNegativeClick() {

    }
}
