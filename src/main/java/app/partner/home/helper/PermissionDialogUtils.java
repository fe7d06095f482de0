/*
 * Builds and shows one dialog per call: the settings button goes to SettingsDialogListener, and
 * the cancel button goes to a lambda that runs the finish listener before the optional callback.
 */
package app.partner.home.helper;

import android.app.Activity;

import app.device.timepicker.FinishDialogListener;
import app.device.timepicker.SettingsDialogListener;
import app.log2.Logger;

import com.huawei.belderel.R;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;

/**
 * The missing-permission dialog of the main screen: settings opens the app's system settings,
 * cancel closes the dialog (and the activity when needFinish is set), then runs onCancel.
 */
public final class PermissionDialogUtils {
    private static final String TAG = "PermissionDialogUtils";

    private PermissionDialogUtils() {
    }

    public static void showPermissionDialog(Activity activity, String content, boolean needFinish,
        Runnable onCancel) {
        // A null activity returns before any dialog is built, so onCancel never runs in that case.
        if (activity == null) {
            Logger.warn(true, TAG, "showPermissionDialog activity is null");
            return;
        }
        // Created before the builder so that the cancel lambda can capture it.
        FinishDialogListener finishListener = new FinishDialogListener(needFinish, activity);
        // setCancelable(false) stops back or outside taps from dismissing the dialog, so it ends
        // only through its two buttons.
        new CommCustomDialog.Builder(activity).setMsg(content)
            .setCancelable(false)
            .setOkButtonClickListener(activity.getString(R.string.CS_go_settings), new SettingsDialogListener(activity))
            .setCancelButtonClickListener(null, (dialog, which, text) -> {
                finishListener.onClick(dialog, which, text);
                // onCancel is optional and runs only after finishListener has handled the click.
                if (onCancel != null) {
                    onCancel.run();
                }
            })
            .create()
            .show();
    }
}
