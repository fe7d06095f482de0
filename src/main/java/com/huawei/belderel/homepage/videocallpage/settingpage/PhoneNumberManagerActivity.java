/*
 * Lists the contact phone numbers bound to this device and lets the user delete one. A delete runs
 * through showDeleteDialog, DeviceInfoManager.modifyContactNum and DeviceInfoHandler. On success,
 * HiCallLoginManager fetches the own-device list, and HiCallLoginHandler then stores the TV
 * device's number, may reopen the delete dialog for a pending number, and reloads the list. A
 * blocking loading dialog covers each request; handleDeleteResult closes it on failure and
 * refreshContactNumbers closes it otherwise. Static accessors give the handlers and
 * PhoneNumberManagerListener access to the activity's state.
 */
package com.huawei.belderel.homepage.videocallpage.settingpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import app.blur.WeakHandler;
import app.videocall.settings.PhoneNumberManagerAdapter;
import app.videocall.settings.PhoneNumberManagerListener;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocall.common.DefaultStatusBarActivity;
import com.huawei.belnevex.videocall.common.VideoCallSwitchDialog;
import com.huawei.belnevex.videocallshare.database.table.CallDevice;
import com.huawei.belnevex.videocallshare.hms.HmsInfo;
import com.huawei.belnevex.videocallshare.login.DeviceInfoManager;
import com.huawei.belnevex.videocallshare.login.HiCallLoginManager;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.DeviceUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.belnevex.videocallshare.util.TextUtil;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;

import java.util.List;
import java.util.Objects;

/**
 * 联系人设置页面
 */

public class PhoneNumberManagerActivity extends DefaultStatusBarActivity {
    public static final String TAG = "PhoneNumberManagerActivity";
    /**
     * Set by onActivityResult for request code 1 with result code 1, and consumed once in
     * onResume, which then refetches the own-device list.
     */
    public boolean needRefresh = false;

    public Context context;
    public PhoneNumberManagerAdapter adapter;

    public HiCallLoginManager hiCallLoginManager;
    public DeviceInfoManager deviceInfoManager;
    public VideoCallSwitchDialog loadingDialog;
    /**
     * A snapshot read from DeviceInfoManager. It is replaced in refreshContactNumbers and handed
     * to the adapter each time.
     */
    public List<String> contactNumbers;

