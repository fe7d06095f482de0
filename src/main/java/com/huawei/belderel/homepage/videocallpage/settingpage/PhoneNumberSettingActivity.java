/*
 * Shows the phone numbers bound to this device as a selectable list and lets the user pick which
 * one is used for calls. onCreate builds the list at once from locally stored numbers. onResume
 * then shows a loading dialog and sends the own-device query through HiCallLoginManager. Its reply
 * arrives at PhoneNumberHandler, which stores the TV device's number locally and rebuilds the
 * list. Picking another row sends a modify request through DeviceInfoManager to the same handler,
 * and a successful change runs the device query again. The add and manage screens are opened for a
 * result, and a result of 1 from either marks the list for refresh on the next onResume.
 */
package com.huawei.belderel.homepage.videocallpage.settingpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.blur.WeakHandler;
import app.videocall.settings.PhoneNumberItem;
import app.videocall.settings.PhoneNumberSettingAdapter;
import app.videocall.settings.PhoneNumberSettingClickListener;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocall.common.DefaultStatusBarActivity;
import com.huawei.belnevex.videocall.common.VideoCallSwitchDialog;
import com.huawei.belnevex.videocall.setting.AddPhoneNumberActivity;
import com.huawei.belnevex.videocallshare.database.table.CallDevice;
import com.huawei.belnevex.videocallshare.login.DeviceInfoManager;
import com.huawei.belnevex.videocallshare.login.HiCallLoginManager;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.DeviceUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.belnevex.videocallshare.util.TextUtil;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 呼叫号码设置页面
 */
public class PhoneNumberSettingActivity extends DefaultStatusBarActivity implements View.OnClickListener {
    public static final String TAG = PhoneNumberSettingActivity.class.getSimpleName();

    /**
     * Set to this activity in onCreate and used as the Context for the layout manager, the adapter
     * and the stored-info lookups.
     */
    public Context context;

    /**
     * 绑定的手机号码列表
     */
    public List<PhoneNumberItem> phoneNumberList = new ArrayList<>(0);

    /**
     * Built over phoneNumberList; refreshPhoneNumberList refills that same list and hands it to
     * notifyDataSetChanged.
     */
    public PhoneNumberSettingAdapter phoneNumberAdapter;

    /**
     * 是否需要刷新手机号码数据
     */
    public boolean needRefresh = true;

    /**
     * 加载对话框
     */
    public VideoCallSwitchDialog loadingDialog;

    /**
     * Reports its results as messages to handler, which is why handler is a field initializer:
     * field initializers run at construction, before onCreate creates this manager.
     */
    public HiCallLoginManager loginManager;

    public View addNumberLayout;
    public View phoneNumberManagerLayout;

    /**
     * Receives the replies of both loginManager and the DeviceInfoManager built in
     * onPhoneNumberSelected; WeakHandler hands the activity back as the instance argument.
     */
    public PhoneNumberHandler handler = new PhoneNumberHandler(this, null);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate");
        setContentView(R.layout.activity_phone_number_setting);

        context = this;
        loginManager = new HiCallLoginManager(handler);
        ImageView backImg = findViewById(R.id.img_back);
        backImg.setOnClickListener(v -> finish());

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView phoneNumberRv = findViewById(R.id.rv_phone_number);
        phoneNumberRv.setLayoutManager(layoutManager);
        phoneNumberRv.setNestedScrollingEnabled(false);
        phoneNumberAdapter = new PhoneNumberSettingAdapter(context, phoneNumberList);
        phoneNumberRv.setAdapter(phoneNumberAdapter);
        // Row clicks go to a listener built around this activity.
        phoneNumberAdapter.listener = new PhoneNumberSettingClickListener(this);

        addNumberLayout = findViewById(R.id.layout_add_phone_number);
        addNumberLayout.setOnClickListener(this);
        phoneNumberManagerLayout = findViewById(R.id.layout_phone_number_manager);
        phoneNumberManagerLayout.setOnClickListener(this);

