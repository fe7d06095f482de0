/*
 * Dialog callback for MineQuickAddDeviceActivity. Confirming returns the screen to its first step,
 * and cancelling switches to MineAddDeviceActivity.
 */
package app.belderel.listener;

import android.content.Intent;

import app.device.timepicker.TextDialog;

import com.huawei.belderel.launchersdkaddon.ui.activity.MineAddDeviceActivity;
import com.huawei.belderel.launchersdkaddon.ui.activity.MineQuickAddDeviceActivity;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

/**
 * 快速添加设备状态对话框监听器
 */
public class MineQuickAddStateListener extends TextDialog.DialogCallback {
    public final MineQuickAddDeviceActivity quickAddActivity;

    public MineQuickAddStateListener(MineQuickAddDeviceActivity activity) {
        this.quickAddActivity = activity;
    }

    @Override
    public void onConfirm() {
        // Setting step 0, hiding the progress with 8 (View.GONE) and then updating the step view
        // puts the screen back at its first step.
        MineQuickAddDeviceActivity.setCurrentStep(quickAddActivity, 0);
        MineQuickAddDeviceActivity.getConnectingProgress(quickAddActivity).setVisibility(8);
        MineQuickAddDeviceActivity.callUpdateStepView(quickAddActivity);
    }

    @Override
    public void onCancel() {
        // The intent is built against BaseActivity.currentActivity but started from the quick-add
        // activity, which then finishes so that it does not stay in the back stack.
        Intent intent = new Intent();
        intent.setClass(BaseActivity.currentActivity, MineAddDeviceActivity.class);
        quickAddActivity.startActivity(intent);
        quickAddActivity.finish();
    }
}
