package controller.listeners;

import app.device.timepicker.TextDialog;

import com.huawei.belnevex.tvcontrollerclient.activity.InnerControllerActivity;

/**
 * 弹框取消
 */
public class DismissCallback extends TextDialog.DialogCallback {
    public final InnerControllerActivity activity;

    public DismissCallback(InnerControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Only confirm is overridden here; it clears the activity's stored dialog reference.
        InnerControllerActivity.setDialog(activity, null);
    }
}