        // 页面创建后刷新手机号列表
        refreshPhoneNumberList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
        // Dismisses a loading dialog still showing if the page is destroyed before a reply
        // arrives.
        stopLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");
        // needRefresh starts true, so the first onResume after onCreate always runs the device
        // query; after that, only onActivityResult sets it true again.
        if (needRefresh) {
            // 刷新手机号列表依赖获取设备信息，切换前后台不需重复获取设备信息
            startLoading();
            requestOwnDevices();
            needRefresh = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult:" + requestCode + "|" + resultCode);

        // Request 1 is the add-number screen and 2 the manager screen (see onClick); result code 1
        // from either means the numbers changed. setResult(1) passes that on, and
        // VideoCallSettingActivity re-reads the local number when it sees it.
        if ((requestCode == 1 && resultCode == 1) || (requestCode == 2 && resultCode == 1)) {
            needRefresh = true;
            setResult(1);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null || AppUtil.isFastClick(v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.layout_add_phone_number:
                startActivityForResult(new Intent(this, AddPhoneNumberActivity.class), 1);
                break;
            case R.id.layout_phone_number_manager:
                startActivityForResult(new Intent(this, PhoneNumberManagerActivity.class), 2);
                break;
            default:
                break;
        }
    }

    public final void requestOwnDevices() {
        // The reply comes back to handler as a message; PhoneNumberHandler maps each outcome.
        loginManager.getOwnDevices(SharedPreferencesUtil.getHmsInfo(context));
    }

    public final void startLoading() {
        // Builds a new dialog on each call and keeps it in loadingDialog so stopLoading can
        // dismiss it.
        loadingDialog = new VideoCallSwitchDialog(this, R.style.Custom_Dialog_Style);
        loadingDialog.setTitle(getString(R.string.start_video_call));
        loadingDialog.show();
    }

    public final void stopLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Nulled so a later call, for example from onDestroy after a reply already dismissed
            // it, does nothing.
            loadingDialog = null;
        }
    }

    public final void refreshPhoneNumberList() {
        // Rebuilt from scratch on each call, so rows from earlier rounds never stay behind.
        phoneNumberList.clear();
        List<String> phoneList = DeviceInfoManager.getDeviceContactNumber();
        String localPhoneNumber = DeviceInfoManager.getPhoneNumberFromLocal();
        for (String phoneNumber : phoneList) {
            PhoneNumberItem item = new PhoneNumberItem(phoneNumber);
            // Objects.equals tolerates a null local number, in which case no row is selected.
            // Example: numbers [A, B] with local number B mark only B as selected.
            if (Objects.equals(localPhoneNumber, phoneNumber)) {
                item.selected = true;
            }
            phoneNumberList.add(item);
        }
        phoneNumberAdapter.notifyDataSetChanged(phoneNumberList);

        // 没有绑定其他手机号，显示"添加号码"布局；绑定了其他手机号，显示"号码管理"布局
        if (phoneNumberList.size() == 1) {
            // Exactly one entry shows the add layout. Any other size, including zero, goes to the
            // else branch and shows the manager layout.
            addNumberLayout.setVisibility(View.VISIBLE);
            phoneNumberManagerLayout.setVisibility(View.GONE);
        } else {
            addNumberLayout.setVisibility(View.GONE);
            phoneNumberManagerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 手机号被选中后请求服务端选中
     *
     * @param activity 当前页面
     * @param position 点击的位置
     */
    public static void onPhoneNumberSelected(PhoneNumberSettingActivity activity, int position) {
        // The guards run in order: empty list, out-of-range position, null item, row already
        // selected, no network. Each one returns without sending a request.
        if (activity.phoneNumberList.size() == 0) {
            LogUtil.i(TAG, "phoneNumberList is empty");
            return;
        }
        if (position < 0 || position >= activity.phoneNumberList.size()) {
            LogUtil.e(TAG, "phoneNumber position is illegal");
            return;
        }
        PhoneNumberItem phoneNumberItem = activity.phoneNumberList.get(position);
        if (phoneNumberItem == null) {
            LogUtil.i(TAG, "phoneNumber is null");
            return;
        }
        if (phoneNumberItem.isSelected()) {
            LogUtil.i(TAG, "phoneNumber is the same as the calling number");
            return;
        }
        String phoneNumber = phoneNumberItem.phoneNumber;
        if (!AppUtil.isNetworkConnected()) {
            ToastUtil.showLongToast(activity, R.string.network_unavailable);
            return;
        }

        // The dialog stays up until onModifyPhoneNumberResult reports failure or, on success,
        // until the repeated device query reaches refreshAfterDeviceQuery.
        activity.startLoading();
        DeviceInfoManager deviceInfoManager = new DeviceInfoManager(activity.handler);
        deviceInfoManager.modifyDevicePhoneNum(SharedPreferencesUtil.getHmsInfo(activity.context), phoneNumber);
    }

    /**
     * The raw list is iterated as CallDevice by keepOwnDevices, so its elements must be CallDevice
     * instances.
     */
    public static void handleOwnDevices(PhoneNumberSettingActivity activity, List list) {
        activity.keepOwnDevices(list);
    }

    public final void keepOwnDevices(List<CallDevice> callDeviceList) {
        if (callDeviceList == null) {
            return;
        }
        // Only the first non-null TV-type device counts, and its number becomes the local number
        // that marks the selected row. A null list or a list with no TV device leaves the stored
        // number unchanged.
        for (CallDevice device : callDeviceList) {
            if (device == null) {
                continue;
            }
            if (DeviceUtil.isTvAppDeviceType(device.getDeviceType())) {
                // 保存电视机的电话号码
                DeviceInfoManager.savePhoneNumberToLocal(device.getPhoneNumber());
                break;
            }
        }
    }

    public static void refreshAfterDeviceQuery(PhoneNumberSettingActivity activity) {
        // Runs for every query outcome: it dismisses the dialog, then rebuilds the list from
        // whatever number is stored by then.
        activity.stopLoading();
        activity.refreshPhoneNumberList();
    }

    public static void onModifyPhoneNumberResult(PhoneNumberSettingActivity activity, boolean isSuccess) {
        // On failure the dialog closes and a toast shows. On success the dialog is left up while
        // the device query runs again, and setResult(1) tells the caller the number changed.
        if (!isSuccess) {
            activity.stopLoading();
            ToastUtil.showLongToast(activity, R.string.update_calling_phone_number_fail);
        } else {
            activity.requestOwnDevices();
            activity.setResult(1);
        }
    }

    /**
     * Turns each reply code into a page action; a null activity or message is logged and dropped.
     */
    private static class PhoneNumberHandler extends WeakHandler {
        public PhoneNumberHandler(PhoneNumberSettingActivity owner,
            PhoneNumberSettingClickListener addHouseholdNumberListener) {
            super(owner);
        }

        @Override
        public void handleMessage(Object instance, Message msg) {
            PhoneNumberSettingActivity activity = (PhoneNumberSettingActivity) instance;
            if (Objects.isNull(activity) || Objects.isNull(msg)) {
                LogUtil.e(TAG, "parameter is invalid");
                return;
            }

            switch (msg.what) {
                case 768:
                    LogUtil.d(TAG, "MSG_HICALL_GET_OWN_DEV_INFO_SUC");
                    // The success payload is converted to a CallDevice list, and the TV number is
                    // saved before the rebuild reads it.
                    List<CallDevice> callDeviceList = TextUtil.convertObjToList(msg.obj, CallDevice.class);
                    activity.keepOwnDevices(callDeviceList);
                    refreshAfterDeviceQuery(activity);
                    break;
                // The register-needed and failure cases skip saving and rebuild from the number
                // already stored.
                case 512:
                    LogUtil.d(TAG, "MSG_HICALL_GET_OWN_DEVICE_NEED_REGISTER");
                    refreshAfterDeviceQuery(activity);
                    break;
                case 769:
                    refreshAfterDeviceQuery(activity);
                    LogUtil.d(TAG,"MSG_HICALL_GET_OWN_DEV_INFO_FAILED");
                    break;
                // Both number-change outcomes go through onModifyPhoneNumberResult.
                case 260:
                    LogUtil.d(TAG, "MSG_HICALL_MODIFY_PHONE_NUM_SUC");
                    onModifyPhoneNumberResult(activity, true);
                    break;
                case 261:
                    LogUtil.e(TAG, "MSG_HICALL_MODIFY_PHONE_NUM_FAILED");
                    onModifyPhoneNumberResult(activity, false);
                    break;
                default:
                    break;
            }
        }
    }
}
