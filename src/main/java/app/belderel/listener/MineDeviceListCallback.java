/*
 * Handles the result of the device list query for MineActivity. A failed query is only logged. A
 * successful one matters only when no current device is set: the returned data is then converted
 * to HilinkDeviceEntity objects and passed to MineActivity.selectCurrentDevice so that one device
 * is chosen.
 */
package app.belderel.listener;

import app.log2.Logger;
import app.common.util.ObjectConverter;
import app.device.callback.ResultCallback;

import com.huawei.belderel.launchersdkaddon.ui.activity.MineActivity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.util.List;

/**
 * 设备列表查询回调
 */
public class MineDeviceListCallback implements ResultCallback {
    public final MineActivity mineActivity;

    public MineDeviceListCallback(MineActivity activity) {
        this.mineActivity = activity;
    }

    @Override
    public void onResult(int errorCode, String errorStr, Object data) {
        if (errorCode != 0) {
            Logger.logInfo(true, MineActivity.TAG, new Object[]{" getDeviceList fail"});
            return;
        }
        Logger.logInfo(true, MineActivity.TAG, new Object[]{" getDeviceList Success"});
        // An existing current device is kept, and the returned list is ignored.
        if (BelneVexUtils.getCurrentBelneVex() != null) {
            return;
        }
        Logger.logInfo(true, MineActivity.TAG, new Object[]{"currentDevice is null,need to re-set"});
        List<HilinkDeviceEntity> deviceList = ObjectConverter.toList(data, HilinkDeviceEntity.class);
        // Data that is not a List is dropped without selecting a device.
        if (!(data instanceof List)) {
            return;
        }
        MineActivity.selectCurrentDevice(mineActivity, deviceList);
    }
}
