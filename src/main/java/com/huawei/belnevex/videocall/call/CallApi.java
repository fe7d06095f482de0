/*
 * Starts outgoing calls. newCall checks the contact list, the login and a locally stored phone
 * number. It then dials at once if the app id and RTC token are valid, or otherwise requests a
 * token first and dials from a Handler callback. dial asks VoipCallManager for a session and, on
 * success, opens CallActivity with that session id. Every outcome of newCall goes through
 * operateDialResult, which can show a toast and reports DIAL_RESULT_SUCCESS or DIAL_RESULT_FAILED
 * to the caller's callback, if there is one.
 */
package com.huawei.belnevex.videocall.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import app.common.util.GeneralUtils;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocall.setting.ReLinkNumberActivity;
import com.huawei.belnevex.videocallshare.call.CallInfo;
import com.huawei.belnevex.videocallshare.call.CallInfo.RemoteCallInfo;
import com.huawei.belnevex.videocallshare.call.VoipCallManager;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.login.DeviceInfoManager;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.DeviceUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;

import java.util.ArrayList;

public class CallApi {
    public static final String TAG = CallApi.class.getSimpleName();

    /**
     * Only call types 0 and 1 are dialed; any other type fails without a toast. A return of -1
     * from the manager means failure and shows a toast. Any other value is taken as the session id
     * for the call screen, so 5 opens CallActivity for session 5.
     */
    public static int dial(int callType, ArrayList<RemoteCallInfo> remoteCallInfoList, boolean isCallForAdd) {
        LogUtil.d(TAG, "dial callType " + callType);
        if (callType != 1 && callType != 0) {
            return DialResultCallback.DIAL_RESULT_FAILED;
        }

        int ret = VoipCallManager.getInstance().dial(callType, remoteCallInfoList, isCallForAdd);
        if (ret == -1) {
            ToastUtil.showLongToast(BaseApplication.sContext, R.string.call_fail);
            return DialResultCallback.DIAL_RESULT_FAILED;
        }

        newCallActivityTypeCall(callType, ret, remoteCallInfoList);
        return DialResultCallback.DIAL_RESULT_SUCCESS;
    }

    /**
     * Builds a one-entry remote list from the contact. The entry gets HICALL_TYPE for private
     * device types and SHARE_TYPE otherwise, while the dial type passed on is the contact's call
     * capability. The local camera is turned on unless disableVideo is true. disableVideo is also
     * forwarded as the third argument, which dial receives as isCallForAdd.
     */
    public static void newCall(EnContactInfo enContactInfo, boolean disableVideo, DialResultCallback dialResultCallback) {
        LogUtil.d(TAG, "newCall EnContactInfo");
        if (enContactInfo == null) {
            operateDialResult(true, R.string.call_fail, DialResultCallback.DIAL_RESULT_FAILED, dialResultCallback);
            return;
        }
        int callType = CallInfo.SHARE_TYPE;
        if (DeviceUtil.isPrivateDeviceType(enContactInfo.getCallDeviceType())) {
            callType = CallInfo.HICALL_TYPE;
        }
        VoipCallManager.getInstance().enableLocalCamera(!disableVideo);
        ArrayList<RemoteCallInfo> remoteCallInfoList = new ArrayList<>(0);
        remoteCallInfoList.add(new RemoteCallInfo(enContactInfo.getCallContactCommid(), enContactInfo.getPhoneNumber(), callType, enContactInfo.getCallDeviceType(), enContactInfo.getNickName()));
        newCall(enContactInfo.getCallCapability(), remoteCallInfoList, disableVideo, dialResultCallback);
    }

    /**
     * Packs the session id, call type and remote list into one bundle under the CallActivityBundle
     * extra. NEW_TASK is needed because the activity is started from the application rather than
     * from an Activity.
     */
    public static void newCallActivityTypeCall(int callType, int sessionId, ArrayList<RemoteCallInfo> remoteCallInfoList) {
        Bundle bundle = new Bundle();
        bundle.putString("CallActivityIntentType", "Call");
        bundle.putInt("SessionId", sessionId);
        bundle.putInt("callType", callType);
        bundle.putParcelableArrayList("RemoteContact", remoteCallInfoList);
        Intent callIntent = new Intent(BaseApplication.sContext, CallActivity.class);
        callIntent.putExtra("CallActivityBundle", bundle);
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GeneralUtils.startActivitySafe(TAG, BaseApplication.sApplication, callIntent);
    }

    /**
     * The toast and the callback are independent: the toast shows only when asked for, and a null
     * callback simply skips reporting.
     */
    public static void operateDialResult(boolean isNeedToastError, int errorResourceId, int dialResultType, DialResultCallback dialResultCallback) {
        if (isNeedToastError) {
            ToastUtil.showLongToast(BaseApplication.sContext, errorResourceId);
        }

        if (dialResultCallback != null) {
            dialResultCallback.onDialResult(dialResultType);
        }
    }

