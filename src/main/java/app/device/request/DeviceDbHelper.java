/*
 * Static helpers around the local device table. The conversion methods pass straight through to
 * DeviceTableConverter, with isShared false when it is omitted. Two lookups read the row for a
 * device under the stored "last_id" user and the current home, and parse its stored JSON into a
 * HilinkDeviceEntity. updateDeviceControlStatus writes a control status per device from its OTA
 * progress, guarded by a one-shot storage flag. deleteSharedDeviceDb removes the shared copies of
 * a device for each non-null home member.
 */
package app.device.request;

import app.log2.Logger;
import android.text.TextUtils;

import app.device.config.DeviceTableConverter;
import app.device.util.MemberInfoUtils;
import app.json.JsonHelper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ServiceEntity;

import java.util.List;

public class DeviceDbHelper {
    public static final String TAG = "c";

    /**
     * The converter takes the device list before homeId, so the arguments are reordered here.
     */
    public static List<DeviceInfoTable> toDeviceTables(String userId, String homeId, List<HilinkDeviceEntity> hilinkDeviceList, boolean isShared) {
        return DeviceTableConverter.toDeviceInfoTables(userId, hilinkDeviceList, homeId, isShared);
    }

    public static List<DeviceInfoTable> toDeviceTables(String userId, String homeId, List<HilinkDeviceEntity> hilinkDeviceList) {
        return DeviceTableConverter.toDeviceInfoTables(userId, hilinkDeviceList, homeId, false);
    }

    public static List<HilinkDeviceEntity> toHilinkDevices(List<DeviceInfoTable> deviceInfoEntityList) {
        return DeviceTableConverter.toHilinkDeviceEntities(deviceInfoEntityList);
    }

    /**
     * Returns null when no row exists for that user, home and device, when its JSON does not
     * parse, or when the parsed entity has no device info.
     */
    public static String getProdId(String deviceId) {
        DeviceInfoTable deviceInfoEntity = DataBaseApi.getDeviceInfo(DataBaseApiBase.getInternalStorage(
                "last_id"), DataBaseApiBase.getCurrentHomeId(), deviceId);
        HilinkDeviceEntity deviceEntity = deviceInfoEntity == null ? null : JsonHelper.parseObject(
                deviceInfoEntity.getDeviceInfo(), HilinkDeviceEntity.class);
        if (deviceEntity != null && deviceEntity.getDeviceInfo() != null) {
            return deviceEntity.getDeviceInfo().getProdId();
        } else {
            return null;
        }
    }

    public static DeviceInfoTable toDeviceTable(String userId, String homeId, HilinkDeviceEntity hilinkDeviceEntity) {
        return toDeviceTable(userId, homeId, hilinkDeviceEntity, false);
    }

    public static DeviceInfoTable toDeviceTable(String userId, String homeId, HilinkDeviceEntity hilinkDeviceEntity, boolean isShared) {
        return DeviceTableConverter.buildDeviceInfoTable(userId, homeId, hilinkDeviceEntity, isShared);
    }

    /**
     * 根据 deviceId 在数据库中查询对应 DeviceInfoEntity
     *
     * @param deviceId device deviceId
     * @return DeviceInfoEntity
     */
    public static DeviceInfoEntity getDeviceEntity(String deviceId) {
        // Same lookup as getProdId, returning the whole device info instead of only its product
        // id. Null on any missing step.
        DeviceInfoTable deviceInfoEntity = DataBaseApi.getDeviceInfo(DataBaseApiBase.getInternalStorage("last_id"),
                DataBaseApiBase.getCurrentHomeId(), deviceId);
        HilinkDeviceEntity hilinkDeviceEntity = deviceInfoEntity == null ? null : JsonHelper.parseObject(
                deviceInfoEntity.getDeviceInfo(), HilinkDeviceEntity.class);
        return hilinkDeviceEntity == null ? null : hilinkDeviceEntity.getDeviceInfo();
    }

