/*
 * Starts a Bluetooth LE advertisement that carries the controller MAC of the currently selected
 * device, read from that device's "remotecontrol" service data. One shared instance is created
 * lazily. startAdvertising first finds the MAC, then checks Bluetooth and LE advertising support,
 * then builds the settings and payload and passes the caller's callback to the platform
 * advertiser. Once the arguments are valid, a missing MAC, BluetoothManager, enabled adapter or
 * advertiser is reported through the callback's onStartFailure.
 */
package app.remote.control;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.ParcelUuid;
import android.text.TextUtils;

import app.log2.Logger;
import app.flavor.FlavorUtils;

import com.google.gson.Gson;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ServiceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.homeservice.control.DeviceTvEntity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Ble广播
 */
public final class BleAdvertiser {
    public static final String TAG = "i";
    /**
     * Ten-byte manufacturer payload template; it stays unchanged because changeByteForMac writes
     * into a copy.
     */
    public static final byte[] manufacturerData = new byte[] {0x03, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01,
        0x01};
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile BleAdvertiser instance;
    public static final Object lock = new Object();
    /**
     * Reassigned on each call that gets past the adapter checks, so it holds the advertiser from
     * the latest start.
     */
    public BluetoothLeAdvertiser advertiser;

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static BleAdvertiser getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new BleAdvertiser();
                }
            }
        }
        return instance;
    }

    /**
     * 开始广播
     *
     * @param activity activity
     * @param advertiseCallback Ble广播回调
     */
    public void startAdvertising(Activity activity, AdvertiseCallback advertiseCallback) {
        // 检查参数
        boolean paramValid = null != activity && null != advertiseCallback;
        // With a null callback there is nothing to report through, so this case only logs.
        if (!paramValid) {
            Logger.logError(true, TAG, "context or callback is null");
            return;
        }

        HilinkDeviceEntity entity = BelneVexUtils.getCurrentBelneVex();
        String mac = "";
        if (null == entity) {
            Logger.logWarn(true, TAG, "getMac entity is null !");
        } else {
            List<ServiceEntity> services = entity.getServices();
            if (null != services) {
                // 获取对应服务的内容
                for (ServiceEntity service : services) {
                    // Only the first service whose sid is "remotecontrol" is read. The loop breaks
                    // after it whether or not parsing gives an entity.
                    if (null == service || !TextUtils.equals(service.getSid(), "remotecontrol")) {
                        continue;
                    }
                    String controllerList = service.getData();
                    Gson gson = new Gson();
                    DeviceTvEntity deviceTvEntity =
                        gson.fromJson(controllerList, DeviceTvEntity.class);
                    if (null == deviceTvEntity) {
                        Logger.logError(true, TAG, "getMac deviceTvEntity is null");
                        break;
                    }
                    mac = deviceTvEntity.getControllerMac();
                    break;
                }
            } else {
                Logger.logWarn(true, TAG, "getMac services is null !");
            }
        }

        // An empty MAC stops here with code 10, whether the device, its services or the matching
        // service was missing. Code 10 is also used when there is no BluetoothManager.
        if (TextUtils.isEmpty(mac)) {
            advertiseCallback.onStartFailure(10);
            Logger.logError(true, TAG, "mac is empty");
            return;
        }
        BluetoothManager mBluetoothManager = null;
        Object object = activity.getSystemService(Context.BLUETOOTH_SERVICE);
        if (object instanceof BluetoothManager) {
            mBluetoothManager = (BluetoothManager) object;
        }
        if (null == mBluetoothManager) {
            Logger.logError(true, TAG, "mBluetoothManager is null");
            advertiseCallback.onStartFailure(10);
            return;
        }
        // 获取mBluetoothAdapter
        BluetoothAdapter mBluetoothAdapter = mBluetoothManager.getAdapter();
        // 判断蓝牙是否打开
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            // A missing or switched-off adapter reports code 11, which separates this case from
            // the code 10 failures.
            Logger.logInfo(true, TAG, "Bluetooth is disable");
            advertiseCallback.onStartFailure(11);
            return;
        }

        // 获取mBluetoothAdvertiser
        advertiser = mBluetoothAdapter.getBluetoothLeAdvertiser();
        // Hardware without LE advertising returns null here, and that maps to the platform's
        // feature-unsupported code.
        if (null == advertiser) {
            Logger.logError(true, TAG, "mBluetoothAdvertiser is null");
            advertiseCallback.onStartFailure(AdvertiseCallback.ADVERTISE_FAILED_FEATURE_UNSUPPORTED);
            return;
        }

        // 广播设置
        List<String> legacyHdTypes = FlavorUtils.SUPPORT_HD_TYPE;
        // Low-latency mode, high power and timeout 0 keep advertising until it is stopped. The
        // advertisement is connectable only if the current HD type appears in
        // FlavorUtils.SUPPORT_HD_TYPE; a null list makes it non-connectable.
        AdvertiseSettings advertiseSettings = new AdvertiseSettings.Builder()
            .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
            .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH).setConnectable(
                legacyHdTypes != null && legacyHdTypes.contains(BelneVexUtils.getCurrentHdType()))
            .setTimeout(0).build();

        ParcelUuid serviceUUID = ParcelUuid.fromString("00001812-0000-1000-8000-00805f9b34fb");
        // 设置广播包
        AdvertiseData advertiseData = new AdvertiseData.Builder().setIncludeDeviceName(false)
            // 不广播，把TxPower给去掉
            .setIncludeTxPowerLevel(false)
            // 添加UUID段，用来过滤UUID
            .addServiceUuid(serviceUUID)
            // 数据示例 第一个字段代表Manufacturer ID 后面字段代表mac
            .addManufacturerData(0x7d02, TextUtils.isEmpty(mac) ? manufacturerData :
                changeByteForMac(mac, manufacturerData)).build();

        // 设置扫描包
        AdvertiseData scanResponse = new AdvertiseData.Builder().build();

        // The scan response is empty. Success or later failure of this start arrives
        // asynchronously on advertiseCallback.
        advertiser.startAdvertising(advertiseSettings, advertiseData, scanResponse,
            advertiseCallback);
    }

    /**
     * Writes each colon-separated hex part of the MAC into a copy of the template, starting at
     * index 2. For example, "aa:bb:cc:dd:ee:ff" is upper-cased, split into six parts, and fills
     * indices 2 to 7 with 0xAA to 0xFF, leaving the last two template bytes as they were. A
     * non-hex part ends parsing; bytes already written stay, and the remaining positions keep the
     * template values.
     */
    private byte[] changeByteForMac(String mac, byte[] manufacturerData) {
        // mac地址
        String manufacturerId = mac.toUpperCase(Locale.ENGLISH);
        String[] macStringArray = manufacturerId.split(":");
        byte[] byteArray = Arrays.copyOf(manufacturerData, manufacturerData.length);
        try {
            int byteIndex = 2;
            for (String spiltMac : macStringArray) {
                if (byteArray.length > byteIndex) {
                    byteArray[byteIndex] = (byte) Integer.parseInt(spiltMac, 16);
                    byteIndex++;
                }
            }
        } catch (NumberFormatException exception) {
            Logger.logError(true, TAG, "mac is false");
        }
        return byteArray;
    }
}
