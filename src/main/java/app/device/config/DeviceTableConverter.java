/*
 * Converts between cloud device entities and DeviceInfoTable rows. Entity-to-row conversion goes
 * through buildDeviceInfoTable, which stores the whole entity as JSON and derives extra columns
 * (role, name, card text, fault code, online flag) with DeviceCardUtil. The reverse direction only
 * parses that stored JSON back into an entity. getErrorMessage maps error numbers to user-facing
 * strings.
 */
package app.device.config;

import com.huawei.belderel.R;
import android.text.TextUtils;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.GeneralUtils;
import app.common.util.ValueUtil;
import app.device.callback2.DeviceManager;
import app.json.JsonHelper;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.db.dbtable.DeviceListTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

import java.util.ArrayList;
import java.util.List;

public class DeviceTableConverter {
    /**
     * Tag passed to the Logger call in this class.
     */
    public static final String logTag = "e";

    /**
     * Uses the owner role by default and an empty user id, so the row gets the stored "last_id"
     * user.
     */
    public static DeviceInfoTable toDeviceInfoTable(String homeId, HilinkDeviceEntity device) {
        return toDeviceInfoTableForRole(homeId, device, false);
    }

    public static DeviceInfoTable toDeviceInfoTableForRole(String homeId, HilinkDeviceEntity device, boolean isFamilyRole) {
        return buildDeviceInfoTable("", homeId, device, isFamilyRole);
    }

    public static DeviceInfoTable buildDeviceInfoTable(String userId, String homeId, HilinkDeviceEntity device, boolean isFamilyRole) {
        if (device == null) {
            return null;
        }
        // When getProtType() is "4" the entity is set online first, so the stored JSON, card text
        // and online flag all reflect it; this changes the caller's entity.
        if (device.getDeviceInfo() != null && TextUtils.equals(device.getDeviceInfo().getProtType(), "4")) {
            device.setStatus("online");
        }
        DeviceInfoTable table = new DeviceInfoTable();
        // A null or empty userId falls back to the stored "last_id" value.
        table.setUserId(TextUtils.isEmpty(userId) ? DataBaseApiBase.getInternalStorage("last_id") : userId);
        Long roomId = device.getRoomId();
        table.setRoomId(roomId == null ? 0L : roomId);
        table.setRoomName(device.getRoomName());
        table.setDeviceId(device.getDeviceId());
        // Only a null homeId triggers the lookup by device id; an empty string is stored as given.
        if (homeId == null) {
            table.setHomeId(DataBaseApiBase.getDeviceHomeId(device.getDeviceId()));
        } else {
            table.setHomeId(homeId);
        }
        table.setDeviceInfo(JsonHelper.toJsonString(device));
        // An explicit "family" or "owner" role on the entity wins; otherwise isFamilyRole chooses,
        // so the row always holds one of the two.
        if (ValueUtil.isEqualString(device.getRole(), "family")) {
            table.setRole("family");
        } else if (ValueUtil.isEqualString(device.getRole(), "owner")) {
            table.setRole("owner");
        } else {
            if (isFamilyRole) {
                table.setRole("family");
            } else {
                table.setRole("owner");
            }
        }
        DeviceInfoEntity deviceInfo = device.getDeviceInfo();
        if (deviceInfo == null) {
            Logger.logError(false, logTag, "devInfo is null");
        }
        // With no name on the entity, the device-list entry for its product id supplies one; if
        // neither exists the name is left unset.
        String deviceName = device.getDevName();
        if (!ValueUtil.isEmptyString(deviceName)) {
            table.setDevName(deviceName);
        } else if (deviceInfo != null) {
            DeviceListTable deviceListTable = DeviceManager.getDeviceTable(deviceInfo.getProdId());
            if (deviceListTable != null) {
                table.setDevName(deviceListTable.getDeviceName());
            }
        }
        if (deviceInfo != null) {
            table.setDevType(deviceInfo.getDevType());
            table.setProdId(deviceInfo.getProdId());
        }

        // The status column holds the card text, such as the offline or standby string, not the
        // raw status.
        table.setStatus(DeviceCardUtil.getDeviceCardText(device));
        // Fault code is characteristic "code" of service "faultDetection"; a missing value is
        // stored as an empty string.
        String faultDetectionCode = (String) DeviceCardUtil.getDeviceStatusMap(device).get("faultDetection_code");
        if (faultDetectionCode == null) {
            faultDetectionCode = "";
        }
        table.setFaultCode(faultDetectionCode);
        table.setIsOnline(DeviceCardUtil.isDeviceOnline(device));
        table.setGatewayId(device.getGatewayId());
        return table;
    }

    /**
     * Null entities are skipped; a null homeId makes each device's home be looked up separately.
     */
    public static ArrayList<DeviceInfoTable> toDeviceInfoTables(String userId, List<HilinkDeviceEntity> devices, String homeId, boolean isFamilyRole) {
        ArrayList<DeviceInfoTable> tables = new ArrayList<>();
        if (devices == null) {
            return tables;
        }
        for (HilinkDeviceEntity entity : devices) {
            if (entity != null) {
                DeviceInfoTable table = buildDeviceInfoTable(userId, homeId, entity, isFamilyRole);
                if (table != null) {
                    tables.add(table);
                }
            }
        }
        return tables;
    }

    /**
     * -2 gives the timeout text; -3 gives the network-initializing text while network init is
     * incomplete, else the cloud login failure text; any other value gives the delete failure
     * text.
     */
    public static String getErrorMessage(int errno) {
        if (errno == -2) {
            return AppEnvironment.appContext.getString(R.string.hw_common_device_modify_location_time_out_tip);
        }
        if (errno != -3) {
            return AppEnvironment.appContext.getString(R.string.hw_otherdevices_setting_delete_device_fail);
        }
        if (!DataBaseApiBase.getNetworkInitState()) {
            return AppEnvironment.appContext.getString(R.string.device_control_initial_network);
        }
        return AppEnvironment.appContext.getString(R.string.msg_cloud_login_fail);
    }

    /**
     * Returns null for a null table or missing JSON; otherwise whatever JsonHelper.parseObject
     * yields.
     */
    public static HilinkDeviceEntity toHilinkDeviceEntity(DeviceInfoTable table) {
        if (table == null) {
            return null;
        }
        String deviceInfo = table.getDeviceInfo();
        if (deviceInfo != null) {
            return JsonHelper.parseObject(deviceInfo, HilinkDeviceEntity.class);
        }
        return null;
    }

    /**
     * Entries that convert to null are dropped, so the result can be shorter than the input.
     */
    public static ArrayList<HilinkDeviceEntity> toHilinkDeviceEntities(List<DeviceInfoTable> tables) {
        if (tables == null) {
            return GeneralUtils.newTypedList();
        }
        ArrayList<HilinkDeviceEntity> devices = new ArrayList<>(tables.size());
        for (DeviceInfoTable table : tables) {
            HilinkDeviceEntity device = toHilinkDeviceEntity(table);
            if (device != null) {
                devices.add(device);
            }
        }
        return devices;
    }
}
