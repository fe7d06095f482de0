/*
 * Dialog button handler that dismisses the dialog and then asks the fragment's presenter to select
 * devices. It passes a one-element list holding the fragment's current device together with the
 * device list given at construction. If that constructor list is null, the handler only dismisses
 * the dialog.
 */
package alltools;

import android.app.Dialog;
import android.view.View;

import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.homecommon.ui.view.BaseCustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认是否选择设备的监听器
 */
public class ConfirmDeviceDialogListener implements BaseCustomDialog.ButtonClickListener {
    public final BelneVexFragment presenter;
    public final List devices;

    /**
     * 构造函数
     *
     * @param presenter fragment代理者
     * @param devices   当前的设备列表
     */
    public ConfirmDeviceDialogListener(BelneVexFragment presenter, List devices) {
        this.presenter = presenter;
        this.devices = devices;
    }

    @Override
    public void onClick(Dialog dialog, View view, String phoneId) {
        // 取消弹窗
        if (dialog != null) {
            dialog.dismiss();
        }
        // 如果devices没有设置，就没法进行设备的选择，直接退出
        if (devices == null) {
            return;
        }
        // This local list shadows the field: from here on, devices is the new single-device list
        // and this.devices is the constructor list. The capacity of 10 is only an initial size,
        // and just one element is added.
        List<HilinkDeviceEntity> devices = new ArrayList<>(10);
        devices.add(BelneVexFragment.currentDeviceOf(presenter));
        // 选中设备
        BelneVexFragment.presenterOf(presenter).selectDevices(devices, this.devices, 0);
    }
}
