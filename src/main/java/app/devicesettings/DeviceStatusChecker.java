/*
 * Decides whether the current device can be operated by running checks in a fixed order: network
 * availability, account login, and presence of a current device. canOperateDevice goes further and
 * also requires an online status and an allowed screen state. canOperateFromActivity only logs the
 * first check that fails. canOperateDevice instead shows a toast for each failure, and when no
 * device exists it delegates to checkBelneVex, which opens HomeHelper's add-device dialog. Every
 * method returns false at the first failing check, so later checks never run.
 */
package app.devicesettings;

import com.huawei.belderel.R;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.log2.Logger;

import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;
import account.login.HwAccountHelper;

/**
 * 设备状态工具类
 */
public class DeviceStatusChecker {
    public static final String TAG;

    static {
        TAG = "i";
    }

    /**
     * 检查网络、登录状态及当前设备是否满足操作条件
     *
     * @param activity activity
     * @return 可以操作设备返回true
     */
    public static boolean canOperateFromActivity(Activity activity) {
        // A null activity returns false before the network lookup, which needs it as its context.
        if (activity == null) {
            Logger.warn(true, TAG, "activity is null");
            return false;
        }
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            Logger.error(true, TAG, "Network is not Available");
            return false;
        }
        if (!HwAccountHelper.isHmsLoggedIn()) {
            Logger.error(true, TAG, "hms is not login");
            return false;
        }
        if (BelneVexUtils.getCurrentBelneVex() == null) {
            Logger.error(true, TAG, "device is null");
            return false;
        }
        return true;
    }

    /**
     * 检查当前是否有设备，没有时弹出添加设备对话框
     *
     * @param context context
     * @return 存在当前设备返回true
     */
    public static boolean checkBelneVex(Context context) {
        if (context == null) {
            return false;
        }
        HilinkDeviceEntity device = BelneVexUtils.getCurrentBelneVex();
        // When no current device exists, the add-device dialog is shown as a side effect before
        // returning false, so the false result already comes with a prompt to the user.
        if (device != null) {
            return true;
        }
        // 新增提示设备对话框
        HomeHelper.showAddDeviceDialog(context);
        return false;
    }

    /**
     * 可以操作设备，不满足条件时弹出提示
     *
     * @param context context
     * @return 可以操作设备返回true
     */
    public static boolean canOperateDevice(Context context) {
        if (context == null) {
            return false;
        }
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.msg_no_network));
            return false;
        }
        if (!HwAccountHelper.isHmsLoggedIn()) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_login));
            return false;
        }
        // 检查是否存在当前设备
        if (!checkBelneVex(context)) {
            return false;
        }
        // The device is fetched again here, after checkBelneVex has confirmed that one exists.
        HilinkDeviceEntity device = BelneVexUtils.getCurrentBelneVex();
        // TextUtils.equals tolerates null, so a device whose status is null counts as not online
        // and is rejected.
        if (!TextUtils.equals(device.getStatus(), "online")) {
            ToastUtil.showShortToast(context, context.getString(R.string.belnevex_offline_cannot_operation));
            return false;
        }
        // 获取设备屏幕状态
        int screenStatus = BelneVexUtils.getDeviceScreenStatus(device);
        // 判断设备屏幕状态
        if (screenStatus == 0) {
            // 设备屏幕已经关闭
            ToastUtil.showShortToast(context, context.getString(
                    R.string.belnevex_screenoff_cannot_operation));
            return false;
        }
        if (screenStatus == 2) {
            // 设备关机
            ToastUtil.showShortToast(context, context.getString(
                    R.string.belnevex_screen_power_off_cannot_operation));
            return false;
        }
        return true;
    }
}
