/*
 * Dialog callbacks for the quick-add page: confirming resets the add flow to step 0, hides the
 * connecting-device corner and redraws the step, while cancelling opens the manual add-device page
 * and finishes this one.
 */
package app.mine;

import android.content.Intent;
import android.view.View;

import app.device.timepicker.TextDialog;

import com.huawei.belderel.mine.MineAddDeviceActivity;
import com.huawei.belderel.mine.MineQuickAddDeviceActivity;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

/**
 * 快速添加设备弹框回调
 */
public class QuickAddNavigationCallback extends TextDialog.DialogCallback {
    public final MineQuickAddDeviceActivity activity;

    public QuickAddNavigationCallback(MineQuickAddDeviceActivity mineQuickAddDeviceActivity) {
        this.activity = mineQuickAddDeviceActivity;
    }

    //确认
    @Override
    public void onConfirm() {
        MineQuickAddDeviceActivity.accessSetStep(this.activity, 0);
        MineQuickAddDeviceActivity.accessConnectingDeviceCorner(this.activity).setVisibility(View.GONE);
        // The step is set before this call so the redraw shows step 0.
        MineQuickAddDeviceActivity.accessUpdateStep(this.activity);
    }

    //取消
    @Override
    public void onCancel() {
        Intent intent = new Intent();
        // The intent's source class comes from the current foreground activity, but this page is
        // the one that starts it.
        intent.setClass(BaseActivity.currentActivity, MineAddDeviceActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
