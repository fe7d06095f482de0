/*
 * Entry points that open HwMessageBoardActivity for a device once
 * CallMessageBoardManager.callMessageBoard reports 0. handleActivityResult resumes after the
 * activity result for request code 10001 comes back as RESULT_OK, and it finds the device through
 * getCurrentDeviceId. startMessageBoard takes the device id directly. A result of 1 is only
 * logged, and any other code is also only logged.
 */
package app.videocall.messageboard;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.belderel.R;
import com.huawei.belnevex.message.activity.HwMessageBoardActivity;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.util.Objects;

public final class MessageBoardLauncher {
    public static final String TAG = "c";

    /**
     * handleActivityResult
     *
     * @param activity activity
     * @param requestCode requestCode
     * @param resultCode resultCode
     */
    public static void handleActivityResult(Activity activity, int requestCode, int resultCode) {
        LogUtil.d(TAG, "start onActivityResult: " + requestCode);
        // Results for other request codes are left alone, as is any call with a null activity.
        if (Objects.isNull(activity) || requestCode != 10001) {
            return;
        }
        // A canceled or otherwise non-OK result stops quietly, with a warning log and no toast.
        if (resultCode != Activity.RESULT_OK) {
            LogUtil.w(TAG, "Register Guide Failed, User canceled");
            return;
        }
        // getCurrentDeviceId returns an empty string, never null, on failure, so an empty check
        // covers every failure case.
        String deviceId = MessageBoardLauncher.getCurrentDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.e(TAG, "Get current Device Id failed!");
            ToastUtil.showShortToast(
                    BaseApplication.sContext, R.string.error_launch_message_board_failed);
            return;
        }

        LogUtil.i(TAG, "start startMessageBoardActivity");
        // The launch happens inside the callback, so it waits for the permission answer that ends
        // callMessageBoard. The lambda keeps activity and deviceId for that later moment.
        CallMessageBoardManager.getInstance().callMessageBoard(activity, deviceId, (result) -> {
            switch (result) {
                case 0: {
                    LogUtil.i(TAG, "Start target activity, result: success.");
                    HwMessageBoardActivity.launch(activity, deviceId);
                    break;
                }
                case 1: {
                    LogUtil.e(TAG, "Start target activity, result: failed.");
                    break;
                }
                default: {
                    LogUtil.i(TAG, "Start target activity, result: " + result);
                    break;
                }
            }
        });
    }

    /**
     * startMessageBoard
     *
     * @param activity activity
     * @param deviceId deviceId
     */
    public static void startMessageBoard(Activity activity, String deviceId) {
        LogUtil.i(TAG, "start startMessageBoardActivity");
        // There is no device id check here; callMessageBoard itself rejects a null activity or an
        // empty id with a toast and result 1.
        CallMessageBoardManager.getInstance().callMessageBoard(activity, deviceId, (result) -> {
            switch (result) {
                case 0: {
                    LogUtil.i(TAG, "Start target activity, result: success.");
                    HwMessageBoardActivity.launch(activity, deviceId);
                    break;
                }
                case 1: {
                    LogUtil.e(TAG, "Start target activity, result: failed.");
                    break;
                }
                default: {
                    LogUtil.i(TAG, "Start target activity, result: " + result);
                    break;
                }
            }
        });
    }

    /**
     * Reads the current BelneVex device entity and returns its TV device udid. It returns "" when
     * either the entity or the udid is missing.
     */
    public static String getCurrentDeviceId() {
        LogUtil.d(TAG, "start getCurrentDeviceId");
        HilinkDeviceEntity belnevexVisionInfo = BelneVexUtils.getCurrentBelneVex();
        if (Objects.isNull(belnevexVisionInfo)) {
            LogUtil.e(TAG, "BelneVexUtils.getCurrentBelneVex() is null");
            return "";
        }
        String deviceId = BelneVexUtils.getTvDeviceUdid(belnevexVisionInfo);
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.e(TAG, "Get Tv Device Udid Failed");
            return "";
        }
        return deviceId;
    }
}
