/*
 * Handles the two buttons of the confirm dialog for opening a vod detail page. Confirm goes on
 * only when the device is not new and DialogManager reports it powered on. It takes the id from
 * vodId, or from the "vodid" query value of playUrl when vodId is empty. With no id, the dialog
 * just closes. Otherwise the loading dialog is shown and the detail page is opened with
 * "&fullscreen=1" appended.
 */
package app.device.dialog;

import com.huawei.belderel.R;
import android.app.Activity;
import android.text.TextUtils;

import app.blur.LogUtil;
import app.blur.TvConnectionManager;
import app.blur.VodHelper;
import app.common.ui.util.AppEnvironment;
import app.home.view.BottomDialog;


/**
 * Button listener of the confirm dialog. On confirm it checks that the current device is
 * powered on and opens the vod detail page.
 */
public class VodPlayTask implements BottomDialog.ButtonListener {
    public final String vodId;

    public final String playUrl;

    public final Activity activity;

    public final DialogManager owner;

    public VodPlayTask(DialogManager owner, Activity activity, String vodId, String playUrl) {
        this.owner = owner;
        this.activity = activity;
        this.vodId = vodId;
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
            DialogManager.getConfirmDialog(owner).dismiss();
            DialogManager.forwardShowDeviceChangedDialog(owner, activity);
            return;
        }
        // The power check runs after the device-change check; when it fails, only the confirm
        // dialog is closed here.
        boolean isTvOn = DialogManager.forwardCheckDeviceState(owner, activity);
        if (!isTvOn) {
            DialogManager.getConfirmDialog(owner).dismiss();
            LogUtil.logDebug(DialogManager.TAG, "current device is not power on");
            return;
        }
        String id = vodId;
        // vodId is used when set; playUrl is parsed only as a fallback, and only when it is
        // non-empty.
        if (TextUtils.isEmpty(id) && !TextUtils.isEmpty(playUrl)) {
            id = VodHelper.getQueryParam(playUrl, "vodid");
        }
        if (TextUtils.isEmpty(id)) {
            DialogManager.getConfirmDialog(owner).dismiss();
            return;
        }
        // show loading dialog
        owner.showLoadingDialog(
            activity, AppEnvironment.appContext.getString(R.string.send_command_tips));
        // For id "123" this yields "123&fullscreen=1"; playUrl is still passed separately.
        String url = new StringBuilder().append(id)
            .append("&fullscreen=1").toString();
        VodHelper.openVodDetail(activity, url, playUrl, false, true);
        DialogManager.getConfirmDialog(owner).dismiss();
        // dismiss loading dialog
        owner.dismissLoadingThenShowError(10000L, DialogManager.getLoadingDialog(owner));
    }
}
