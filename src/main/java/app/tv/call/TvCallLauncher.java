/*
 * Starts a housekeeping video call to the current TV device, either directly from a given UDID or
 * after a registration guide returns. onRegisterGuideResult gets the UDID through
 * getCurrentTvDeviceUdid, which returns an empty string when either lookup step fails, and only
 * then hands it with the activity to the contact call manager. Both call paths log the result that
 * the manager's callback delivers.
 */
package app.tv.call;

import android.app.Activity;
import android.text.TextUtils;

import app.contact.detail.ContactCallManager;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

/**
 * 电视版视频通话启动工具类
 * 功能：处理注册引导结果、启动电视设备视频通话
 */
public class TvCallLauncher {
    public static final String logTag = "b";

    /**
     * 处理注册引导结果
     *
     * 根据注册引导的结果决定是否启动视频通话
     *
     * @param activity 调用此方法的Activity上下文
     * @param requestCode 请求码，仅处理10000
     * @param resultCode 结果码，RESULT_OK表示注册成功
     */
    public static void onRegisterGuideResult(Activity activity, int requestCode, int resultCode) {
        if (activity == null) {
            return;
        }
        // Any other request code is ignored without logging, and a cancelled or failed guide only
        // logs a warning.
        if (requestCode == 10000) {
            if (resultCode != Activity.RESULT_OK) {
                LogUtil.w(logTag, "Register Guide Failed, User canceled");
                return;
            }
            // 获取当前电视设备的UDID
            String tvDeviceUdid = getCurrentTvDeviceUdid();
            // An empty UDID means the current device or its UDID was missing, so the user sees a
            // short toast on the application context instead of a call.
            if (TextUtils.isEmpty(tvDeviceUdid)) {
                LogUtil.e(logTag, "Get current Device Id failed!");
                ToastUtil.showShortToast(BaseApplication.sContext, R.string.error_call_housekeeping_failed);
                return;
            }
            // 启动到电视的视频通话
            ContactCallManager.getInstance().startHousekeepingCall(activity, tvDeviceUdid, result -> LogUtil.i(logTag, "After start CallActivity, Result:" + result));
        }
    }

    /**
     * 直接使用电视设备的UDID启动视频通话
     *
     * @param activity 调用此方法的Activity上下文
     * @param tvDeviceUdid 设备UDID
     */
    public static void startCall(Activity activity, String tvDeviceUdid) {
        // The UDID is passed through as given, so callers that need the current device resolve it
        // with getCurrentTvDeviceUdid first.
        ContactCallManager.getInstance().startHousekeepingCall(activity, tvDeviceUdid, result -> LogUtil.i(logTag, "After start CallActivity, Result:" + result));
    }

    /**
     * Returns the current device's UDID, or an empty string when the device entity is missing or
     * its UDID is null or empty. It never returns null, so callers can test the result with
     * TextUtils.isEmpty.
     */
    public static String getCurrentTvDeviceUdid() {
        HilinkDeviceEntity belneVexEntity = BelneVexUtils.getCurrentBelneVex();
        if (belneVexEntity == null) {
            LogUtil.e(logTag, "BelneVexUtils.getCurrentBelneVex() is null");
            return "";
        }
        String udid = BelneVexUtils.getTvDeviceUdid(belneVexEntity);
        if (TextUtils.isEmpty(udid)) {
            LogUtil.e(logTag, "Get Tv Device Udid Failed");
            return "";
        }
        return udid;
    }
}