    /**
     * 根据设备属性更新设备控制状态.
     *
     * @param userId     用户id.
     * @param homeId     家庭id.
     * @param deviceList 设备列表.
     */
    public static void updateDeviceControlStatus(String userId, String homeId,
                                                 List<HilinkDeviceEntity> deviceList) {
        // Missing ids or an empty list return before the flag is read or reset, so the check stays
        // pending for a later call.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(homeId) || deviceList == null || deviceList.isEmpty()) {
            return;
        }

        // The check runs only while internal storage holds "1" under this key. The method writes
        // "0" at the end, so one full pass disables later checks until the key is set to "1"
        // again.
        if (!TextUtils.equals(DataBaseApiBase.getInternalStorage("IsNeedCheckDevicesControlStatus"),
                "1")) {
            Logger.debug(true, TAG, " don't need check devices control status! ");
            return;
        }

        // 根据设备升级状态设置设备控制状态.
        for (HilinkDeviceEntity hilinkDeviceEntity : deviceList) {
            List<ServiceEntity> serviceEntityList = hilinkDeviceEntity.getServices();
            if (serviceEntityList == null) {
                continue;
            }
            for (ServiceEntity serviceEntity : serviceEntityList) {
                // Only services whose type is "devOta" carry the upgrade progress; null entries
                // and other services are skipped.
                if (serviceEntity == null
                        || !TextUtils.equals("devOta",
                        serviceEntity.getSt())) {
                    continue;
                }
                String data = serviceEntity.getData();
                if (data == null) {
                    continue;
                }
                JSONObject jsonObject = JsonHelper.parseJsonObject(data);
                if (jsonObject == null) {
                    continue;
                }
                // fastjson's getIntValue yields 0 when "progress" is absent, which lands in the
                // else branch below.
                int progress = jsonObject.getIntValue("progress");

                // 设置设备控制状态
                if (progress >= 1 && progress < 100) {
                    DataBaseApi.setDeviceControlStatus(userId, homeId, hilinkDeviceEntity.getDeviceId(),
                            2);
                } else {
                    DataBaseApi.setDeviceControlStatus(userId, homeId, hilinkDeviceEntity.getDeviceId(),
                            0);
                }
            }
        }

        // Reached after the whole list is walked even if no device had a devOta service, so the
        // flag is cleared whenever a non-empty list with valid ids has been processed.
        DataBaseApiBase.setInternalStorage("IsNeedCheckDevicesControlStatus",
                "0");
    }

    /**
     * 删除分享设备数据库
     *
     * @param userId   用户id
     * @param homeId   家庭id
     * @param deviceId 设备id
     */
    public static void deleteSharedDeviceDb(String userId, String homeId, String deviceId) {
        // Members are read for the same user and home; a null or empty member list returns at
        // once.
        List<MemberInfoEntity> memberInfoEntityList =
                MemberInfoUtils.toMemberInfoEntities(DataBaseApi.getMemberInfo(userId, homeId));
        if (memberInfoEntityList == null || memberInfoEntityList.isEmpty()) {
            Logger.debug(true, TAG, " deleteSharedDeviceDbAndPublish() memberInfoEntities is empty");
            return;
        }
        for (MemberInfoEntity memberInfoEntity : memberInfoEntityList) {
            if (memberInfoEntity == null) {
                continue;
            }
            String sharedDbUserId = memberInfoEntity.getUserId();
            // The filter built here names the member's user id, the home, the device and shared
            // flag 1, one delete per member.
            DeviceInfoTable deviceInfoEntity = new DeviceInfoTable();
            deviceInfoEntity.setUserId(sharedDbUserId);
            deviceInfoEntity.setHomeId(homeId);
            deviceInfoEntity.setDeviceId(deviceId);
            // 1为分享设备对应的 sharedFlag 标志
            deviceInfoEntity.setSharedFlag(1);
            DataBaseApi.delDeviceInfo(deviceInfoEntity);
        }
    }
}
