/*
 * Keeps the current TV device, picked from the local device database, and turns its
 * "remotecontrol" service data into a connection setup for ConnectionManager. loadDeviceList reads
 * device rows and keeps only supported entries that have device info. loadCurrentDevice matches
 * the decrypted cached id against that list and stores the match in currentDevice.
 * pushDeviceConfig and getCurrentDeviceStatus call loadCurrentDevice before they read
 * currentDevice. updateNetworkInfo passes the phone's Wi-Fi address and netmask to
 * ConnectionManager. State is shared through INSTANCE and its public mutable fields.
 */
package app.blur;

import app.common.CommonUtils;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import app.connection.config.LocalConnectionConfig;
import app.connection.ConnectionManager;
import app.log2.Logger;
import app.common.util.PrefsUtil;
import app.device.request.DeviceDbHelper;
import app.log.Helpers;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ServiceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.homeservice.control.DeviceTvEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 维护电视连接信息
 */
public class HdDeviceManager {
    public static final String TAG = HdDeviceManager.class.getSimpleName();

    /**
     * Shared instance whose public fields carry the current device and connection key from one
     * call to the next.
     */
    public static final HdDeviceManager INSTANCE = new HdDeviceManager();

    /**
     * 当前设备ID
     */
    public String currentDeviceId;

    /**
     * 存储当前Device
     */
    public HilinkDeviceEntity currentDevice;

    /**
     * 缓存首次配置时的连接信息
     */
    public AtomicReference<String> connectionKey = new AtomicReference<>();

