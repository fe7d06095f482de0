/*
 * Handles the two buttons of the confirm dialog held by DialogManager for one show item. Cancel
 * only dismisses that dialog. Confirm goes to the device-changed dialog when the device is new,
 * and to the device-deleted dialog when the status is anything but 1. Only in the remaining case
 * does it send a play command built from the item. Every path closes the confirm dialog.
 */
package app.device.dialog;

import com.huawei.belderel.R;
import android.app.Activity;

import app.blur.LogUtil;
import app.blur.MusicNavigator;
import app.blur.TvConnectionManager;
import app.common.ui.util.AppEnvironment;
import app.flavor.FlavorUtils;
import app.home.view.BottomDialog;

import com.huawei.belnevex.launcher.data.remotesearch.BasicShowItem;

/**
 * Button listener of the confirm dialog. On confirm it checks the current device,
 * builds the play scheme and sends it to the device.
 */
public class ContentPlayTask implements BottomDialog.ButtonListener {
    public final BasicShowItem item;
    public final Activity activity;
    public final DialogManager owner;

    public ContentPlayTask(DialogManager owner, Activity activity, BasicShowItem item) {
        this.owner = owner;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onNegativeClick() {
        DialogManager.getConfirmDialog(owner).dismiss();
    }

    @Override
    public void onPositiveClick() {
        LogUtil.logDebug(DialogManager.TAG,
            "tv status is  " + TvConnectionManager.INSTANCE.getCurrentDeviceStatus());
        // The device change is checked before the status, so a new device never reaches the status
        // check or sends a command.
        if (TvConnectionManager.INSTANCE.isNewDevice()) {
            LogUtil.logDebug(DialogManager.TAG, "current device is changed");
            DialogManager.getConfirmDialog(owner).dismiss();
            DialogManager.forwardShowDeviceChangedDialog(owner, activity);
            return;
        }
        int status = TvConnectionManager.INSTANCE.getCurrentDeviceStatus();
        // Only status 1 goes ahead; any other value takes the deleted-device path.
        if (status != 1) {
            LogUtil.logDebug(DialogManager.TAG, "current device is deleted");
            DialogManager.getConfirmDialog(owner).dismiss();
            owner.showDeviceDeletedDialog(activity, null);
        } else {
            // show loading dialog
            if (FlavorUtils.isVersionSupported()) {
                // The loading dialog is shown only when the version is reported as supported, but
                // the dismiss call below still runs in both cases.
                owner.showLoadingDialog(
                    activity, AppEnvironment.appContext.getString(R.string.send_command_tips));
            }
            // build scheme
            DialogManager.forwardBuildPlayScheme(owner, item);
            // The play scheme for this item is built just above, before its URL is read here and
            // sent.
            MusicNavigator.sendCommand("2", "2", DialogManager.getSchemeUrl(owner), true);
            DialogManager.getConfirmDialog(owner).dismiss();
            // dismiss loading dialog
            owner.dismissLoadingThenShowError(10000L, DialogManager.getLoadingDialog(owner));
        }
    }
}
