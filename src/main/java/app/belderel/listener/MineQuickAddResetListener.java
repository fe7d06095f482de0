package app.belderel.listener;

import app.device.timepicker.TextDialog;

import com.huawei.belderel.launchersdkaddon.ui.activity.MineQuickAddDeviceActivity;

/**
 * 快速添加设备重置对话框监听器
 */
public class MineQuickAddResetListener extends TextDialog.DialogCallback {
    public final MineQuickAddDeviceActivity quickAddActivity;

    public MineQuickAddResetListener(MineQuickAddDeviceActivity activity) {
        this.quickAddActivity = activity;
    }

    /**
     * Confirm resets to step 0, hides the progress (8 is View.GONE) and redraws the steps; cancel
     * is not overridden here.
     */
    @Override
    public void onConfirm() {
        MineQuickAddDeviceActivity.setCurrentStep(quickAddActivity, 0);
        MineQuickAddDeviceActivity.getConnectingProgress(quickAddActivity).setVisibility(8);
        MineQuickAddDeviceActivity.callUpdateStepView(quickAddActivity);
    }
}
