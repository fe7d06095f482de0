/*
 * Shows the current device's name and room and lets the user open screens to change either one.
 * The device is read from BelneVexUtils.getCurrentBelneVex when the view is built. Each edit
 * screen receives it in the extra key_device_to_setting, and onActivityResult replaces the held
 * device with the returned one and updates the matching text. An edit screen opens only when
 * DeviceStatusChecker allows operating the device and the device's role is owner.
 */
package com.huawei.belderel.activity;

import com.huawei.belderel.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.Helpers;
import app.log2.Logger;
import app.common.util.ClickThrottle;
import app.devicesettings.DeviceStatusChecker;

import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

import java.io.Serializable;

/**
 * 常规设置页面
 *
 */
@SuppressWarnings("all")
public class GeneralSettingsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = GeneralSettingsActivity.class.getSimpleName();

    /**
     * 改名按钮
     */
    private RelativeLayout nameItem;

    /**
     * 改位置按钮
     */
    private RelativeLayout locationItem;

    /**
     * 当前设备
     */
    private HilinkDeviceEntity device;

    /**
     *界面显示名称
     */
    private TextView nameText;

    /**
     *界面显示位置
     */
    private TextView locationText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logInfo(false, TAG, "onCreate()");
        initView();
    }

    private void initView() {

        Logger.logInfo(false, TAG, "initView()");
        // The content view is set here rather than in onCreate, so every findViewById below
        // depends on this line coming first.
        setContentView(R.layout.activity_gengral_setting);
        findViewById(R.id.general_setting_img_back).setOnClickListener(this);
        nameText = findViewById(R.id.device_name_body);
        locationText = findViewById(R.id.device_location_body);
        nameItem = findViewById(R.id.device_name_item);
        locationItem = findViewById(R.id.device_location_item);
        nameItem.setOnClickListener(this);
        locationItem.setOnClickListener(this);
        // With no current device, both texts keep their layout defaults and later edit clicks are
        // refused, since hasOwnerPermission returns false for a null device.
        device = BelneVexUtils.getCurrentBelneVex();
        if (device != null) {
            if (!TextUtils.isEmpty(device.getDevName())) {
                nameText.setText(device.getDevName());
            }
            // An empty room name is replaced by the default group name, while an empty device name
            // leaves the name text as it was.
            if (!TextUtils.isEmpty(device.getRoomName())) {
                locationText.setText(device.getRoomName());
            } else {
                locationText.setText(getString(R.string.smarthome_device_default_groupname));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by resultCode, not requestCode; without returned data nothing
        // changes, and any code other than 1 or 2 only logs.
        if (data == null) {
            return;
        }
        // 1：名称已修改，2：位置已修改
        if (resultCode == 1) {
            Serializable deviceSerializable =
                    Helpers.getSerializableSafe(data, "key_device_to_setting");
            // Only a returned device entity replaces the held device; any other object leaves both
            // the device and the text unchanged.
            if (deviceSerializable instanceof HilinkDeviceEntity) {
                device = (HilinkDeviceEntity) deviceSerializable;
                nameText.setText(device.getDevName());
            }
        } else if (resultCode == 2) {
            Serializable deviceSerializable =
                    Helpers.getSerializableSafe(data, "key_device_to_setting");
            if (deviceSerializable instanceof HilinkDeviceEntity) {
                device = (HilinkDeviceEntity) deviceSerializable;
                locationText.setText(device.getRoomName());
            }
        } else {
            Logger.logInfo(true, TAG, "resultCode = ", resultCode);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            Logger.logDebug(true, TAG, "onClick view == null generalsettings activity");
            return;
        }
        // Throttling is checked before the view id, so rapid taps on the back button are rejected
        // with the toast too.
        if (ClickThrottle.isRapidClick()) {
            ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.device_name_item) {
            // canOperateDevice runs first and short-circuits, so the no-permission toast appears
            // only when the device may be operated.
            if (DeviceStatusChecker.canOperateDevice((Context) this) && hasOwnerPermission()) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), ModifyNameActivity.class);
                intent.putExtra("key_device_to_setting", device);
                // Request code 1 goes with result code 1 handled in onActivityResult; the location
                // item uses 2.
                this.startActivityForResult(intent, 1);
            }
        } else if (viewId == R.id.device_location_item) {
            if (DeviceStatusChecker.canOperateDevice((Context) this) && hasOwnerPermission()) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), ModifyLocationActivity.class);
                intent.putExtra("key_device_to_setting", device);
                this.startActivityForResult(intent, 2);
            }
        } else if (viewId == R.id.general_setting_img_back) {
            finish();
        } else {
            Logger.logInfo(false, TAG, "onClick unknown view id generalsettings activity");
        }
    }

    /**
     * True only for a non-null device whose role equals owner; otherwise it shows the
     * no-permission toast itself, so callers need no message of their own.
     */
    private boolean hasOwnerPermission() {
        if (device == null || !TextUtils.equals(device.getRole(), "owner")) {
            ToastUtil.showShortToast(R.string.device_settings_nopermission_notice);
            return false;
        } else {
            return true;
        }
    }
}
