/*
 * Checks, in a fixed order, whether the message board can be opened for a remote device: the
 * arguments are valid, the user is logged in, the device is known and supports messages, a contact
 * exists for it, both phone numbers are present, and READ_PHONE_STATE is then requested. Each
 * failed check reports 1 to the caller's callback and stops; most failures show a toast, and the
 * phone number failures show a dialog. Success never comes directly from callMessageBoard: it
 * reaches the callback only through CallPermissionListener.onGranted, which reports 0. One shared
 * instance is created lazily under instanceLock.
 */
package app.videocall.messageboard;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import app.dralador.CallDeviceLookup;

import com.huawei.caas.voipmgr.common.ProfileEntity;
import com.huawei.belderel.R;
import com.huawei.belnevex.videocall.call.CallApi;
import com.huawei.belnevex.videocall.util.PermissionRequester;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.database.table.CallDevice;
import com.huawei.belnevex.videocallshare.login.DeviceInfoManager;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.EnContactInfoUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;

import java.util.Objects;
import java.util.Optional;

public class CallMessageBoardManager {
    public static final String TAG = "e";
    /**
     * Lock object for getInstance, so concurrent first calls build only one manager.
     */
    public static final Object instanceLock = new Object();
    public static CallMessageBoardManager instance;

    /**
     * Passed to PermissionRequester as the final step of callMessageBoard.
     */
    public String[] requiredPermissions = new String[] { Manifest.permission.READ_PHONE_STATE};
    /**
     * OperationResultCallback
     */
    public interface OperationResultCallback {
        /**
         * onResult
         *
         * @param resultCode the operater result code, 0 means success, not 0 means fail
         */
        void onResult(int resultCode);
    }

