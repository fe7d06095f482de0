/*
 * Turns rows of the device profile table into DeviceProfileConfig beans and serves them per
 * product id through a process-wide cache. getDeviceProfile checks the shared map first. On a miss
 * it calls getDeviceProfile2Dd, which queries the rows for that product, converts each one through
 * convert2DeviceProfileConfig and getDeviceProfileConfig, and keeps the first. Each column is read
 * only when it has the expected runtime type, so a missing or mistyped column leaves the bean's
 * default. Only non-null results are cached, so a product with no row is queried again on every
 * call.
 */
package com.huawei.smarthome.common.db.dbtable;

import app.log2.Logger;

import android.text.TextUtils;

import app.json.JsonHelper;

import com.huawei.smarthome.common.db.SmartHomeDatabase;
import com.huawei.smarthome.common.db.data.bean.deviceprofile.DeviceProfileConfig;
import com.huawei.smarthome.common.db.data.bean.deviceprofile.QuickMenuInfo;
import com.huawei.smarthome.common.db.data.bean.deviceprofile.ServiceInfo;
import com.huawei.smarthome.common.entity.entity.UriInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads device profiles from the database and caches them by product id.
 */
public class DeviceProfileManager {
    /**
     * TAG
     */
    public static final String TAG = DeviceProfileManager.class.getSimpleName();

    public static final String DATABASE_TABLE = "DeviceProfileTable";

    public static final int DEFAULT_MAP_SIZE = 16;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Process-wide cache keyed by product id, shared by every caller of getDeviceProfile. This
     * class only adds entries to it, so a cached profile keeps being returned even if the table
     * row changes later.
     */
    public static final Map<String, DeviceProfileConfig> DEVICE_PROFILE_CONFIG_MAP = new ConcurrentHashMap<>(
        DEFAULT_MAP_SIZE);

    /**
     * Builds one config per row, in the order the query returned them; an empty row list gives an
     * empty result list.
     */
    public static List<DeviceProfileConfig> convert2DeviceProfileConfig(List<Map<String, Object>> smartLives) {
        int size = smartLives.size();
        List<DeviceProfileConfig> smartLivesTable = new ArrayList<>(size);
        for (Map<String, Object> map : smartLives) {
            smartLivesTable.add(getDeviceProfileConfig(map));
        }
        return smartLivesTable;
    }

    public static DeviceProfileConfig getDeviceProfileConfig(Map<String, Object> ret) {
        // Only a Long counts as a value here, which is how integer columns arrive from the query;
        // any other type or a missing column leaves DEFAULT_VALUE 0. For example, 3L becomes 3.
        Object voiceControlValue = ret.get("voiceControl");
        int voiceControl = DEFAULT_VALUE;
        if (voiceControlValue instanceof Long) {
            voiceControl = ((Long) voiceControlValue).intValue();
        }

        DeviceProfileConfig smartLivesTable = new DeviceProfileConfig();
        Object profileJson = ret.get("profileJson");
        // profileJson and quickmenuJson hold JSON arrays that are parsed into lists, while uriInfo
        // below holds a single JSON object.
        if (profileJson instanceof String) {
            smartLivesTable.setServices(JsonHelper.parseList((String) profileJson, ServiceInfo.class));
        }
        Object quickmenuJson = ret.get("quickmenuJson");
        if (quickmenuJson instanceof String) {
            smartLivesTable.setQuickmenu(JsonHelper.parseList((String) quickmenuJson, QuickMenuInfo.class));
        }
        Object uiType = ret.get("uiType");
        if (uiType instanceof String) {
            smartLivesTable.setUiType((String) uiType);
        }
        Object uriInfo = ret.get("uriInfo");
        if (uriInfo instanceof String) {
            smartLivesTable.setUriInfo(JsonHelper.parseObject((String) uriInfo, UriInfo.class));
        }
        smartLivesTable.setVoiceControl(voiceControl);
        return smartLivesTable;
    }

    /**
     * Gets the device profile of a product, from the cache or else from the database.
     *
     * @param prodId prodId
     * @return DeviceProfileConfig
     */
    public static DeviceProfileConfig getDeviceProfile(String prodId) {
        // The text "0" is rejected like null, but an empty string is not caught here and goes on
        // to the database.
        if (prodId == null || TextUtils.equals(String.valueOf(0), prodId)) {
            Logger.debug(true, TAG, "getDeviceProfile with null prodId");
            return null;
        } else {
            if (DEVICE_PROFILE_CONFIG_MAP.containsKey(prodId)) {
                Logger.debug(true, TAG, "getFromMapCache prodId=", prodId);
                return DEVICE_PROFILE_CONFIG_MAP.get(prodId);
            }
            DeviceProfileConfig table = getDeviceProfile2Dd(prodId);
            if (null != table) {
                DEVICE_PROFILE_CONFIG_MAP.put(prodId, table);
            }
            // Reads back from the map instead of returning table, which gives the same object on a
            // hit and null when nothing was found.
            return DEVICE_PROFILE_CONFIG_MAP.get(prodId);
        }
    }

    /**
     * Queries the device profile of a product from the database.
     *
     * @param prodId prodId
     * @return DeviceProfileConfig
     */
    public static DeviceProfileConfig getDeviceProfile2Dd(String prodId) {
        String whereClause = "prodId" + " = ? ";
        String[] whereArgs = new String[] {prodId};
        List<Map<String, Object>> ret = SmartHomeDatabase.getInstance()
            .query(DATABASE_TABLE, null, whereClause, whereArgs, null);
        List<DeviceProfileConfig> smartLivesTables = convert2DeviceProfileConfig(ret);
        // If several rows share the product id, only the first in query order is used.
        if (!smartLivesTables.isEmpty()) {
            return smartLivesTables.get(0);
        }
        return null;
    }
}
