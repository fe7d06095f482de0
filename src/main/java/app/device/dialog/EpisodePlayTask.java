/*
 * Handles the two buttons of the confirm dialog for opening an episode page on the current device.
 * Cancel only dismisses the dialog. Confirm goes to the device-changed dialog when the device is
 * new, and to the device-deleted dialog when the status is not 1. Otherwise it shows the loading
 * dialog and takes the "vodid" query value from contentId. It then asks DialogManager to open the
 * web page with playUrl, contentId and that episode id. The confirm dialog is closed on every
 * path.
 */
package app.device.dialog;

import com.huawei.belderel.R;
import android.app.Activity;

import app.blur.LogUtil;
import app.blur.TvConnectionManager;
import app.blur.VodHelper;
import app.common.ui.util.AppEnvironment;
import app.home.view.BottomDialog;


import java.util.Optional;

/**
 * Button listener of the confirm dialog. On confirm it checks the current device and
 * opens the episode page on it.
 */
public class EpisodePlayTask implements BottomDialog.ButtonListener {
    public final String contentId;

    public final String playUrl;

    public final Activity activity;

    public final DialogManager owner;

    public EpisodePlayTask(DialogManager owner, Activity activity, String contentId, String playUrl) {
        this.owner = owner;
        this.activity = activity;
        this.contentId = contentId;
        this.playUrl = playUrl;
    }

    @Override
    public void onNegativeClick() {
        DialogManager.getConfirmDialog(owner).dismiss();
    }

    @Override
    public void onPositiveClick() {
        LogUtil.logDebug(DialogManager.TAG, "tv status is  "
            + TvConnectionManager.INSTANCE.getCurrentDeviceStatus());
        if (TvConnectionManager.INSTANCE.isNewDevice()) {
            LogUtil.logDebug(DialogManager.TAG, "current device is changed");
            DialogManager.getConfirmDialog(owner).dismiss();
            DialogManager.forwardShowDeviceChangedDialog(owner, activity);
            return;
        }
        int status = TvConnectionManager.INSTANCE.getCurrentDeviceStatus();
        // Any status other than 1 is handled as a deleted device, so no page is opened.
        if (status != 1) {
            LogUtil.logDebug(DialogManager.TAG, "current device is deleted");
            DialogManager.getConfirmDialog(owner).dismiss();
            owner.showDeviceDeletedDialog(activity, null);
        } else {
            // show loading dialog
            owner.showLoadingDialog(
                activity, AppEnvironment.appContext.getString(R.string.send_command_tips));
            String originEpisodeId = VodHelper.getQueryParam(contentId, "vodid");
            // A missing "vodid" value becomes "" here, so forwardOpenWebPage never receives a null
            // episode id.
            String episodeId = Optional.ofNullable(originEpisodeId).orElse("");
            LogUtil.logWarning(DialogManager.TAG, "current episode " + episodeId);
            DialogManager.forwardOpenWebPage(owner, playUrl, contentId, episodeId);
            DialogManager.getConfirmDialog(owner).dismiss();
            // dismiss loading dialog
            owner.dismissLoadingThenShowError(10000L, DialogManager.getLoadingDialog(owner));
        }
    }
}
