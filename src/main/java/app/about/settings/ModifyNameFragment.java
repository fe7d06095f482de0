/*
 * Lets the user rename a device. onCreateView reads the device entity from the host activity's
 * intent, prefills the name field and shows a confirm icon in the activity's title bar. Tapping
 * the icon runs network, input, uniqueness and online checks, then sends the new name as a device
 * property while a loading dialog is shown. On success the entity, the activity result, the
 * current-device record and the title text are updated. One shared instance is kept in a static
 * field and cleared when the view is destroyed.
 */
package app.about.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.log.Helpers;
import report.event.BiReporter;
import app.flavor.FlavorUtils;
import app.log2.Logger;
import app.device.callback2.DeviceManager;
import app.device.request.DeviceDbHelper;

import com.huawei.belderel.R;
import com.huawei.belderel.launchersdkaddon.ui.activity.LoadingActivity;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.common.ui.view.LoadDialog;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ModifyNameFragment extends BaseFragment {

    /**
     * 日志的标签
     */
    private static final String TAG = "ga";
    private static final Object LOCK = new Object();
    /**
     * Shared instance handed out by getInstance; volatile so the double-checked locking sees a
     * fully built object; reset in onDestroyView.
     */
    private static volatile ModifyNameFragment instance;
    private EditText edtName;
    private HilinkDeviceEntity deviceEntity;
    private LoadDialog mLoadDialog;
    private ImageView rightIcon;
    /**
     * Character limit for the name: set in onCreateView to 20 on overseas devices and 10
     * otherwise; enforced by checkInputString and shown in its error toast.
     */
    private int maxNameLength;

    /**
     * 构造函数
     */
    public ModifyNameFragment() {
    }

    /**
     * 获取ModifyNameFragment实例
     *
     * @return ModifyNameFragment实例
     */
    public static ModifyNameFragment getInstance() {
        // The unsynchronized check skips the lock once the instance exists; the second check
        // inside the lock stops two threads from both creating one.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    Logger.info(true, TAG, "getInstance instance init");
                    instance = new ModifyNameFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            return null;
        }

        View layout = inflater.inflate(R.layout.fragment_modify_name, container, false);
        edtName = layout.findViewById(R.id.edt_name);

        // The confirm icon is in the host activity's layout, not this fragment's, so it may be
        // absent; then no click handler is installed and nothing can be saved.
        rightIcon = findActivityView(R.id.iv_icon_right);
        if (rightIcon != null) {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(R.drawable.ic_public_ok);
            // The listener runs at tap time, so it sees deviceEntity as loaded further down this
            // method from the intent.
            rightIcon.setOnClickListener(view -> {
                int networkState = NetworkUtil.checkNetworkState();
                // -10：无网络
                if (networkState == -10) {
                    Logger.error(true, TAG, "no network，failed to begin modify room");
                    ToastUtil.showShortToast(R.string.msg_no_network);
                    return;
                }
                // -11：网络异常
                if (networkState == -11) {
                    Logger.error(true, TAG, "network error, failed to begin modify room");
                    ToastUtil.showShortToast(R.string.hw_common_device_modify_location_fail_tip);
                    return;
                }
                // checkInputString validates length and trims, and checkNewName then rejects names
                // already in use. Each returns an empty string on failure after showing its own
                // toast, so this check only needs to log.
                String inputText = checkNewName(checkInputString());
                if (TextUtils.isEmpty(inputText)) {
                    Logger.error(true, TAG, "input text is error !");
                    return;
                }

                if (deviceEntity == null) {
                    Logger.error(true, TAG, "mHilinkDeviceEntity is null");
                    return;
                }
                // Saving goes ahead only when the status is "online" and the TV is not powered
                // off; if either fails, the offline toast is shown.
                if (!(TextUtils.equals(deviceEntity.getStatus(), "online") && !BelneVexUtils
                        .isTvPowerOff(deviceEntity))) {
                    ToastUtil.showShortToast(R.string.hw_common_device_offline_modify_name_fail_tip);
                    return;
                }
                mLoadDialog = new LoadDialog(getNonNullActivity());
                mLoadDialog.setMessage(R.string.hw_otherdevices_setting_modify_name_wait_tip);
                mLoadDialog.show();

                Map<String, Object> valueMap = new HashMap<>(10);
                valueMap.put("name", inputText);
                final String newName = inputText;
                DeviceManager.getInstance().modifyDeviceProperty(deviceEntity, "deviceInfo",
                        valueMap, (code, msg, obj) -> {
                            // Code 0 is the only success; the same flag is passed to the report at
                            // the end of the callback.
                            boolean result = code == 0;
                            if (result) {
                                Logger.info(true, TAG, "modifyDeviceNameByCommand success");
                                // The in-memory entity is renamed before it goes into the result
                                // intent, so the caller receives the new name.
                                deviceEntity.setDevName(newName);
                                Intent intent = new Intent();
                                intent.putExtra("key_device_to_setting", deviceEntity);
                                Activity activity = getNonNullActivity();
                                // Without an activity, only the dialog is closed; no result, event
                                // or title update is made.
                                if (activity == null) {
                                    Logger.error(true, TAG, "activity is null");
                                    if (mLoadDialog.isShowing()) {
                                        mLoadDialog.dismiss();
                                    }
                                } else {
                                    // Result code 1 with the updated entity under
                                    // "key_device_to_setting", the same key this fragment reads
                                    // its input from.
                                    activity.setResult(1, intent);
                                    String currentId = BelneVexUtils.getCurrentDeviceId();
                                    // The tracked current device is replaced only if it is the
                                    // device just renamed.
                                    if (TextUtils.equals(currentId, deviceEntity.getDeviceId())) {
                                        BelneVexUtils.setCurrentBelneVex(deviceEntity);
                                    }
                                    Helpers.sendEventString("DataBaseApi_Device_Change");
                                    TextView textView = findActivityView(R.id.common_title_text);
                                    if (textView != null) {
                                        textView.setText(newName);
                                    }
                                    ToastUtil.showShortToast(R.string.IDS_common_modify_successful);
                                }
                            } else {
                                Logger.error(true, TAG, "modifyDeviceNameByCommand failure:");
                                LoadingActivity.showModifyFailure(code, mLoadDialog);
                            }

                            // Runs on both paths, so the dialog closes whatever the outcome;
                            // isShowing avoids a second dismiss after the activity-null branch.
                            if (mLoadDialog.isShowing()) {
                                mLoadDialog.dismiss();
                            }
                            // Every reply is reported with the device id, the action value "2" and
                            // the success flag.
                            BiReporter.reportDevManage(deviceEntity.getDeviceId(), "2", result);
                        });
            });
        }

        // setMaxEms limits the field's width in ems, while maxNameLength is the character count
        // that checkInputString enforces.
        if (FlavorUtils.isOverseaDevice()) {
            edtName.setMaxEms(20);
            maxNameLength = 20;
        } else {
            edtName.setMaxEms(10);
            maxNameLength = 10;
        }

        Intent intent = getActivityIntent();
        if (intent == null) {
            Logger.error(true, TAG, "intent is null");
        } else {
            Serializable data = Helpers.getSerializableSafe(intent, "key_device_to_setting");

            // A missing or wrongly typed extra finishes the host activity and leaves deviceEntity
            // null, so the confirm handler stops early.
            if (!(data instanceof HilinkDeviceEntity)) {
                Logger.error(true, TAG, "intentData invalid");
                finishActivity();
            } else {
                deviceEntity = (HilinkDeviceEntity) data;
                if (edtName == null) {
                    Logger.error(true, TAG, "initData mEdtName is null");
                } else {
                    String deviceName = deviceEntity.getDevName();
                    if (deviceName == null) {
                        Logger.info(true, TAG, "initData devName is empty");
                        edtName.setText("");
                    } else {
                        edtName.setText(deviceName);
                        // The cursor is moved to the end only when the stored name fits the limit.
                        // A longer name is still shown but logged, and it fails checkInputString
                        // unless it is shortened.
                        if (deviceName.length() <= maxNameLength) {
                            edtName.setSelection(deviceName.length());
                        } else {
                            Logger.error(true, TAG, Helpers.newBuilderOf(
                                    "initData devName.length is > ").append(maxNameLength).toString());
                        }
                    }
                }
            }
        }

        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static reference makes the next getInstance call build a new fragment
        // instead of returning this one.
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 校验输入名称的长度及内容
     *
     * @return 去除首尾空格后的名称，校验失败时返回空字符串
     */
    private String checkInputString() {
        if (edtName == null) {
            Logger.error(true, TAG, "checkInputString mEdtName is null");
            return "";
        }

        Editable inputText = edtName.getText();
        if (TextUtils.isEmpty(inputText)) {
            // The toast shows the allowed range as 1 to maxNameLength, for example 1 and 10 on a
            // non-overseas device.
            ToastUtil.showShortToast(String.format(Locale.ROOT, getResources().getString(
                    R.string.modify_device_location_room_irregularity_info_1), 1,
                    maxNameLength));
            return "";
        }

        String inputString = inputText.toString();
        if (TextUtils.isEmpty(inputString)) {
            ToastUtil.showShortToast(String.format(Locale.ROOT, getResources().getString(
                    R.string.modify_device_location_room_irregularity_info_1), 1,
                    maxNameLength));
            return "";
        }

        if (inputString == null || inputString.length() < 1 || inputString
                .length() > maxNameLength) {
            ToastUtil.showShortToast(String.format(Locale.ROOT, getResources().getString(
                    R.string.modify_device_location_room_irregularity_info_1), 1,
                    maxNameLength));
            return "";
        }
        // Length is checked on the raw text before trimming. With a limit of 10, "  abc  " (7
        // chars) passes and returns "abc", while 11 characters fail even if trimming would shorten
        // them. "   " passes the length check but trims to empty and gets the all-space toast.
        String trimString = inputString.trim();
        if (TextUtils.isEmpty(trimString)) {
            ToastUtil.showShortToast(R.string.modify_device_location_room_irregularity_info_allspace);
            return "";
        }
        return trimString;
    }

    /**
     * 校验新名称与当前名称及其他本人拥有设备的名称均不相同
     *
     * @param inputText 校验过的输入名称
     * @return 可用的新名称，不可用时返回空字符串
     */
    private String checkNewName(String inputText) {
        String outString = "";
        if (TextUtils.isEmpty(inputText)) {
            Logger.info(true, TAG, "inputText is null");
            return outString;
        }
        if (deviceEntity == null) {
            Logger.error(true, TAG, "mHilinkDeviceEntity is null");
            return outString;
        }
        // The comparison uses the trimmed input, so a name that differs from the current one only
        // by surrounding spaces counts as unchanged.
        if (TextUtils.equals(inputText, deviceEntity.getDevName())) {
            ToastUtil.showShortToast(R.string.belnevex_item_new_name_cannot_equal);
            return outString;
        }

        // Every device in the local database is scanned; inside the loop, the variable
        // deviceEntity shadows the field and refers to each stored device.
        List<HilinkDeviceEntity> hilinkDeviceEntities = DeviceDbHelper
                .toHilinkDevices(DataBaseApiBase.getDeviceInfo());
        // Only devices that are non-null, have device info, pass Helpers.isProdIdSupported and
        // have role "owner" are compared; the first exact name match rejects the input.
        for (HilinkDeviceEntity deviceEntity : hilinkDeviceEntities) {
            if (deviceEntity == null) {
                Logger.error(true, TAG, "deviceEntity is null");
            } else if (deviceEntity.getDeviceInfo() == null) {
                Logger.error(true, TAG, "getDeviceInfo is null");
            } else if (!Helpers.isProdIdSupported(deviceEntity)) {
                Logger.info(true, TAG, " device is not BelneVex");
            } else if (!TextUtils.equals(deviceEntity.getRole(), "owner")) {
                Logger.info(true, TAG, " device is not owner");
            } else if (TextUtils.equals(deviceEntity.getDevName(), inputText)) {
                ToastUtil.showShortToast(R.string.belnevex_item_new_name_has_exit);
                return outString;
            }
        }
        return inputText;
    }
}