    /**
     * A null context only logs. The dialog cannot be cancelled by back or outside taps, so the
     * user must pick cancel or confirm. Confirm closes it and opens ReLinkNumberActivity.
     */
    public static void showNoPhoneNumberDialog(Context context) {
        LogUtil.d(TAG, "showNoPhoneNumberDialog");
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return;
        }

        CommCustomDialog dialog = new CommCustomDialog.Builder(context)
                .setTitle(R.string.no_phone_number_dialog_title)
                .setMsg(R.string.no_phone_number_dialog_text)
                .setCancelable(false)
                .setCancelButtonClickListener(R.string.no_phone_number_dialog_cancel, (dialogInterface, i, s) -> {
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                })
                .setOkButtonClickListener(R.string.no_phone_number_dialog_confirm, (dialogInterface, i, s) -> {
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }

                    Intent intent = new Intent(context, ReLinkNumberActivity.class);
                    // Non-Activity context, calling startActivity requires adding NEW_TASK.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    GeneralUtils.startActivitySafe(TAG, context, intent);
                })
                .create();

        // Outside an Activity the dialog is shown as an overlay window.
        Window window = dialog.getWindow();
        if (window != null && !(context instanceof Activity)) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        dialog.show();
    }

    public static void newCall(int callType, ArrayList<RemoteCallInfo> remoteCallInfoLists, boolean isLiveView, DialResultCallback dialResultCallback) {
        LogUtil.d(TAG, "newCall remoteCallInfoList");
        // A null or empty list fails with a toast. A failed login check reports failure without
        // any toast from this method.
        if (remoteCallInfoLists == null || remoteCallInfoLists.size() == 0) {
            operateDialResult(true, R.string.call_fail, DialResultCallback.DIAL_RESULT_FAILED, dialResultCallback);
            return;
        }
        if (!LoginCommIdManager.isLoginSuccessAndShowToast()) {
            operateDialResult(false, 0, DialResultCallback.DIAL_RESULT_FAILED, dialResultCallback);
            return;
        }
        // Without a local phone number, ask the user to link one.
        if (TextUtils.isEmpty(DeviceInfoManager.getPhoneNumberFromLocal())) {
            CallApi.showNoPhoneNumberDialog(BaseApplication.sContext);
            // No call is placed here, yet the callback still receives DIAL_RESULT_SUCCESS, so the
            // result alone does not tell a caller whether a call started.
            operateDialResult(false, 0, DialResultCallback.DIAL_RESULT_SUCCESS, dialResultCallback);
            return;
        }

        // Dial directly when the app id and RTC token are valid, otherwise fetch a token first.
        if (VoipCallManager.getInstance().isAppIdAndRtcTokenValid()) {
            int ret = CallApi.dial(callType, remoteCallInfoLists, isLiveView);
            operateDialResult(false, 0, ret, dialResultCallback);
        } else {
            // Handler(Callback) binds to the calling thread's Looper, so newCall must run on a
            // thread that has one, and the callback runs on that same thread. Message 294 dials
            // and reports dial's result; 295, like any other what value, reports failure with a
            // toast. Returning true marks each message as handled.
            Handler handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 294:
                            int ret = CallApi.dial(callType, remoteCallInfoLists, isLiveView);
                            operateDialResult(false, 0, ret, dialResultCallback);
                            LogUtil.d(TAG, "newCall MSG_GET_RTN_TOKEN_SUC");
                            break;
                        case 295:
                            operateDialResult(true, R.string.call_fail, DialResultCallback.DIAL_RESULT_FAILED, dialResultCallback);
                            LogUtil.d(TAG, "newCall MSG_GET_RTN_TOKEN_FAILED");
                            break;
                        default:
                            operateDialResult(true, R.string.call_fail, DialResultCallback.DIAL_RESULT_FAILED, dialResultCallback);
                            break;
                    }
                    return true;
                }
            });
            VoipCallManager.getInstance().getRtnTokenForCall(handler, remoteCallInfoLists);
        }
    }

    /**
     * The result codes match dial's return values, so dial's result can be passed straight to
     * onDialResult.
     */
    public interface DialResultCallback {
        /**
         * The call is successful.
         */
        int DIAL_RESULT_SUCCESS = 0;

        /**
         * The call failed.
         */
        int DIAL_RESULT_FAILED = 1;

        /**
         * Call Finish callback.
         *
         * @param dialResult the result of the call.
         */
        void onDialResult(int dialResult);
    }
}
