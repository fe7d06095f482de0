/*
 * Handler that turns message codes into error dialogs on an activity it holds only weakly. Code 14
 * forwards a string command to the kids mode screen, 12 and 13 show a device status dialog, and 11
 * leaves the switch to show an operation error dialog. One errorDialog field holds the last dialog
 * shown, so a showing dialog of either kind blocks a new one, and the button listeners dismiss it
 * through getErrorDialog.
 */
package app.startup;

import android.os.Handler;
import android.os.Message;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.flavor.FlavorUtils;

import com.huawei.belderel.R;
import com.huawei.belderel.activity.KidsModeSettingsActivity;
import com.huawei.belderel.view.dialog.OneTouchMappingDialog;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

import java.lang.ref.WeakReference;

public class ErrorDialogHandler extends Handler {
    public static final String TAG = "f";

    /**
     * Weak, so pending messages do not keep a closed activity alive; once it is collected,
     * messages are dropped.
     */
    public WeakReference<BaseActivity> activityRef;

    public OneTouchMappingDialog errorDialog;

    public ErrorDialogHandler(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Static accessor the two button listeners use to reach the dialog that is current when a
     * button is clicked.
     */
    public static OneTouchMappingDialog getErrorDialog(ErrorDialogHandler handler) {
        return handler.errorDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null || activityRef == null) {
            Logger.error(false, TAG, "reference or msg is null");
            return;
        }

        BaseActivity baseActivity = this.activityRef.get();
        if (baseActivity == null) {
            Logger.error(false, TAG, "activity is null");
            return;
        }

        switch (msg.what) {
            default:
                return;

            // Acts only on a kids mode screen with a String payload; any other pairing is ignored.
            case 14:
                Object object = msg.obj;
                if (baseActivity instanceof KidsModeSettingsActivity && object instanceof String) {
                    ((KidsModeSettingsActivity)baseActivity).sendKidsModeCommand((String)object);
                }
                return;

            case 12:
            case 13:
                // While any error dialog is up, a new status error is only logged, but the kids
                // mode state below is still reset.
                if (this.errorDialog != null && this.errorDialog.isShowing()) {
                    Logger.error(true, TAG, "mStatusErrorDialog is showing");
                } else {
                    Logger.info(true, TAG, "showStatusErrorDialog");
                    this.errorDialog = new OneTouchMappingDialog(baseActivity, R.style.Custom_Dialog_Style);
                    this.errorDialog.setTitle(AppEnvironment.getString2(R.string.belnevex_operate_fail_title));
                    // 13 shows the power-off text and 12 the offline text, under the same title.
                    if (msg.what == 13) {
                        this.errorDialog.setContent(baseActivity.getString(R.string.device_power_off_tips));
                    } else if (msg.what == 12) {
                        this.errorDialog.setContent(baseActivity.getString(R.string.device_offline_tips));
                    } else {
                        Logger.error(false, TAG, "error status");
                    }
                    this.errorDialog.setListener(new StatusDialogListener(this));
                    // 8 is View.GONE, so only the positive button shows, with no divider.
                    this.errorDialog.setNegativeVisibility(8);
                    this.errorDialog.setDividerVisibility(8);
                    this.errorDialog.setPositiveText(R.string.IDS_plugin_harddisk_storage_notice);
                    this.errorDialog.show();
                }
                if (baseActivity instanceof KidsModeSettingsActivity) {
                    ((KidsModeSettingsActivity)baseActivity).resetOldState();
                }
                return;
            // Case 11 has no body and leaves the switch, reaching the operation dialog below;
            // every other case returns first.
            case 11:
        }

        if (this.errorDialog != null && this.errorDialog.isShowing()) {
            Logger.error(true, TAG, "mOperateErrorDialog is showing");
        } else {
            Logger.info(true, TAG, "showOperateErrorDialog");
            this.errorDialog = new OneTouchMappingDialog(baseActivity, R.style.Custom_Dialog_Style);
            // A connected type of -1 is treated as no network and gives the no-network text;
            // otherwise the text depends on FlavorUtils.isVersionSupported.
            if (NetworkUtil.getConnectedType() == -1) {
                this.errorDialog.setTitle(AppEnvironment.getString2(R.string.belnevex_operate_fail_title));
                this.errorDialog.setContent(AppEnvironment.getString2(R.string.dial_error_no_network));
            } else {
                this.errorDialog.setTitle(AppEnvironment.getString2(R.string.belnevex_operate_fail_title));
                String content = FlavorUtils.isVersionSupported() ? baseActivity.getString(R.string.belnevex_operate_fail_plat_content) : baseActivity.getString(R.string.belnevex_operate_fail_content);
                this.errorDialog.setContent(content);
            }
            this.errorDialog.setListener(new OperateDialogListener(this));
            this.errorDialog.setNegativeVisibility(8);
            this.errorDialog.setDividerVisibility(8);
            this.errorDialog.setPositiveText(R.string.IDS_plugin_harddisk_storage_notice);
            this.errorDialog.show();
        }
        // Runs whether or not a new dialog was shown, as on the status path.
        if (baseActivity instanceof KidsModeSettingsActivity) {
            ((KidsModeSettingsActivity)baseActivity).resetOldState();
        }
    }
}
