/*
 * Lets the user rename a device, either by tapping one of the preset names from the
 * device_name_default string array or by typing a custom name in a dialog. onCreate sets up the
 * views and the length limit. initData then reads the device from the launching intent and marks
 * the preset that matches its current name. Both the preset tap (selectDefaultName) and the dialog
 * confirm end in modifyName, which checks the network, validates the name, sends it through
 * DeviceManager and, on success, returns the renamed entity as the result and finishes. A bus
 * subscriber closes the screen once the device is gone from the local device table.
 */
package com.huawei.belderel.activity;

import com.huawei.belderel.R;
import app.log.Helpers;
import app.device.callback2.DeviceManager;
import app.device.request.DeviceDbHelper;
import app.bus.KeyedEventBus;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.belnevex.ui.NameTooLongDialogListener;
import report.event.BiReporter;
import app.common.CommonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.common.ui.view.LoadDialog;
import com.huawei.smarthome.common.ui.view.ModifyDeviceRoomItemViewCopy;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.smarthome.homecommon.ui.view.EditCustomDialog;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Handles clicks only for the back button and the custom-name row; preset rows get their own click
 * lambdas in the adapter.
 */
public class ModifyNameActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ModifyNameActivity.class.getSimpleName();

    private ImageView backImage;

    private TextView nameText;

    private TextView titleText;

    private ImageView rightIcon;

    private RelativeLayout customLayout;

    private HilinkDeviceEntity deviceEntity;

    private ListView nameList;

    private LoadDialog loadDialog;

    /**
     * Custom name last accepted from the dialog; modifyName reads it only when selectedIndex is
     * not a valid preset index.
     */
    private String inputName;

    /**
     * Device name at launch, used to pre-select a matching preset and to prefill the custom dialog
     * when the custom label is empty.
     */
    private String originalName;

    /**
     * Name length limit enforced by the dialog and checked again on confirm: 20 when the current
     * device is reported as oversea, otherwise 10.
     */
    private int maxNameLength;

    /**
     * Until initData replaces it with the string array, this holds four null entries, so getCount
     * already reports four rows.
     */
    private String[] defaultNames = new String[4];

    /**
     * Index of the chosen preset in defaultNames, or -1 for a custom name; the adapter highlights
     * this row and modifyName uses it to pick where the name comes from.
     */
    private int selectedIndex;
    private ModifyNameAdapter adapter;

    /**
     * Finishes the activity when the device table is empty or no longer contains the device being
     * edited. Events with another key, or events that arrive while deviceEntity is still null, are
     * ignored.
     */
    private KeyedEventBus.Subscriber deviceChangeListener = event -> {
        if (event == null || !TextUtils.equals(event.key, "DataBaseApi_Device_Change") || deviceEntity == null) {
            return;
        }
        ArrayList<DeviceInfoTable> deviceTables = DataBaseApiBase.getDeviceInfo();
        if (deviceTables.isEmpty()) {
            Logger.info(true, TAG, "don't have any tv device, finish modify name activity");
            finish();
            return;
        }
        boolean isContains = CommonUtils.containsDevice(deviceEntity.getDeviceId(), deviceTables);
        if (!isContains) {
            Logger.info(true, TAG, "this tv device is not exist, finish modify name activity");
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(true, TAG, "onCreate modify name activity");
        setContentView(R.layout.activity_modify_name_and_location);

        int color = ContextCompat.getColor(this, R.color.common_title_action_bar);
        setStatusBarColor(color);

        // The length limit comes from the current BelneVex device held by BelneVexUtils, not from
        // the entity passed in the intent.
        HilinkDeviceEntity device = BelneVexUtils.getCurrentBelneVex();
        if (BelneVexUtils.checkCurrentDeviceIsOverseaDevice(device)) {
            maxNameLength = 20;
        } else {
            maxNameLength = 10;
        }
        backImage = findViewById(R.id.common_title_back);
        backImage.setImageResource(R.drawable.ic_back);
        backImage.setOnClickListener(this);
        titleText = findViewById(R.id.common_title_text);
        titleText.setText(R.string.belnevex_device_setting_item_name);
        nameList = findViewById(R.id.setting_device_name_list);
        customLayout = findViewById(R.id.modify_device_name_custom);
        nameText = findViewById(R.id.modify_device_name);
        nameList.setVisibility(View.VISIBLE);
        customLayout.setVisibility(View.VISIBLE);
        customLayout.setOnClickListener(this);
        adapter = new ModifyNameAdapter();
        nameList.setAdapter(adapter);
        rightIcon = findViewById(R.id.iv_icon_right);
        rightIcon.setImageResource(R.drawable.ic_public_ok);
        // The confirm icon stays hidden because a name is saved at once, on a preset tap or on
        // dialog confirm.
        rightIcon.setVisibility(View.GONE);
        // Must run after the adapter is created, since initData calls notifyDataSetChanged on it.
        initData();
        Logger.debug(true, TAG, new Object[] {"subscribeEventBus modify name activity"});
        // Subscribes to the device-change key only; the matching unregister is in onDestroy.
        KeyedEventBus.register(deviceChangeListener, 2, "DataBaseApi_Device_Change");
    }

    /**
     * Returns early, without loading presets, if the intent or the key_device_to_setting entity is
     * missing. Otherwise it loads the presets, selects the one equal to the current name and fills
     * the custom label.
     */
    private void initData() {
        Logger.info(true, TAG, "initData()");
        Intent intent = getIntent();
        if (intent == null) {
            Logger.warn(true, TAG, "initData() intent == null");
            return;
        }
        Object object = Helpers.getSerializableSafe(intent, "key_device_to_setting");
        if (object instanceof HilinkDeviceEntity) {
            deviceEntity = (HilinkDeviceEntity) object;
        }
        if (deviceEntity == null) {
            Logger.error(true, TAG, "mEdtName or mHiLinkDeviceEntity is null");
            return;
        }
        originalName = deviceEntity.getDevName();
        // Reset to no selection before the search; it stays -1 when no preset equals the current
        // name.
        selectedIndex = -1;
        defaultNames = AppEnvironment.appContext.getResources().getStringArray(R.array.device_name_default);
        if (defaultNames == null || defaultNames.length <= 0) {
            return;
        }
        // The loop does not break, so if a name appears twice the later index wins. Example: a
        // name equal only to entry 2 of four sets selectedIndex to 2.
        for (int index = 0; index < defaultNames.length; index++) {
            if (TextUtils.equals(originalName, defaultNames[index])) {
                selectedIndex = index;
            }
        }
        adapter.notifyDataSetChanged();
        // The custom label shows the name only when it is not a preset, so the row is blank while
        // a preset is highlighted.
        if (selectedIndex >= 0 && selectedIndex < defaultNames.length) {
            nameText.setText("");
        } else {
            nameText.setText(originalName);
        }
    }

    @Override
    public void onDestroy() {
        Logger.info(true, TAG, "onDestroy modify name activity");
        Logger.debug(true, TAG, new Object[] {"unsubscribeEventBus modify name activity"});
        // Pairs with the register call in onCreate so the subscriber no longer calls finish after
        // destruction; a load dialog still showing is dismissed as well.
        KeyedEventBus.unregister(deviceChangeListener);
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            Logger.warn(true, TAG, "onClick view == null modify name activity");
            return;
        }
        int viewId = view.getId();
        switch (viewId) {
            case R.id.modify_device_name_custom:
                // Prefills the dialog with the custom label, falling back to the original name
                // when the label is empty, as it is while a preset is selected.
                String text = nameText == null || nameText.getText() == null ? "" : nameText.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    text = originalName;
                }
                // Copied into an effectively final local so the confirm lambda can capture it.
                String originName = text;
                EditCustomDialog dialog = new EditCustomDialog.Builder(this)
                        .setTitle(R.string.custom_device_name)
                        .setText(text)
                        .setMaxLength(maxNameLength)
                        .setTextChangeListener(new NameTooLongDialogListener(this))
                        .setOkButtonClickListener(R.string.confirm, (alertDialog, editText, currentText) -> {
                            // A null currentText with a non-empty prefill counts as no change: it
                            // shows the same-name toast and closes without saving.
                            if (currentText == null && !TextUtils.isEmpty(originName)) {
                                Logger.debug(true, TAG, new Object[] {"device name is not change"});
                                ToastUtil.showShortToast(R.string.belnevex_item_new_name_cannot_equal);
                                alertDialog.dismiss();
                                return;
                            }
                            // Rejects lengths outside 1..maxNameLength. The format string receives
                            // 1 and the limit, for example 1 and 10 on a non-oversea device.
                            if (currentText == null || currentText.length() < 1
                                || currentText.length() > maxNameLength) {
                                ToastUtil.showShortToast(String.format(Locale.ROOT,
                                    getResources().getString(R.string.modify_device_location_room_irregularity_info_1),
                                    1, maxNameLength));
                                alertDialog.dismiss();
                                return;
                            }
                            // Accepting a custom name clears any preset selection so that
                            // modifyName takes the custom branch.
                            inputName = currentText;
                            selectedIndex = -1;
                            adapter.notifyDataSetChanged();
                            modifyName();
                            alertDialog.dismiss();
                        })
                        .setCancelButtonClickListener(R.string.cancel_button,
                            (alertDialog, editText, currentText) -> alertDialog.dismiss())
                        .create();
                dialog.show();
                break;
            case R.id.common_title_back:
                finish();
                break;
            default:
                Logger.debug(false, TAG, new Object[] {"onClick unknown view id modify name activity"});
                break;
        }
    }

    /**
     * Highlights the tapped preset, blanks the custom label and saves at once; modifyName reads
     * the name through selectedIndex, not through this argument.
     */
    private void selectDefaultName(int index) {
        selectedIndex = index;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        nameText.setText("");
        modifyName();
    }

    /**
     * Resolves the name to send, validates it, then sends it asynchronously. Each rejection shows
     * a toast and returns without any request, and only a successful callback finishes the
     * activity.
     */
    private void modifyName() {
        // Only the results -10 and -11 stop the save here, each with its own toast; any other
        // value continues.
        int checkResult = NetworkUtil.checkNetworkState();
        if (checkResult == -10) {
            Logger.info(true, TAG, "preModifyName() no network，failed to begin modify room");
            ToastUtil.showShortToast(R.string.msg_no_network);
            return;
        }
        if (checkResult == -11) {
            Logger.info(true, TAG, "preModifyName() network error, failed to begin modify room");
            ToastUtil.showShortToast(R.string.hw_common_device_modify_location_fail_tip);
            return;
        }
        // A selected default name is used as is; a custom name must be valid and unique among owned devices.
        String inputText = "";
        if (selectedIndex >= 0 && selectedIndex < defaultNames.length) {
            inputText = defaultNames[selectedIndex];
        } else {
            // With no preset selected and no custom name stored, the length-rule toast is shown
            // and inputText stays empty, so the method stops further down.
            if (TextUtils.isEmpty(inputName)) {
                ToastUtil.showShortToast(String.format(Locale.ROOT,
                    getResources().getString(R.string.modify_device_location_room_irregularity_info_1), 1,
                    maxNameLength));
            } else {
                // Trimming turns an all-space name, for example three spaces, into an empty string
                // that gets the all-space toast. The trimmed text is what gets sent.
                inputText = inputName.trim();
                if (TextUtils.isEmpty(inputText)) {
                    ToastUtil.showShortToast(R.string.modify_device_location_room_irregularity_info_allspace);
                    inputText = "";
                }
            }

            if (TextUtils.isEmpty(inputText)) {
                Logger.info(true, TAG, "checkInputString inputText is empty");
                inputText = "";
            } else if (deviceEntity == null) {
                Logger.error(true, TAG, "checkInputString mHiLinkDeviceEntity is null");
                inputText = "";
            } else {
                // An unchanged name gets the cannot-equal toast. A changed name is checked against
                // the names of other devices in the local table.
                if (!TextUtils.equals(inputText, deviceEntity.getDevName())) {
                    // Only entries that are non-null, have device info, pass
                    // Helpers.isProdIdSupported and have the role owner are compared; the first
                    // exact name match rejects the input and stops the loop.
                    for (HilinkDeviceEntity otherDevice : DeviceDbHelper
                        .toHilinkDevices(DataBaseApiBase.getDeviceInfo())) {
                        if (otherDevice == null) {
                            Logger.error(true, TAG, "deviceEntity is null");
                            continue;
                        }
                        if (otherDevice.getDeviceInfo() == null) {
                            Logger.error(true, TAG, "getDeviceInfo is null");
                            continue;
                        }
                        if (!Helpers.isProdIdSupported(otherDevice)) {
                            Logger.info(true, TAG, " device is not BelneVex");
                            continue;
                        }
                        if (!TextUtils.equals(otherDevice.getRole(), "owner")) {
                            Logger.info(true, TAG, " device is not owner");
                            continue;
                        }
                        if (TextUtils.equals(otherDevice.getDevName(), inputText)) {
                            ToastUtil.showShortToast(R.string.belnevex_item_new_name_has_exit);
                            inputText = "";
                            break;
                        }
                    }
                } else {
                    ToastUtil.showShortToast(R.string.belnevex_item_new_name_cannot_equal);
                    inputText = "";
                }
            }
        }

        // Each rejection above leaves inputText empty, which ends the method here.
        if (TextUtils.isEmpty(inputText)) {
            Logger.error(true, TAG, "input text is error !");
            return;
        }
        final String tempName = inputText;
        // A device whose status is not online, or that BelneVexUtils.isTvPowerOff reports as off,
        // is refused before any request is sent.
        if (deviceEntity == null) {
            Logger.error(true, TAG, "mHiLinkDeviceEntity is null");
            return;
        } else if (!TextUtils.equals(deviceEntity.getStatus(), "online")
            || BelneVexUtils.isTvPowerOff(deviceEntity)) {
            ToastUtil.showShortToast(R.string.hw_common_device_offline_modify_name_fail_tip);

            return;
        }
        // A new load dialog is made for each attempt and dismissed in the callback or in
        // onDestroy.
        loadDialog = new LoadDialog(this);
        loadDialog.setMessage(R.string.hw_otherdevices_setting_modify_name_wait_tip);
        loadDialog.show();
        // The map carries only the new name under the key name and is sent as the deviceInfo
        // property.
        Map map = new HashMap(10);

        map.put("name", tempName);
        DeviceManager.getInstance().modifyDeviceProperty(deviceEntity, "deviceInfo", map,
            (code, message, payload) -> {
                // Code 0 is success; any other code is failure.
                boolean success = true;
                if (code != 0) {
                    success = false;
                }
                if (success) {
                    Logger.info(true, TAG, "modifyDeviceNameByCommand success");
                    // Updates the local entity and returns it with result code 1 under the same
                    // extra key it arrived with, so the caller can read back the renamed device.
                    deviceEntity.setDevName(tempName);
                    Intent intent = new Intent();
                    intent.putExtra("key_device_to_setting", deviceEntity);
                    setResult(1, intent);
                    // When this is the current device, BelneVexUtils' cached current device is
                    // replaced too. A change event is then posted for other subscribers.
                    if (TextUtils.equals(BelneVexUtils.getCurrentDeviceId(), deviceEntity.getDeviceId())) {
                        BelneVexUtils.setCurrentBelneVex(deviceEntity);
                    }
                    KeyedEventBus.post(new KeyedEventBus.Event("DataBaseApi_Device_Change"));
                    ToastUtil.showShortToast(R.string.IDS_common_modify_successful);
                    // Only a custom name is written back to the label; with a preset selected the
                    // label stays blank.
                    if (selectedIndex < 0 || selectedIndex >= defaultNames.length) {
                        nameText.setText(tempName);
                    }
                    ModifyNameActivity.this.finish();
                } else {
                    Logger.info(true, TAG, "modifyDeviceNameByCommand failure");
                    // -2 and -3 get their own toasts. For -3 the message depends on
                    // DataBaseApiBase.getNetworkInitState.
                    if (code == -2) {
                        Logger.info(true, TAG, "onFailure() ModifyName COMM_TIMEOUT");
                        ToastUtil.showShortToast(R.string.hw_common_device_modify_location_time_out_tip);
                    } else if (code == -3) {
                        Logger.info(true, TAG, "onFailure() ModifyName COMM_NO_NETWORK");
                        if (!DataBaseApiBase.getNetworkInitState()) {
                            ToastUtil.showShortToast(R.string.device_control_initial_network);
                        } else {
                            ToastUtil.showShortToast(R.string.msg_cloud_login_fail);
                        }
                    } else {
                        Logger.info(true, TAG, "onFailure() ModifyName fail");
                        ToastUtil.showShortToast(R.string.hw_otherdevices_setting_modify_name_fail);
                    }
                }
                // Runs on both outcomes, so the dialog is always dismissed and the result is
                // always reported.
                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
                // Reports the outcome with the device id, the literal "2" and the success flag.
                BiReporter.reportDevManage(deviceEntity.getDeviceId(), "2",
                    success);
            });
    }

    /**
     * Shows one row per entry of defaultNames and highlights selectedIndex. It reads the
     * activity's fields directly, so notifyDataSetChanged must follow any change to them.
     */
    private class ModifyNameAdapter extends BaseAdapter {
        public ModifyNameAdapter() {
        }

        @Override
        public int getCount() {
            return defaultNames.length;
        }

        @Override
        public Object getItem(int position) {
            if (position >= 0 && position < defaultNames.length) {
                return defaultNames[position];
            }
            // A position out of range gives an empty string instead of an exception.
            return "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            ModifyDeviceRoomItemViewCopy itemView = null;
            // A new row caches its child views in a ViewHolder stored as the tag, and recycled
            // rows reuse it.
            if (convertView == null) {
                itemView = new ModifyDeviceRoomItemViewCopy(getApplicationContext(), null);
                convertView = itemView;
                viewHolder = new ViewHolder();
                viewHolder.nameText = itemView.getNameText();
                viewHolder.itemView = itemView.getView();
                viewHolder.deviceIcon = itemView.getDeviceIcon();
                viewHolder.divider = itemView.getDiveder();
                itemView.setTag(viewHolder);
            } else {
                if (convertView instanceof ModifyDeviceRoomItemViewCopy) {
                    itemView = (ModifyDeviceRoomItemViewCopy) convertView;
                } else {
                    itemView = new ModifyDeviceRoomItemViewCopy(getApplicationContext(), null);
                }
                // A recycled view without a ViewHolder tag is returned as is, with no binding.
                Object object = convertView.getTag();
                if (object instanceof ViewHolder) {
                    viewHolder = (ViewHolder) object;
                } else {
                    return convertView;
                }
                convertView = itemView;
            }

            viewHolder.deviceIcon.setVisibility(View.VISIBLE);
            viewHolder.deviceIcon.setImageResource(R.drawable.ic_tv_gray_line);
            viewHolder.divider.setVisibility(View.VISIBLE);

            viewHolder.nameText.setText(defaultNames[position]);

            // selector_on marks the chosen preset; every other row gets selector_off.
            if (position == selectedIndex) {
                viewHolder.itemView.setBackground(ContextCompat.getDrawable(ModifyNameActivity.this,
                    R.drawable.selector_on));
            } else {
                viewHolder.itemView.setBackground(ContextCompat.getDrawable(ModifyNameActivity.this,
                    R.drawable.selector_off));
            }
            // The inner view and the whole row both trigger the same save for this row's position.
            viewHolder.itemView.setOnClickListener(view -> selectDefaultName(position));
            itemView.setOnClickListener(view -> selectDefaultName(position));
            return convertView;
        }
    }

    /**
     * Child views of one preset row; itemView is the clickable view whose background shows
     * selection.
     */
    private static class ViewHolder {
        public TextView nameText;

        public View divider;

        public ImageView itemView;

        public ImageView deviceIcon;
    }
}