    /**
     * Returns "failed" at the first missing piece (context, Wi-Fi service, DHCP info); otherwise
     * it hands the converted address and mask to ConnectionManager and returns "success".
     */
    public String updateNetworkInfo(Context context) {
        if (context == null) {
            Logger.warn(true, TAG, "network change, but context is null");
            return "failed";
        }
        WifiManager wifiManager = null;
        Object service = context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // The instanceof test also rejects a null service, so the cast below cannot throw.
        if (service instanceof WifiManager) {
            wifiManager = (WifiManager) service;
        }
        if (wifiManager == null) {
            Logger.warn(true, TAG, "network change, but wifiManager is null");
            return "failed";
        }

        // 获取mobile sourceIp
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo == null) {
            Logger.warn(true, TAG, "network change, but dhcp info is null");
            return "failed";
        }
        // DhcpInfo gives the address and mask as packed ints, and CommonUtils.intToIpAddress turns
        // them into strings.
        int sourceIpInt = dhcpInfo.ipAddress;
        String sourceIp = CommonUtils.intToIpAddress(sourceIpInt);
        String mobileMask = CommonUtils.intToIpAddress(dhcpInfo.netmask);
        ConnectionManager.getInstance().onNetworkChanged(sourceIp, mobileMask);
        return "success";
    }

    /**
     * 按缓存的设备ID加载当前设备，并记录其遥控服务的token
     */
    public final void loadCurrentDevice() {
        List<HilinkDeviceEntity> devices = loadDeviceList();
        String cacheId = PrefsUtil
                .getString(CommonUtils.getAppContext(), "key_current_device_id", "");
        // The stored id is encrypted, so it is decrypted before it is compared with plain device
        // ids; the default is "" when nothing is stored.
        String curDeviceId = AesCryptUtils.aesDecrypt(cacheId);
        for (HilinkDeviceEntity entity : devices) {
            // TextUtils.equals treats two nulls as equal, and null entries and non-matching ids
            // are skipped.
            if (entity == null || !TextUtils.equals(curDeviceId, entity.getDeviceId())) {
                continue;
            }

            // Assigned before the services check, so a matching device becomes current even when
            // its services are missing.
            this.currentDevice = entity;
            List<ServiceEntity> servers = entity.getServices();
            if (servers == null) {
                Logger.error(true, TAG, " current device services is null !");
                return;
            }
            for (ServiceEntity service : servers) {
                if ("remotecontrol".equals(service.getSid())) {
                    String data = service.getData();
                    if (TextUtils.isEmpty(data)) {
                        Logger.error(true, TAG, "remote control data is null");
                        return;
                    }
                    try {
                        // A parse failure is only logged and the loop goes on to later services.
                        JSONObject tv = JSON.parseObject(data);
                        BelneVexUtils.logToken(tv);
                    } catch (JSONException e) {
                        Logger.error(true, TAG, "remote control data error");
                    }
                }
            }
            // Stops after the first matching device. If nothing matches, currentDevice keeps
            // whatever value it had before.
            break;
        }
    }

    /**
     * 获取当前连接电视的信息，格式化并配置连接参数
     *
     * @return 返回状态码
     */
    public String pushDeviceConfig() {
        // Refreshes currentDevice from the database so that the config below reflects the stored
        // selection.
        loadCurrentDevice();

        if (currentDevice == null) {
            Logger.info(false, TAG, new Object[]{"mCurrentDevice is null"});
            return "failed";
        }
        List<ServiceEntity> serviceList = null;
        // A null service list falls through to the final "failed".
        if ((serviceList = currentDevice.getServices()) == null) {
            Logger.error(false, TAG, "services invalid");
        } else {
            for (ServiceEntity remote : serviceList) {
                if (remote == null) {
                    continue;
                }
                if ("remotecontrol".equals(remote.getSid())) {
                    String content = remote.getData();

                    Gson gson = new Gson();
                    DeviceTvEntity deviceTvEntity = null;
                    try {
                        // On a syntax error deviceTvEntity stays null, and the break below ends
                        // the loop, so the method returns "failed".
                        deviceTvEntity = gson.fromJson(content, DeviceTvEntity.class);
                    } catch (JsonSyntaxException ex) {
                        Logger.error(false, TAG, "json syntax exception");
                    }
                    if (deviceTvEntity == null) {
                        break;
                    }
                    // Fields are concatenated with no separators, e.g. mask "M", address "I",
                    // token "T" and id "D" give "MITD".
                    String config
                            = new StringBuilder(100).append(deviceTvEntity.getMask())
                            .append(deviceTvEntity.getIpAddr())
                            .append(deviceTvEntity.getAccessToken())
                            .append(currentDevice.getDeviceId()).toString();
                    // Only the first config is kept: the reference starts null, which counts as
                    // empty, and later calls leave it unchanged.
                    if (TextUtils.isEmpty(connectionKey.get())) {
                        connectionKey.set(config);
                    } else {
                        Logger.info(false, TAG, new Object[]{"no need to handle"});
                    }
                    // The connection settings come from the parsed service data, and the TV id
                    // comes from the device entity.
                    LocalConnectionConfig localConnConfig = new LocalConnectionConfig();
                    localConnConfig.tvId = currentDevice.getDeviceId();
                    localConnConfig.tvIp = deviceTvEntity.getIpAddr();
                    localConnConfig.accessKey = deviceTvEntity.getAccessToken();
                    localConnConfig.tvMask = deviceTvEntity.getMask();
                    localConnConfig.tvMac = deviceTvEntity.getGatewayMac();
                    // try to configure the connection manager
                    ConnectionManager.getInstance().configure(localConnConfig, true);
                    // Returns after the first "remotecontrol" entry that parses, so later entries
                    // are never read.
                    return "success";
                }
            }
        }

        return "failed";
    }

    /**
     * 检查本地设备列表中是否存在当前设备
     *
     * @return ：true：不存在该设备；false：存在该设备
     */
    public boolean isNewDevice() {
        // Defaults to true, so an empty list means the device is reported as new.
        boolean isNewDevice = true;

        List<HilinkDeviceEntity> deviceEntities = loadDeviceList();
        if (deviceEntities != null) {
            for (HilinkDeviceEntity entity : deviceEntities) {
                if (entity == null) {
                    Logger.warn(false, TAG, "entity is null, skip");
                    continue;
                }
                // Compares against the globally held id from HDDeviceId, not against
                // currentDevice.
                if (TextUtils.equals(entity.getDeviceId(), HDDeviceId.getDeviceId())) {
                    isNewDevice = false;
                    break;
                }
            }
        }
        return isNewDevice;
    }

    /**
     * 获取设备列表 初始化响应 电视数据
     *
     * @return 电视数据
     */
    public final List<HilinkDeviceEntity> loadDeviceList() {
        // Starts from an empty list, so a null database result gives an empty return value instead
        // of null.
        List<HilinkDeviceEntity> entities = new ArrayList<HilinkDeviceEntity>(10);
        ArrayList<DeviceInfoTable> deviceProfileTables = DataBaseApiBase.getDeviceInfo();
        if (deviceProfileTables != null) {
            entities = DeviceDbHelper.toHilinkDevices(deviceProfileTables);
        }

        List<HilinkDeviceEntity> list = new ArrayList<HilinkDeviceEntity>(10);
        for (HilinkDeviceEntity deviceEntity : entities) {
            // Entries without device info are dropped before the product check, which reads that
            // entity.
            if (deviceEntity == null || deviceEntity.getDeviceInfo() == null) {
                Logger.info(true, TAG, new Object[]{"deviceEntity or deviceEntity.getDeviceInfo() is null"});
                continue;
            }
            if (Helpers.isProdIdSupported(deviceEntity)) {
                list.add(deviceEntity);
            }
        }

        // Returns a new list holding the filtered entries.
        List<HilinkDeviceEntity> returnList = new ArrayList<HilinkDeviceEntity>(10);
        returnList.addAll(list);

        return returnList;
    }

    /**
     * 获取当前设备的状态
     *
     * @return 当前设备的状态
     */
    public int getCurrentDeviceStatus() {
        // Reloads first; if no device ever matched, currentDevice may still be null when it is
        // passed on.
        loadCurrentDevice();
        return BelneVexUtils.getDeviceStatus(currentDevice);
    }
}
