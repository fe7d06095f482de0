/*
 * Shows the hardware version, MAC, serial number and firmware or software version of a device
 * passed in the intent under "key_device_to_setting". It subscribes to "DataBaseApi_Device_Change"
 * in onCreate and unsubscribes in onDestroy. On each matching event it reloads the stored device
 * list and closes the screen if the list is empty or no longer contains this device's id. The back
 * button also closes it.
 */
package com.huawei.belderel.activity;

import com.huawei.belderel.R;
import app.common.CommonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.log2.Logger;
import app.bus.KeyedEventBus;
import app.log.Helpers;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 设备详情页面
 */
public class DeviceInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = DeviceInfoActivity.class.getSimpleName();

    /**
     * 标题文本
     */
    private TextView mTitleText;

    /**
     * 设备类型的文字展示
     */
    private TextView mDeviceTypeText;
    private TextView mMacText;
    private TextView mSerialText;
    private TextView mVersionText;

    private ImageView mBack;

    /**
     * 通过 Intent 传入的设备
     */
    private HilinkDeviceEntity mDeviceEntity;

    /**
     * Kept in a field so the same instance is passed to register and unregister; events with a
     * different key or null are ignored.
     */
    private KeyedEventBus.Subscriber mDeviceChangeListener = event -> {
        if (event == null || !TextUtils.equals(event.key, "DataBaseApi_Device_Change")) {
            return;
        }
        // If no device was read from the intent, change events leave the screen open.
        if (mDeviceEntity != null) {
            ArrayList<DeviceInfoTable> deviceList = DataBaseApiBase.getDeviceInfo();
            // An empty list closes the screen without searching it.
            if (deviceList.isEmpty()) {
                Logger.info(true, TAG, "don't have any tv device, finish device info activity");
                finish();
                return;
            }
            if (CommonUtils.containsDevice(mDeviceEntity.getDeviceId(), deviceList)) {
                return;
            }
            Logger.info(true, TAG, "this tv device is not exist, finish info activity");
            finish();
        }
    };

    @Override
    public void onClick(View view) {
        if (view == null) {
            Logger.warn(true, TAG, "onClick view == null info activity");
            return;
        }
        int id = view.getId();
       if (id == R.id.common_title_back) {
            finish();
        } else {
            Logger.debug(false, TAG, new Object[]{"onClick unknown view id info activity"});
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(true, TAG, "onCreate info activity");
        setContentView(R.layout.activity_device_info);
        setStatusBarColor(ContextCompat.getColor(this, R.color.common_title_action_bar));
        mBack = findViewById(R.id.common_title_back);
        mBack.setImageResource(R.drawable.ic_back);
        mBack.setOnClickListener(this);
        mTitleText = findViewById(R.id.common_title_text);
        mTitleText.setText(R.string.belnevex_device_info);
        mDeviceTypeText = findViewById(R.id.tv_device_type_value);
        mMacText = findViewById(R.id.tv_device_mac_value);
        mSerialText = findViewById(R.id.tv_device_ser_value);
        mVersionText = findViewById(R.id.tv_device_version_value);
        Intent intent = getIntent();
        if (intent == null) {
            Logger.error(true, TAG, "initData()intent is null.");
        } else {
            // A missing or wrongly typed extra is logged and leaves the value views as the layout
            // sets them; the change listener is still registered below.
            Serializable serializable = Helpers.getSerializableSafe(intent, "key_device_to_setting");
            if (serializable != null && serializable instanceof HilinkDeviceEntity) {
                mDeviceEntity = (HilinkDeviceEntity) serializable;
                DeviceInfoEntity deviceInfoEntity = mDeviceEntity.getDeviceInfo();
                if (deviceInfoEntity != null) {
                    mDeviceTypeText.setText(deviceInfoEntity.getHwv());
                    mMacText.setText(deviceInfoEntity.getMac());
                    String sn = deviceInfoEntity.getSn();
                    mSerialText.setText(sn);
                    // The firmware version is preferred; if it is null or empty the software
                    // version is shown, so fwv "" and swv "1.0" display "1.0".
                    String swv = deviceInfoEntity.getFwv();
                    if (TextUtils.isEmpty(swv)) {
                        swv = deviceInfoEntity.getSwv();
                    }
                    mVersionText.setText(swv);
                    String curVersion = "local";
                    if (TextUtils.equals(curVersion, "beta")) {
                        String mDeviceNameStr = CommonUtils.maskDeviceIdPrefix(String.valueOf(mDeviceTypeText.getText()));
                        mDeviceTypeText.setText(mDeviceNameStr);
                        String swvStr =
                            CommonUtils.maskIpSegment(CommonUtils.maskDeviceIdPrefix(String.valueOf(mVersionText.getText())));
                        mVersionText.setText(swvStr);
                    }
                } else {
                    Logger.error(true, TAG, "deviceInfoEntity is null");
                }
            } else {
                Logger.error(true, TAG, "intentData invalid");
            }
        }
        // 注册更新设备信息监听
        Logger.debug(true, TAG, new Object[]{"subscribeEventBus info activity"});
        // Registered whether or not the intent held a valid device.
        KeyedEventBus.register(mDeviceChangeListener, 2, "DataBaseApi_Device_Change");
    }

    @Override
    public void onDestroy() {
        Logger.info(true, TAG, "onDestroy info activity");
        // 取消更新设备信息去注册
        Logger.debug(true, TAG, new Object[]{"unsubscribeEventBus info activity"});
        // Unregistered before super.onDestroy, so no further change events reach this destroyed
        // activity.
        KeyedEventBus.unregister(mDeviceChangeListener);
        super.onDestroy();
    }
}