    /**
     * When this is true as an own-device fetch succeeds, the delete dialog opens for
     * pendingPhoneNumber. showDeleteDialog clears both fields first, so this happens once per
     * request.
     */
    public boolean pendingUpdate = false;
    public String pendingPhoneNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate");
        setContentView(R.layout.activity_phone_number_manager);
        context = this;
        // Each manager posts its results to its own handler bound to this activity. The listener
        // argument is passed as null.
        hiCallLoginManager = new HiCallLoginManager(new HiCallLoginHandler(this, null));
        deviceInfoManager = new DeviceInfoManager(new DeviceInfoHandler(this, null));
        ImageView backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(view -> finish());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView contentLv = findViewById(R.id.rv_content);
        contentLv.setLayoutManager(layoutManager);
        contentLv.setNestedScrollingEnabled(false);
        contactNumbers = DeviceInfoManager.getDeviceContactNumber();
        adapter = new PhoneNumberManagerAdapter(context, contactNumbers);
        contentLv.setAdapter(adapter);
        // The listener receives this activity and reaches its fields through the static methods
        // below.
        adapter.listener = new PhoneNumberManagerListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult:" + requestCode + "|" + resultCode);
        if (requestCode == 1 && resultCode == 1) {
            needRefresh = true;
            // Result code 1 is passed on to this page's own caller as well.
            setResult(1);
        }
    }

    public static Context getPageContext(PhoneNumberManagerActivity activity) {
        return activity.context;
    }

    public static HiCallLoginManager getHiCallLoginManager(PhoneNumberManagerActivity activity) {
        return activity.hiCallLoginManager;
    }

    public static void showLoading(PhoneNumberManagerActivity activity) {
        activity.startLoading();
    }

    /**
     * Returns the value it stores, so callers can use the call inline.
     */
    public static boolean setPendingUpdate(PhoneNumberManagerActivity activity, boolean pendingUpdate) {
        activity.pendingUpdate = pendingUpdate;
        return pendingUpdate;
    }

    public static String setPendingPhoneNumber(PhoneNumberManagerActivity activity, String phoneNumber) {
        activity.pendingPhoneNumber = phoneNumber;
        return phoneNumber;
    }

    /**
     * Checks phoneNumber against a fresh read of the bound numbers, not the list on screen. A
     * number no longer bound only gets a toast. With exactly one bound number, a dialog with a
     * single button that merely closes it is shown, so the last number is never deleted here.
     * Otherwise, for example with ["A","B"] and deleting "A", a non-cancelable confirm dialog runs
     * the delete on OK.
     */
    public static void showDeleteDialog(PhoneNumberManagerActivity activity, String phoneNumber) {
        // Pending state is cleared first, so a call made from HiCallLoginHandler for a pending
        // number does not repeat on the next successful fetch.
        activity.pendingUpdate = false;
        activity.pendingPhoneNumber = "";
        List<String> contactNumbers = DeviceInfoManager.getDeviceContactNumber();
        if (!contactNumbers.contains(phoneNumber)) {
            ToastUtil.showLongToast(activity.context, R.string.delete_unbinded_numer);
            return;
        }

        if (Objects.nonNull(contactNumbers) && contactNumbers.size() == 1) {
            // 1.显示删除弹窗提示
            CommCustomDialog.Builder builder = new CommCustomDialog.Builder(activity);
            builder.setMsg(R.string.phone_number_delete_alert_prompt)
                    .setCancelButtonClickListener(R.string.videocall_dialog_confirm, ((dialog, view, resource) -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            })).create().show();
            return;
        }
        // 1.显示删除弹窗
        CommCustomDialog.Builder builder = new CommCustomDialog.Builder(activity);
        builder.setMsg(R.string.phone_number_delete_confirm_prompt).setCancelable(false)
                .setCancelButtonClickListener(R.string.quit_prompt_cancel, ((dialog, view, resource) -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        })).setOkButtonClickListener(R.string.contact_delete_name, ((dialog, view, resource) -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            // 2.没有网络时提示
            if (!AppUtil.isNetworkConnected()) {
                ToastUtil.showLongToast(activity, R.string.network_unavailable);
                return;
            }
            // 3.开启Loading框
            LogUtil.d(TAG, "start delete number: " + PhoneFormatUtil.blurryPhoneNumber(phoneNumber));
            // The loading dialog stays up until DeviceInfoHandler gets a result.
            // handleDeleteResult closes it on failure; refreshContactNumbers closes it after the
            // follow-up own-device fetch.
            activity.startLoading();
            HmsInfo hmsInfo = SharedPreferencesUtil.getHmsInfo(activity);
            // 2：删除号码
            activity.deviceInfoManager.modifyContactNum(hmsInfo, 2, phoneNumber);
        })).setOkButtonColor(ContextCompat.getColor(activity, R.color.font_red)).create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");
        // 刷新列表
        if (needRefresh) {
            startLoading();
            HmsInfo hmsInfo = SharedPreferencesUtil.getHmsInfo(context);
            hiCallLoginManager.getOwnDevices(hmsInfo);
            // The flag is cleared after the fetch starts, so later resumes do not refetch until
            // onActivityResult sets it again.
            needRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
        // Dismisses any loading dialog still showing when the activity goes away.
        stopLoading();
    }

    public final void startLoading() {
        // Each call builds a new dialog and overwrites the field; stopLoading dismisses only the
        // dialog held last.
        loadingDialog = new VideoCallSwitchDialog(this, R.style.Custom_Dialog_Style);
        loadingDialog.setTitle(getString(R.string.start_video_call));
        loadingDialog.show();
    }

    public final void stopLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private static class HiCallLoginHandler extends WeakHandler {
        public HiCallLoginHandler(PhoneNumberManagerActivity activity, PhoneNumberManagerListener listener) {
            super(activity);
        }

        @Override
        public void handleMessage(Object object, Message msg) {
            PhoneNumberManagerActivity activity = (PhoneNumberManagerActivity) object;
            // Messages are dropped when either the message or the activity passed to
            // super(activity) is null.
            if (msg == null || activity == null) {
                return;
            }
            switch (msg.what) {
                case 768:
                    LogUtil.d(TAG, "MSG_HICALL_GET_OWN_DEV_INFO_SUC");
                    // The log text names this code as own-device-info success. The result object
                    // is converted into CallDevice entries, and the TV number is saved before any
                    // pending dialog and the list refresh.
                    List<CallDevice> callDevices = TextUtil.convertObjToList(msg.obj, CallDevice.class);
                    PhoneNumberManagerActivity.saveTvPhoneNumberFor(activity, callDevices);
                    if (PhoneNumberManagerActivity.isPendingUpdate(activity)) {
                        PhoneNumberManagerActivity.showDeleteDialog(activity,
                                PhoneNumberManagerActivity.getPendingPhoneNumber(activity));
                    }
                    // All three handled codes, including the ones logged as failure and
                    // need-register, end in refreshContactNumbers, which closes the loading dialog
                    // and reloads the list.
                    PhoneNumberManagerActivity.refreshContactNumbers(activity);
                    break;
                case 769:
                    LogUtil.d(TAG, "MSG_HICALL_GET_OWN_DEV_INFO_FAILED");
                    PhoneNumberManagerActivity.refreshContactNumbers(activity);
                    break;
                case 512:
                    LogUtil.d(TAG, "MSG_HICALL_GET_OWN_DEVICE_NEED_REGISTER");
                    PhoneNumberManagerActivity.refreshContactNumbers(activity);
                    break;
                default:
                    break;
            }
        }
    }

    private static class DeviceInfoHandler extends WeakHandler {
        public DeviceInfoHandler(PhoneNumberManagerActivity activity, PhoneNumberManagerListener listener) {
            super(activity);
        }

        @Override
        public void handleMessage(Object object, Message msg) {
            PhoneNumberManagerActivity activity = (PhoneNumberManagerActivity) object;
            if (msg == null || activity == null) {
                return;
            }
            switch (msg.what) {
                // Codes 278 and 279 are logged as delete success and failure, and both go to
                // handleDeleteResult.
                case 278:
                    LogUtil.d(TAG, "MSG_HICALL_DELETE_CONTACT_NUM_SUC");
                    PhoneNumberManagerActivity.handleDeleteResult(activity, true);
                    break;
                case 279:
                    LogUtil.d(TAG, "MSG_HICALL_DELETE_CONTACT_NUM_FAILED");
                    PhoneNumberManagerActivity.handleDeleteResult(activity, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * On failure the loading dialog closes and a toast is shown. On success the dialog stays open
     * while the own-device list is fetched again, and HiCallLoginHandler closes it through
     * refreshContactNumbers. Result 1 is set at once, so the caller sees the change even if the
     * user leaves before the refresh ends.
     */
    public static void handleDeleteResult(PhoneNumberManagerActivity activity, boolean result) {
        if (!result) {
            activity.stopLoading();
            ToastUtil.showLongToast(activity, R.string.delete_bind_number_fail);
        } else {
            HmsInfo hmsInfo = SharedPreferencesUtil.getHmsInfo(activity.context);
            activity.hiCallLoginManager.getOwnDevices(hmsInfo);
            activity.setResult(1);
        }
    }

    public static void saveTvPhoneNumberFor(PhoneNumberManagerActivity activity, List<CallDevice> callDevices) {
        activity.saveTvPhoneNumber(callDevices);
    }

    /**
     * Saves the number of the first non-null device that DeviceUtil reports as a TV app type, then
     * stops. For example, [phone, tv1, tv2] saves tv1's number. With a null list or no TV device,
     * nothing is saved.
     */
    public final void saveTvPhoneNumber(List<CallDevice> callDevices) {
        if (callDevices == null) {
            return;
        }
        for (CallDevice device : callDevices) {
            if (device != null && DeviceUtil.isTvAppDeviceType(device.getDeviceType())) {
                DeviceInfoManager.savePhoneNumberToLocal(device.getPhoneNumber());
                return;
            }
        }
    }

    /**
     * Stops loading first. The list is then read again from DeviceInfoManager, not built from the
     * fetched devices, and the new list is passed to the adapter.
     */
    public static void refreshContactNumbers(PhoneNumberManagerActivity activity) {
        activity.stopLoading();
        activity.contactNumbers = DeviceInfoManager.getDeviceContactNumber();
        activity.adapter.notifyDataSetChanged(activity.contactNumbers);
    }

    public static boolean isPendingUpdate(PhoneNumberManagerActivity activity) {
        return activity.pendingUpdate;
    }

    public static String getPendingPhoneNumber(PhoneNumberManagerActivity activity) {
        return activity.pendingPhoneNumber;
    }
}
