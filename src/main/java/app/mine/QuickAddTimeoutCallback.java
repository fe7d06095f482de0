/*
 * Dialog callback whose confirm returns the quick-add page to step 0, hides its connecting-device
 * corner and redraws the step; cancel keeps the behaviour inherited from
 * TextDialog.DialogCallback.
 */
package app.mine;

import android.view.View;

import app.device.timepicker.TextDialog;

import com.huawei.belderel.mine.MineQuickAddDeviceActivity;

/**
 * 弹框回调，重置添加步骤
 */
public class QuickAddTimeoutCallback extends TextDialog.DialogCallback {
    public final MineQuickAddDeviceActivity activity;

    public QuickAddTimeoutCallback(MineQuickAddDeviceActivity mineQuickAddDeviceActivity) {
        this.activity = mineQuickAddDeviceActivity;
    }

    @Override
    public void onConfirm() {
        MineQuickAddDeviceActivity.accessSetStep(this.activity, 0);
        MineQuickAddDeviceActivity.accessConnectingDeviceCorner(this.activity).setVisibility(View.GONE);
        MineQuickAddDeviceActivity.accessUpdateStep(this.activity);
    }
}
