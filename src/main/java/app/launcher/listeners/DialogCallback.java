package app.launcher.listeners;

import app.home.view.BottomDialog;

import com.huawei.belnevex.launcher.activity.VideoInfoActivity;

/**
 * Button listener for a bottom dialog on the video info screen. The positive button closes the
 * dialog and, when finishOnDismiss is set, also finishes the activity. The negative button does
 * nothing.
 */
public class DialogCallback implements BottomDialog.ButtonListener {
    private final BottomDialog dialog;
    private final VideoInfoActivity activity;
    private final boolean finishOnDismiss;

    public DialogCallback(VideoInfoActivity activity, BottomDialog dialog, boolean finishOnDismiss) {
        this.activity = activity;
        this.dialog = dialog;
        this.finishOnDismiss = finishOnDismiss;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
        if (finishOnDismiss) {
            activity.finish();
        }
    }

    @Override
    public void onNegativeClick() {

    }
}