    /**
     * getInstance
     *
     * @return CallMessageBoardManager
     */
    public static CallMessageBoardManager getInstance() {
        // The check and creation sit inside one synchronized block, so two threads cannot both see
        // null and create two instances.
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new CallMessageBoardManager();
            }
            return instance;
        }
    }

    /**
     * callMessageBoard
     *
     * @param currentActivity currentActivity
     * @param deviceId deviceId
     * @param callback callback
     */
    public void callMessageBoard(
            Activity currentActivity,
            String deviceId,
            OperationResultCallback callback) {
        LogUtil.d(TAG, "start callMessageBoard");
        // A null activity or an empty device id fails at once with the generic launch-failed
        // toast.
        if (currentActivity == null || TextUtils.isEmpty(deviceId)) {
            LogUtil.e(TAG, "Invalid parameter");
            operateDialResult(true, R.string.error_launch_message_board_failed, false, callback);
            return;
        }
        if (!LoginCommIdManager.isLoginSuccessAndShowToast()) {
            LogUtil.e(TAG, "not login");
            operateDialResult(true, R.string.error_launch_message_board_failed, false, callback);
            return;
        }
        // An empty Optional means no CallDevice is known for this id, which is reported as a
        // generic launch failure.
        Optional<CallDevice> optCallDevice = CallDeviceLookup.getRemoteDevice(deviceId);
        if (!optCallDevice.isPresent()) {
            LogUtil.error(TAG, "Get callDevice is failed");
            operateDialResult(true, R.string.error_launch_message_board_failed, false, callback);
            return;
        }
        CallDevice callDevice = optCallDevice.get();
        LogUtil.debug(CallDeviceLookup.TAG, "Start isSupportMessage");
        boolean isMessageSupported;
        if (Objects.isNull(callDevice)) {
            LogUtil.error(CallDeviceLookup.TAG, "callDevice is null");
            isMessageSupported = false;
        } else {
            Optional<ProfileEntity> optProfile = CallDeviceLookup.getUserProfile(callDevice);
            if (!optProfile.isPresent()) {
                LogUtil.error(CallDeviceLookup.TAG, "profileEntity is null");
                isMessageSupported = false;
            } else {
                ProfileEntity profileEntity = optProfile.get();
                // An explicit receive-message flag wins. Only when it is false is the service mask
                // consulted.
                if (profileEntity.isSupportRecvMessage()) {
                    LogUtil.info(CallDeviceLookup.TAG, "isSupportMessage result: true");
                    isMessageSupported = true;
                } else {
                    Long supportMessageService = profileEntity.getSupportMessageService();
                    // Worked example: a mask of 6 (binary 110) ANDed with 2 gives 2, so messages
                    // are supported; a mask of 5 (binary 101) gives 0, so they are not. A null
                    // mask counts as unsupported.
                    if (supportMessageService != null) {
                        // the 0x2 flag of the service mask marks message support
                        isMessageSupported = (supportMessageService.longValue() & 2L) != 0L;
                        LogUtil.info(CallDeviceLookup.TAG, "isSupportMessage result: " + isMessageSupported);
                    } else {
                        LogUtil.error(CallDeviceLookup.TAG, "supportMessageService is null");
                        isMessageSupported = false;
                    }
                }
            }
        }
        // This case uses its own message string so the user can tell an unsupported device from
        // other failures.
        if (!isMessageSupported) {
            LogUtil.error(TAG, "The current device does not support the message");
            operateDialResult(
                    true,
                    R.string.error_launch_message_board_failed_when_unsupported_message,
                    false,
                    callback);
            return;
        }
        Optional<EnContactInfo> opt =
                EnContactInfoUtil.switchDeviceToContactOfMessageBoard(callDevice);
        // A contact whose status is 0 is treated the same as no contact at all.
        if (!opt.isPresent() || opt.get()
                .getContactStatus() == 0) {
            LogUtil.e(TAG, "query own contact by udid failed");
            operateDialResult(true, R.string.dial_error_local_device_not_found, false, callback);
            return;
        }
        EnContactInfo enContactInfo = opt.get();

        LogUtil.debug(TAG, "checkPhoneNumber");
        boolean isPhoneNumberValid = false;
        // The phone number checks show a dialog instead of a toast, so operateDialResult is called
        // with showToast false and resId 0, and the caller only receives 1. The local number is
        // checked first; the contact's bound number is checked only when a local number exists.
        if (TextUtils.isEmpty(DeviceInfoManager.getPhoneNumberFromLocal())) {
            LogUtil.error(TAG, "checkPhoneNumber result: local phone number is empty");
            CallApi.showNoPhoneNumberDialog(currentActivity);
            operateDialResult(false, 0, false, callback);
        } else if (Objects.nonNull(enContactInfo) && TextUtils.isEmpty(enContactInfo.getPhoneNumber())) {
            LogUtil.error(TAG, "checkPhoneNumber result: bind phone number is empty");
            new CommCustomDialog.Builder(currentActivity).setCancelable(false)
                    .setTitle(R.string.no_phone_number_dialog_title)
                    .setMsg(R.string.error_launch_message_board_failed_when_no_number)
                    .setCancelButtonClickListener(R.string.btn_relink_ok, (dialog, view, content) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }).create().show();
            operateDialResult(false, 0, false, callback);
        } else {
            isPhoneNumberValid = true;
        }

        // Every path that reaches this return has already reported 1 through operateDialResult, so
        // nothing more is sent.
        if (!isPhoneNumberValid) {
            LogUtil.error(TAG, "phone number is not binding or empty");
            return;
        }

        // No result is sent here. The callback travels inside the listener and is answered when
        // PermissionRequester reports a grant (0) or a denial (1).
        PermissionRequester.getInstance().request(requiredPermissions, new CallPermissionListener(this, callback));
    }

    /**
     * Shows a long toast of resId only when showToast is true, then maps isSuccess to result code
     * 0 and failure to 1; no other codes are produced here. A null callback still gets the toast
     * but receives no result.
     */
    public final void operateDialResult(
            boolean showToast, int resId, boolean isSuccess, OperationResultCallback callback) {
        LogUtil.d(TAG, "start operateDialResult");
        if (showToast) {
            ToastUtil.showLongToast(BaseApplication.sContext, resId);
        }
        if (callback != null) {
            if (isSuccess) {
                callback.onResult(0);
            } else {
                callback.onResult(1);
            }
        }
    }

    /**
     * An internal helper method that dispatches the result.
     */
    public static void dispatchDialResult(
            CallMessageBoardManager instance,
            boolean showToast,
            int resId,
            boolean isSuccess,
            OperationResultCallback callback) {
        // A null instance throws NullPointerException here; CallPermissionListener passes the
        // manager it was built with.
        instance.operateDialResult(showToast, resId, isSuccess, callback);
    }
}
