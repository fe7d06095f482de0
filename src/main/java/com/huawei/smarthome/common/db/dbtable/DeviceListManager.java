/*
 * Stores device records in the database tables DeviceList and DeviceListOther, reads DeviceList
 * back into DeviceListTable objects, and keeps two in-memory caches guarded by one lock. Writes go
 * through insert or insertOtherList. Each table is turned into ContentValues (serial number and
 * MAC through AesCryptUtils.aesEncrypt, product id list as JSON), the batch goes to
 * deleteAndInsert, and both caches are then dropped. Reads go through getDeviceList, which fills
 * the device map from one full query on first use, or through the icon map, built from the same
 * table with an online-icon override for the ids in ROUTER_DEVICE_LIST. Four part methods copy
 * each row map back into an object, decrypting serial and MAC on the way; delete leaves both
 * caches as they are.
 */
package com.huawei.smarthome.common.db.dbtable;

import android.content.ContentValues;
import android.text.TextUtils;

import app.json.JsonHelper;
import app.common.util.ValueUtil;
import app.common.util.AppUtils;
import app.common.util.ObjectConverter;

import com.alibaba.fastjson.JSON;
import com.huawei.smarthome.common.db.SmartHomeDatabase;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.log2.Logger;

/**
 * 管理设备数据
 */
public class DeviceListManager {
    public static final String TAG = DeviceListManager.class.getSimpleName();

    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_DEVICE_ID = "deviceId";

    public static final String COLUMN_DEVICE_NAME = "deviceName";

    public static final String COLUMN_MANUFACTURER_ID = "manufacturerId";

    public static final String COLUMN_DEVICE_MODEL = "deviceModel";

    public static final String COLUMN_DEVICE_TYPE_ID = "deviceTypeId";

    public static final String COLUMN_ICON = "icon";

    public static final String COLUMN_ICON_NEW = "iconNew";

    public static final String COLUMN_HELP_DESC = "helpDesc";

    public static final String COLUMN_DESC = "desc";

    public static final String COLUMN_DEVICE_ICON = "deviceIcon";

    public static final String COLUMN_DEVICE_ICON1 = "deviceIcon1";

    public static final String COLUMN_DEVICE_NAME_EN = "deviceNameEn";

    public static final String COLUMN_DEVICE_NAME_SPREADING = "deviceNameSpreading";

    public static final String COLUMN_DEVICE_NAME_SPREADING_EN = "deviceNameSpreadingEn";

    public static final String COLUMN_DEVICE_TYPE_NAME = "deviceTypeName";

    public static final String COLUMN_DEVICE_TYPE_NAME_EN = "deviceTypeNameEN";

    public static final String COLUMN_MANUFACTURER_NAME = "manufacturerName";

    public static final String COLUMN_MANUFACTURER_NAME_EN = "manufacturerNameEn";

    public static final String COLUMN_ROUTER_SCORE = "routerScore";

    public static final String COLUMN_MANUFACTURER_FULL_NAME = "manufacturerFullName";

    public static final String COLUMN_MANUFACTURER_FULL_NAME_EN = "manufacturerFullNameEn";

    public static final String COLUMN_DEVICE_VERSION_CODE = "deviceVersionCode";

    /**
     * The serial number is written through AesCryptUtils.aesEncrypt in getContentValues and read
     * back through aesDecrypt in getDevicePartTwo, so the column holds the encrypted form.
     */
    public static final String COLUMN_DEVICE_SN = "deviceSn";

    public static final String COLUMN_DEVICE_LOCATION_NAME = "deviceLocationName";

    /**
     * Like the serial number, the MAC is stored encrypted and decrypted in getDevicePartThree.
     */
    public static final String COLUMN_MAC = "mac";

    public static final String COLUMN_STATUS = "status";

    public static final String COLUMN_RSSI = "rssi";

    public static final String COLUMN_PROFILE = "profile";

    /**
     * Holds the product id list as a JSON array string written with fastjson and parsed back with
     * JsonHelper.parseList.
     */
    public static final String COLUMN_PROD_ID_LIST = "prodIdList";

    public static final String COLUMN_ONLINE_ICON = "onlineIcon";

    public static final String COLUMN_OFFLINE_ICON = "offlineIcon";

    public static final String COLUMN_ONLINE_OFF_ICON = "onlineOffIcon";

    public static final String COLUMN_CATEGORY = "category";

    public static final String COLUMN_BLUETOOTH_DEVICE_INFO = "btDevInfo";

    public static final String COLUMN_MASTER_DEVICE = "masterDevice";

    public static final String COLUMN_SLAVE_DEVICE = "slaveDevice";

    public static final String COLUMN_SUPPORT_MULTIPLE_VERSION = "supportMultipleVersion";

    public static final String COLUMN_ISSUPPORT_SOFTAP = "isSupportSoftAP";

    public static final String COLUMN_DEVICE_SSID = "deviceSsid";

    public static final String COLUMN_PLATFORM = "platform";

    public static final String COLUMN_DEVICE_PIN = "devicePin";

    public static final String COLUMN_LANGUAGE = "language";

    /**
     * Each type fragment starts with a space and ends with a comma, so concatenating "name +
     * fragment" pairs yields a comma-separated column list; only the last column in the CREATE
     * statements uses a bare " text" so no trailing comma is left before ")".
     */
    public static final String INTEGER = " integer,";

    public static final String TEXT = " text,";

    public static final String NVARCHAR_FORTY = " NVARCHAR(40),";

    public static final String NVARCHAR_THIRTY_TWO = " NVARCHAR(32),";

    public static final String NVARCHAR_FOUR = " NVARCHAR(4),";

    public static final String NVARCHAR_SIXTY_FOUR = " NVARCHAR(64),";

    public static final String NVARCHAR_ONE_HUNDRED_AND_TWENTY_EIGHT = " NVARCHAR(128),";

    public static final String NVARCHAR_FORTY_NOT_NULL = " NVARCHAR(40) not null,";

    /**
     * Returned by insertOtherList when there is nothing to insert; insert returns the same value,
     * 0, as a literal.
     */
    public static final int DATA_BASE_INSERT_ERROR = 0;

    /**
     * Projection used by every full-table query here. A column missing from this array never
     * appears in the result maps, so the part readers would skip it.
     */
    public static final String[] COLUMNS = new String[]{COLUMN_ID, DeviceListManager.COLUMN_DEVICE_ID,
            DeviceListManager.COLUMN_DEVICE_NAME, DeviceListManager.COLUMN_DEVICE_NAME_EN,
            DeviceListManager.COLUMN_DEVICE_NAME_SPREADING, DeviceListManager.COLUMN_DEVICE_NAME_SPREADING_EN,
            DeviceListManager.COLUMN_DEVICE_MODEL, DeviceListManager.COLUMN_DEVICE_TYPE_ID,
            DeviceListManager.COLUMN_DEVICE_TYPE_NAME, DeviceListManager.COLUMN_DEVICE_TYPE_NAME_EN,
            DeviceListManager.COLUMN_MANUFACTURER_ID, DeviceListManager.COLUMN_MANUFACTURER_NAME,
            DeviceListManager.COLUMN_MANUFACTURER_NAME_EN, DeviceListManager.COLUMN_ROUTER_SCORE,
            DeviceListManager.COLUMN_MANUFACTURER_FULL_NAME, DeviceListManager.COLUMN_MANUFACTURER_FULL_NAME_EN,
            COLUMN_ICON, COLUMN_ICON_NEW, COLUMN_HELP_DESC, COLUMN_DESC, COLUMN_DEVICE_ICON, COLUMN_DEVICE_ICON1,
            DeviceListManager.COLUMN_DEVICE_VERSION_CODE, DeviceListManager.COLUMN_DEVICE_SN,
            DeviceListManager.COLUMN_DEVICE_LOCATION_NAME, DeviceListManager.COLUMN_MAC, COLUMN_STATUS, COLUMN_RSSI,
            COLUMN_PROFILE, COLUMN_PROD_ID_LIST, COLUMN_ONLINE_ICON, COLUMN_OFFLINE_ICON, COLUMN_ONLINE_OFF_ICON,
            COLUMN_CATEGORY, COLUMN_BLUETOOTH_DEVICE_INFO, COLUMN_MASTER_DEVICE, COLUMN_SLAVE_DEVICE,
            COLUMN_SUPPORT_MULTIPLE_VERSION, COLUMN_ISSUPPORT_SOFTAP, COLUMN_DEVICE_SSID, COLUMN_PLATFORM,
            COLUMN_DEVICE_PIN, COLUMN_LANGUAGE};

    /**
     * Single monitor for both caches: getDeviceList, clearCache, getDeviceTypeIdIconMap and
     * reloadIconMapCache all read or replace them only inside synchronized (LOCK).
     */
    public static final Object LOCK = new Object();

    /**
     * Device cache keyed by deviceId. Null means "not loaded"; getDeviceList fills it on demand
     * and clearCache resets it to null.
     */
    public static volatile ConcurrentHashMap<String, DeviceListTable> sDeviceListTablesMap = null;

    /**
     * Cached deviceId-to-icon map. Null until getDeviceTypeIdIconMap or reloadIconMapCache builds
     * it, and reset to null by clearCache.
     */
    public static Map<String, String> sDeviceTypeIdIconMap = null;

    public static final String DATABASE_TABLE = "DeviceList";

    public static final String DATABASE_TABLE_OTHER = "DeviceListOther";

    /**
     * Both CREATE statements build the same columns in the same order and differ only in table
     * name, so getContentValues output fits either table.
     */
    public static final String CREATE_TABLE_SQL =
            "create table  IF NOT EXISTS " + DATABASE_TABLE + "("
                    + COLUMN_ID + " integer primary key autoincrement,"
                    + COLUMN_DEVICE_ID + NVARCHAR_FORTY_NOT_NULL
                    + COLUMN_DEVICE_NAME + NVARCHAR_FORTY_NOT_NULL
                    + COLUMN_DEVICE_NAME_EN + TEXT
                    + COLUMN_DEVICE_NAME_SPREADING + TEXT
                    + COLUMN_DEVICE_NAME_SPREADING_EN + TEXT
                    + COLUMN_DEVICE_MODEL + NVARCHAR_THIRTY_TWO
                    + COLUMN_DEVICE_TYPE_ID + NVARCHAR_FOUR
                    + COLUMN_DEVICE_TYPE_NAME + TEXT
                    + COLUMN_DEVICE_TYPE_NAME_EN + TEXT
                    + COLUMN_MANUFACTURER_ID + NVARCHAR_FOUR
                    + COLUMN_MANUFACTURER_NAME + TEXT
                    + COLUMN_MANUFACTURER_NAME_EN + TEXT
                    + COLUMN_ROUTER_SCORE + INTEGER
                    + COLUMN_MANUFACTURER_FULL_NAME + TEXT
                    + COLUMN_MANUFACTURER_FULL_NAME_EN + TEXT
                    + COLUMN_ICON + NVARCHAR_THIRTY_TWO
                    + COLUMN_ICON_NEW + NVARCHAR_THIRTY_TWO
                    + COLUMN_HELP_DESC + NVARCHAR_SIXTY_FOUR
                    + COLUMN_DESC + NVARCHAR_SIXTY_FOUR
                    + DeviceListManager.COLUMN_DEVICE_VERSION_CODE + TEXT
                    + DeviceListManager.COLUMN_DEVICE_SN + TEXT
                    + DeviceListManager.COLUMN_DEVICE_LOCATION_NAME + TEXT
                    + DeviceListManager.COLUMN_MAC + TEXT
                    + COLUMN_STATUS + INTEGER
                    + COLUMN_RSSI + INTEGER
                    + COLUMN_DEVICE_ICON + NVARCHAR_THIRTY_TWO
                    + COLUMN_DEVICE_ICON1 + NVARCHAR_THIRTY_TWO
                    + COLUMN_PROFILE + NVARCHAR_SIXTY_FOUR
                    + COLUMN_PROD_ID_LIST + NVARCHAR_ONE_HUNDRED_AND_TWENTY_EIGHT
                    + COLUMN_ONLINE_ICON + NVARCHAR_THIRTY_TWO
                    + COLUMN_OFFLINE_ICON + NVARCHAR_THIRTY_TWO
                    + COLUMN_ONLINE_OFF_ICON + NVARCHAR_THIRTY_TWO
                    + COLUMN_CATEGORY + NVARCHAR_ONE_HUNDRED_AND_TWENTY_EIGHT
                    + COLUMN_BLUETOOTH_DEVICE_INFO + NVARCHAR_ONE_HUNDRED_AND_TWENTY_EIGHT
                    + COLUMN_MASTER_DEVICE + NVARCHAR_FORTY
                    + COLUMN_SLAVE_DEVICE + NVARCHAR_FORTY
                    + COLUMN_SUPPORT_MULTIPLE_VERSION + INTEGER
                    + COLUMN_ISSUPPORT_SOFTAP + INTEGER
                    + COLUMN_DEVICE_SSID + NVARCHAR_THIRTY_TWO
                    + COLUMN_PLATFORM + NVARCHAR_THIRTY_TWO
                    + COLUMN_DEVICE_PIN + INTEGER
                    + COLUMN_LANGUAGE + " text"
                    + ")";

    public static final String CREATE_OTHER_DEVICE_LIST_TABLE =
            "create table  IF NOT EXISTS " + DATABASE_TABLE_OTHER + "("
                    + COLUMN_ID + " integer primary key autoincrement,"
                    + COLUMN_DEVICE_ID + NVARCHAR_FORTY_NOT_NULL
                    + COLUMN_DEVICE_NAME + NVARCHAR_FORTY_NOT_NULL
                    + COLUMN_DEVICE_NAME_EN + TEXT
                    + COLUMN_DEVICE_NAME_SPREADING + TEXT
                    + COLUMN_DEVICE_NAME_SPREADING_EN + TEXT
                    + COLUMN_DEVICE_MODEL + NVARCHAR_THIRTY_TWO
                    + COLUMN_DEVICE_TYPE_ID + NVARCHAR_FOUR
                    + COLUMN_DEVICE_TYPE_NAME + TEXT
                    + COLUMN_DEVICE_TYPE_NAME_EN + TEXT
                    + COLUMN_MANUFACTURER_ID + NVARCHAR_FOUR
                    + COLUMN_MANUFACTURER_NAME + TEXT
                    + COLUMN_MANUFACTURER_NAME_EN + TEXT
                    + COLUMN_ROUTER_SCORE + INTEGER
                    + COLUMN_MANUFACTURER_FULL_NAME + TEXT
                    + COLUMN_MANUFACTURER_FULL_NAME_EN + TEXT
                    + COLUMN_ICON + NVARCHAR_THIRTY_TWO
                    + COLUMN_ICON_NEW + NVARCHAR_THIRTY_TWO
                    + COLUMN_HELP_DESC + NVARCHAR_SIXTY_FOUR
                    + COLUMN_DESC + NVARCHAR_SIXTY_FOUR
                    + COLUMN_DEVICE_VERSION_CODE + TEXT
                    + COLUMN_DEVICE_SN + TEXT
                    + COLUMN_DEVICE_LOCATION_NAME + TEXT
                    + COLUMN_MAC + TEXT
                    + COLUMN_STATUS + INTEGER
                    + COLUMN_RSSI + INTEGER
                    + COLUMN_DEVICE_ICON + NVARCHAR_THIRTY_TWO
                    + COLUMN_DEVICE_ICON1 + NVARCHAR_THIRTY_TWO
                    + COLUMN_PROFILE + NVARCHAR_SIXTY_FOUR
                    + COLUMN_PROD_ID_LIST + NVARCHAR_ONE_HUNDRED_AND_TWENTY_EIGHT
                    + COLUMN_ONLINE_ICON + NVARCHAR_THIRTY_TWO
                    + COLUMN_OFFLINE_ICON + NVARCHAR_THIRTY_TWO
                    + COLUMN_ONLINE_OFF_ICON + NVARCHAR_THIRTY_TWO
                    + COLUMN_CATEGORY + NVARCHAR_ONE_HUNDRED_AND_TWENTY_EIGHT
                    + COLUMN_BLUETOOTH_DEVICE_INFO + NVARCHAR_ONE_HUNDRED_AND_TWENTY_EIGHT
                    + COLUMN_MASTER_DEVICE + NVARCHAR_FORTY
                    + COLUMN_SLAVE_DEVICE + NVARCHAR_FORTY
                    + COLUMN_SUPPORT_MULTIPLE_VERSION + INTEGER
                    + COLUMN_ISSUPPORT_SOFTAP + INTEGER
                    + COLUMN_DEVICE_SSID + NVARCHAR_THIRTY_TWO
                    + COLUMN_PLATFORM + NVARCHAR_THIRTY_TWO
                    + COLUMN_DEVICE_PIN + INTEGER
                    + COLUMN_LANGUAGE + " text"
                    + ")";

    /**
     * Device ids checked by isRouter. List.contains compares with equals, so matching is exact and
     * case-sensitive: "000F" matches, but "000f" does not.
     */
    public static final List<String> ROUTER_DEVICE_LIST = Arrays.asList("000g", "000F", "0015", "0013", "002R");

    /**
     * 插入设备数据
     *
     * @param tables 需要插入的设备table
     * @return long 插入结果
     */
    public static long insert(final List<DeviceListTable> tables) {
        // A null or empty list returns 0 before the database is touched and before the caches are
        // cleared.
        if (tables == null || tables.isEmpty()) {
            return 0;
        }

        long deviceId;
        SmartHomeDatabase db = SmartHomeDatabase.getInstance();
        List<ContentValues> listContentValues = new ArrayList<>(tables.size());
        for (DeviceListTable table : tables) {
            ContentValues values = getContentValues(table);
            listContentValues.add(values);
        }

        // The whole batch goes to deleteAndInsert with a null selection and null arguments; its
        // long result is returned to the caller unchanged.
        deviceId = db.deleteAndInsert(DATABASE_TABLE, listContentValues, null, null);
        // Drops both caches so the next getDeviceList or icon-map call queries DeviceList again
        // instead of serving rows from before this write.
        clearCache();
        return deviceId;
    }

    /**
     * Same flow as insert, but the batch goes into DeviceListOther; the empty case is logged and
     * returns DATA_BASE_INSERT_ERROR.
     */
    public static long insertOtherList(final List<DeviceListTable> tables) {
        if (tables == null || tables.isEmpty()) {
            Logger.info(true, TAG, "insert tables isEmpty ");
            return DATA_BASE_INSERT_ERROR;
        }

        long deviceId;
        SmartHomeDatabase db = SmartHomeDatabase.getInstance();
        List<ContentValues> listContentValues = new ArrayList<>(tables.size());
        for (DeviceListTable table : tables) {
            ContentValues values = getContentValues(table);
            listContentValues.add(values);
        }

        deviceId = db.deleteAndInsert(DATABASE_TABLE_OTHER, listContentValues, null, null);
        // Both caches are cleared here as well, even though they are built only from DeviceList.
        clearCache();
        return deviceId;
    }

    /**
     * 根据设备table生成ContentValues
     *
     * @param table 需要更新的设备table
     * @return ContentValues table对象
     */
    public static ContentValues getContentValues(DeviceListTable table) {
        // Maps each getter to its column; values from getDeviceSn and getMac are passed through
        // AesCryptUtils.aesEncrypt first, and the remaining columns are added by getOtherValues.
        ContentValues values = new ContentValues();
        values.put(COLUMN_DEVICE_ID, table.getDeviceId());
        values.put(COLUMN_DEVICE_NAME, table.getDeviceName());
        values.put(COLUMN_MANUFACTURER_ID, table.getManufacturerId());
        values.put(COLUMN_DEVICE_MODEL, table.getDeviceModel());
        values.put(COLUMN_DEVICE_TYPE_ID, table.getDeviceTypeId());
        values.put(COLUMN_ICON, table.getIcon());
        values.put(COLUMN_ICON_NEW, table.getIconNew());
        values.put(COLUMN_HELP_DESC, table.getHelpDesc());
        values.put(COLUMN_DESC, table.getDesc());
        values.put(COLUMN_DEVICE_ICON, table.getDeviceIcon());
        values.put(COLUMN_DEVICE_ICON1, table.getDeviceCloseIcon());
        values.put(COLUMN_DEVICE_NAME_EN, table.getDeviceNameEn());
        values.put(COLUMN_DEVICE_NAME_SPREADING, table.getDeviceNameSpreading());
        values.put(COLUMN_DEVICE_NAME_SPREADING_EN, table.getDeviceNameSpreadingEn());
        values.put(COLUMN_DEVICE_TYPE_NAME, table.getDeviceTypeName());
        values.put(COLUMN_DEVICE_TYPE_NAME_EN, table.getDeviceTypeNameEn());
        values.put(COLUMN_MANUFACTURER_NAME, table.getManufacturerName());
        values.put(COLUMN_MANUFACTURER_NAME_EN, table.getManufacturerNameEn());
        values.put(COLUMN_ROUTER_SCORE, table.getRouterScore());
        values.put(COLUMN_MANUFACTURER_FULL_NAME, table.getManufacturerFullName());
        values.put(COLUMN_MANUFACTURER_FULL_NAME_EN, table.getManufacturerFullNameEn());
        values.put(COLUMN_DESC, table.getDesc());
        values.put(COLUMN_DEVICE_VERSION_CODE, table.getDeviceVersionCode());
        values.put(COLUMN_DEVICE_SN, AesCryptUtils.aesEncrypt(table.getDeviceSn()));
        values.put(COLUMN_DEVICE_LOCATION_NAME, table.getDeviceLocationName());
        values.put(COLUMN_MAC, AesCryptUtils.aesEncrypt(table.getMac()));
        values.put(COLUMN_STATUS, table.getStatus());
        values.put(COLUMN_RSSI, table.getRssi());
        values.put(COLUMN_PROFILE, table.getProfile());
        // Adds the columns handled by getOtherValues to the same ContentValues, so callers always
        // get one object holding both groups.
        getOtherValues(table, values);
        return values;
    }

    /**
     * Fills the second group of columns. Product id list, master and slave device, SSID and
     * language are put only when non-null, so a null leaves the key out of the ContentValues
     * entirely rather than storing an explicit null.
     */
    public static void getOtherValues(DeviceListTable table, ContentValues values) {
        if (table.getProdIdList() != null) {
            // The list is stored as one JSON string; for example ["a","b"] is written as the text
            // ["a","b"] and read back as a two-element list.
            values.put(COLUMN_PROD_ID_LIST, JSON.toJSONString(table.getProdIdList()));
        }

        values.put(COLUMN_ONLINE_ICON, table.getOnlineIcon());
        values.put(COLUMN_ONLINE_OFF_ICON, table.getOnlineOffIcon());
        values.put(COLUMN_CATEGORY, table.getCategory());
        if (table.getMasterDevice() != null) {
            values.put(COLUMN_MASTER_DEVICE, table.getMasterDevice());
        }
        if (table.getSlaveDevice() != null) {
            values.put(COLUMN_SLAVE_DEVICE, table.getSlaveDevice());
        }
        values.put(COLUMN_SUPPORT_MULTIPLE_VERSION, table.getSupportMultipleVersion());
        values.put(COLUMN_ISSUPPORT_SOFTAP, table.getIsSupportSoftAp());
        if (table.getDeviceSsid() != null) {
            values.put(COLUMN_DEVICE_SSID, table.getDeviceSsid());
        }
        values.put(COLUMN_DEVICE_PIN, table.getDevicePin());
        if (table.getLanguage() != null) {
            values.put(COLUMN_LANGUAGE, table.getLanguage());
        }
    }

    /**
     * Returns a fresh ArrayList copy of the cached values, so callers may change the list without
     * touching the cache. Its order follows ConcurrentHashMap iteration and is not the row order.
     */
    public static ArrayList<DeviceListTable> getDeviceList() {
        ConcurrentHashMap<String, DeviceListTable> deviceListTables = new ConcurrentHashMap<>(10);
        ArrayList<DeviceListTable> tables = new ArrayList<>(10);
        // Checking and filling the cache under LOCK means concurrent first callers run the full
        // query only once, and clearCache cannot reset the map between the null check and addAll.
        synchronized (LOCK) {
            if (sDeviceListTablesMap == null) {
                SmartHomeDatabase db = SmartHomeDatabase.getInstance();
                List<Map<String, Object>> result = db.query(DATABASE_TABLE, COLUMNS, null, null, null);
                ArrayList<DeviceListTable> deviceListTableList = convert2DeviceListTable(result);
                for (DeviceListTable deviceListTable : deviceListTableList) {
                    if (deviceListTable != null) {
                        // Keyed by deviceId, so two rows with the same id collapse into one entry
                        // and the later row wins.
                        deviceListTables.put(deviceListTable.getDeviceId(), deviceListTable);
                    }
                }
                // The map is published only after it is fully built, so other readers never see a
                // half-filled cache.
                sDeviceListTablesMap = deviceListTables;
            }

            tables.addAll(sDeviceListTablesMap.values());
        }
        return tables;
    }

    /**
     * Bypasses the cache and queries DeviceList directly for rows whose deviceTypeId equals "020",
     * returning them in the order the query gives.
     */
    public static List<DeviceListTable> getSubDeviceList() {
        SmartHomeDatabase db = SmartHomeDatabase.getInstance();
        String selection = COLUMN_DEVICE_TYPE_ID + "=?";
        String devType = "020";
        String[] selectionArgs = {devType};
        List<Map<String, Object>> result = db.query(DATABASE_TABLE, COLUMNS, selection, selectionArgs, null);
        return convert2DeviceListTable(result);
    }

    /**
     * 将查询结果转换为设备列表
     *
     * @param results 查询结果
     * @return ArrayList<DeviceListTable>
     */
    public static ArrayList<DeviceListTable> convert2DeviceListTable(List<Map<String, Object>> results) {
        // A null result yields an empty list rather than null, so callers can iterate without
        // checking.
        if (results == null) {
            return new ArrayList<>(10);
        }
        // One DeviceListTable is added per row, in row order. getDeviceListTable never returns
        // null, so the result is the same size as the input.
        ArrayList<DeviceListTable> deviceListTables = new ArrayList<>(results.size());
        for (Map<String, Object> result : results) {
            DeviceListTable table = getDeviceListTable(result);
            deviceListTables.add(table);
        }
        return deviceListTables;
    }

    /**
     * Fills a new object in four passes; each pass reads a disjoint set of columns and sets a
     * field only when the stored value has the expected type, so a missing or differently typed
     * column leaves that field at its default.
     */
    public static DeviceListTable getDeviceListTable(Map<String, Object> result) {
        DeviceListTable table = new DeviceListTable();
        getDevicePartOne(table, result);
        getDevicePartTwo(table, result);
        getDevicePartThree(table, result);
        getDevicePartFour(table, result);
        return table;
    }

    /**
     * Reads the last group of columns. Integer columns are accepted only as Long and narrowed with
     * intValue, which keeps the low 32 bits; for example 4294967297L becomes 1.
     */
    public static void getDevicePartFour(DeviceListTable table, Map<String, Object> resultMap) {
        if (table == null || resultMap == null) {
            return;
        }

        Object masterDeviceObj = resultMap.get(COLUMN_MASTER_DEVICE);
        if (masterDeviceObj instanceof String) {
            table.setMasterDevice((String) masterDeviceObj);
        }

        Object slaveDeviceObj = resultMap.get(COLUMN_SLAVE_DEVICE);
        if (slaveDeviceObj instanceof String) {
            table.setSlaveDevice((String) slaveDeviceObj);
        }

        Object supportMultipleVersionObj = resultMap.get(COLUMN_SUPPORT_MULTIPLE_VERSION);
        if (supportMultipleVersionObj instanceof Long) {
            table.setSupportMultipleVersion(((Long) supportMultipleVersionObj).intValue());
        }

        Object isSupportSoftAPObj = resultMap.get(COLUMN_ISSUPPORT_SOFTAP);
        if (isSupportSoftAPObj instanceof Long) {
            table.setIsSupportSoftAp(((Long) isSupportSoftAPObj).intValue());
        }

        Object deviceSsidObj = resultMap.get(COLUMN_DEVICE_SSID);
        if (deviceSsidObj instanceof String) {
            table.setDeviceSsid((String) deviceSsidObj);
        }

        Object devicePinObj = resultMap.get(COLUMN_DEVICE_PIN);
        if (devicePinObj instanceof Long) {
            table.setDevicePin(((Long) devicePinObj).intValue());
        }

        Object languageObj = resultMap.get(COLUMN_LANGUAGE);
        if (languageObj instanceof String) {
            table.setLanguage((String) languageObj);
        }
    }

    /**
     * Reads location, MAC, the three numeric status columns, profile, product ids and
     * icon/category strings.
     */
    public static void getDevicePartThree(DeviceListTable table, Map<String, Object> resultMap) {
        if (table == null || resultMap == null) {
            return;
        }
        Object locationNameObj = resultMap.get(COLUMN_DEVICE_LOCATION_NAME);
        if (locationNameObj instanceof String) {
            table.setDeviceLocationName((String) locationNameObj);
        }
        Object macObj = resultMap.get(COLUMN_MAC);
        if (macObj instanceof String) {
            // The stored MAC is the aesEncrypt output from getContentValues, so it is decrypted
            // before it reaches the object.
            table.setMac(AesCryptUtils.aesDecrypt((String) macObj));
        }
        Object routerScoreObj = resultMap.get(COLUMN_ROUTER_SCORE);
        // routerScore, status and rssi accept either an Integer or a Long; anything that is not an
        // Integer is cast as Long and narrowed with intValue.
        if (routerScoreObj instanceof Integer) {
            table.setRouterScore((Integer) routerScoreObj);
        } else {
            table.setRouterScore(((Long) routerScoreObj).intValue());
        }
        Object statusObj = resultMap.get(COLUMN_STATUS);
        if (statusObj instanceof Integer) {
            table.setStatus((Integer) statusObj);
        } else {
            table.setStatus(((Long) statusObj).intValue());
        }
        Object rssiObj = resultMap.get(COLUMN_RSSI);
        if (rssiObj instanceof Integer) {
            table.setRssi((Integer) rssiObj);
        } else {
            table.setRssi(((Long) rssiObj).intValue());
        }
        Object profileObj = resultMap.get(COLUMN_PROFILE);
        if (profileObj instanceof String) {
            table.setProfile((String) profileObj);
        }
        Object prodIdListObj = resultMap.get(COLUMN_PROD_ID_LIST);
        if (prodIdListObj instanceof String) {
            // Turns the JSON text written by getOtherValues back into a List<String>; for example
            // ["x"] becomes a one-element list.
            List<String> prodIdLists = JsonHelper.parseList((String) prodIdListObj, String.class);
            table.setProdIdList(prodIdLists);
        }
        Object onlineIconObj = resultMap.get(COLUMN_ONLINE_ICON);
        if (onlineIconObj instanceof String) {
            table.setOnlineIcon((String) onlineIconObj);
        }
        Object onlineOffIconObj = resultMap.get(COLUMN_ONLINE_OFF_ICON);
        if (onlineOffIconObj instanceof String) {
            table.setOnlineOffIcon((String) onlineOffIconObj);
        }
        Object categoryObj = resultMap.get(COLUMN_CATEGORY);
        if (categoryObj instanceof String) {
            table.setCategory((String) categoryObj);
        }

    }

    /**
     * Reads localized names, manufacturer names, version code and serial number; only String
     * values are copied.
     */
    public static void getDevicePartTwo(DeviceListTable table, Map<String, Object> resultMap) {
        if (table == null || resultMap == null) {
            return;
        }

        Object deviceNameEnObj = resultMap.get(COLUMN_DEVICE_NAME_EN);
        if (deviceNameEnObj instanceof String) {
            table.setDeviceNameEn((String) deviceNameEnObj);
        }
        Object deviceNameSpreadingObj = resultMap.get(COLUMN_DEVICE_NAME_SPREADING);
        if (deviceNameSpreadingObj instanceof String) {
            table.setDeviceNameSpreading((String) deviceNameSpreadingObj);
        }
        Object deviceNameSpreadingEnObj = resultMap.get(COLUMN_DEVICE_NAME_SPREADING_EN);
        if (deviceNameSpreadingEnObj instanceof String) {
            table.setDeviceNameSpreadingEn((String) deviceNameSpreadingEnObj);
        }
        Object deviceTypeNameObj = resultMap.get(COLUMN_DEVICE_TYPE_NAME);
        if (deviceTypeNameObj instanceof String) {
            table.setDeviceTypeName((String) deviceTypeNameObj);
        }
        Object deviceTypeNameEnObj = resultMap.get(COLUMN_DEVICE_TYPE_NAME_EN);
        if (deviceTypeNameEnObj instanceof String) {
            table.setDeviceTypeNameEn((String) deviceTypeNameEnObj);
        }
        Object manufacturerNameObj = resultMap.get(COLUMN_MANUFACTURER_NAME);
        if (manufacturerNameObj instanceof String) {
            table.setManufacturerName((String) manufacturerNameObj);
        }
        Object manufacturerNameEnObj = resultMap.get(COLUMN_MANUFACTURER_NAME_EN);
        if (manufacturerNameEnObj instanceof String) {
            table.setManufacturerNameEn((String) manufacturerNameEnObj);
        }
        Object manufacturerFullNameObj = resultMap.get(COLUMN_MANUFACTURER_FULL_NAME);
        if (manufacturerFullNameObj instanceof String) {
            table.setManufacturerFullName((String) manufacturerFullNameObj);
        }
        Object manufacturerFullEnNameObj = resultMap.get(COLUMN_MANUFACTURER_FULL_NAME_EN);
        if (manufacturerFullEnNameObj instanceof String) {
            table.setManufacturerFullNameEn((String) manufacturerFullEnNameObj);
        }
        Object deviceVersionCodeObj = resultMap.get(COLUMN_DEVICE_VERSION_CODE);
        if (deviceVersionCodeObj instanceof String) {
            table.setDeviceVersionCode((String) deviceVersionCodeObj);
        }
        Object deviceSnObj = resultMap.get(COLUMN_DEVICE_SN);
        if (deviceSnObj instanceof String) {
            // The serial number is decrypted here, mirroring the aesEncrypt call in
            // getContentValues.
            table.setDeviceSn(AesCryptUtils.aesDecrypt((String) deviceSnObj));
        }
    }

    /**
     * Reads identity, icon and description columns. deviceId is read last, but order does not
     * matter because each column sets a different field.
     */
    public static void getDevicePartOne(DeviceListTable table, Map<String, Object> resultMap) {
        if (table == null || resultMap == null) {
            return;
        }

        Object iconObj = resultMap.get(COLUMN_ICON);
        if (iconObj instanceof String) {
            table.setIcon((String) iconObj);
        }
        Object iconNewObj = resultMap.get(COLUMN_ICON_NEW);
        if (iconNewObj instanceof String) {
            table.setIconNew((String) iconNewObj);
        }

        Object helpDescObj = resultMap.get(COLUMN_HELP_DESC);
        if (helpDescObj instanceof String) {
            table.setHelpDesc((String) helpDescObj);
        }
        Object deviceNameObj = resultMap.get(COLUMN_DEVICE_NAME);
        if (deviceNameObj instanceof String) {
            table.setDeviceName((String) deviceNameObj);
        }
        Object manufactureIdObj = resultMap.get(COLUMN_MANUFACTURER_ID);
        if (manufactureIdObj instanceof String) {
            table.setManufacturerId((String) manufactureIdObj);
        }
        Object deviceModelObj = resultMap.get(COLUMN_DEVICE_MODEL);
        if (deviceModelObj instanceof String) {
            table.setDeviceModel((String) deviceModelObj);
        }
        Object descObj = resultMap.get(COLUMN_DESC);
        if (descObj instanceof String) {
            table.setDesc((String) descObj);
        }
        Object deviceTypeIdObj = resultMap.get(COLUMN_DEVICE_TYPE_ID);
        if (deviceTypeIdObj instanceof String) {
            table.setDeviceTypeId((String) deviceTypeIdObj);
        }
        Object deviceIconObj = resultMap.get(COLUMN_DEVICE_ICON);
        if (deviceIconObj instanceof String) {
            table.setDeviceIcon((String) deviceIconObj);
        }
        Object deviceCloseIconObj = resultMap.get(COLUMN_DEVICE_ICON1);
        if (deviceCloseIconObj instanceof String) {
            table.setDeviceCloseIcon((String) deviceCloseIconObj);
        }

        Object deviceIdObj = resultMap.get(COLUMN_DEVICE_ID);
        if (deviceIdObj instanceof String) {
            table.setDeviceId((String) deviceIdObj);
        }
    }

    /**
     * 根据设备id获取设备信息
     *
     * @param deviceId 设备id
     * @return DeviceListTable device表
     */
    public static DeviceListTable getDeviceListTableByDeviceId(String deviceId) {
        // Searches the cached list, so the first call may trigger the full query in getDeviceList;
        // returns null when no entry matches.
        ArrayList<DeviceListTable> tables = getDeviceList();
        for (DeviceListTable table : tables) {
            if (ValueUtil.isEqualString(table.getDeviceId(), deviceId)) {
                return table;
            }
        }
        return null;
    }

    /**
     * 根据设备typeId获取设备信息
     *
     * @param deviceTypeId 设备typeId
     * @return DeviceListTable device表
     */
    public DeviceListTable getDeviceListTableByDeviceTypeId(String deviceTypeId) {
        // Returns the first cached device whose type id matches. With several devices of the same
        // type, which one is returned depends on the cache's iteration order; null is returned
        // when none matches.
        ArrayList<DeviceListTable> tables = getDeviceList();
        for (DeviceListTable table : tables) {
            if (table == null) {
                continue;
            }
            if (ValueUtil.isEqualString(table.getDeviceTypeId(), deviceTypeId)) {
                return table;
            }
        }
        return null;
    }

    /**
     * Resetting both fields to null under LOCK makes the next getDeviceList and
     * getDeviceTypeIdIconMap calls rebuild them from the table.
     */
    public static void clearCache() {
        synchronized (LOCK) {
            sDeviceListTablesMap = null;
            sDeviceTypeIdIconMap = null;
        }
    }

    /**
     * Delegates to getDeviceTypeIdIconMap, so both names return the same cached map.
     */
    public static Map<String, String> getDeviceIdIconMap() {
        return getDeviceTypeIdIconMap();
    }

    /**
     * 获取设备图标
     *
     * @return 设备id和设备图标map
     */
    public static Map<String, String> getDeviceTypeIdIconMap() {
        // Builds the icon map on first use after a clear and returns the cached instance itself,
        // not a copy, so every caller shares one HashMap until the next clear or reload.
        synchronized (LOCK) {
            if (sDeviceTypeIdIconMap == null) {
                sDeviceTypeIdIconMap = getDeviceIdIconNewMap(
                        DeviceListManager.COLUMN_DEVICE_ID,
                        COLUMN_ICON,
                        COLUMN_ICON_NEW);
            }
            return sDeviceTypeIdIconMap;
        }
    }

    /**
     * return the device id icon map
     *
     * @param deviceIdName    deviceIdName
     * @param deviceIcon      deviceIcon
     * @param deviceNewIconId deviceNewIconId
     * @return Map deviceIconMap
     */
    public static Map<String, String> getDeviceIdIconNewMap(String deviceIdName, String deviceIcon,
                                                            String deviceNewIconId) {
        // The three parameters are result-map keys, so callers choose which columns supply the id,
        // the base icon and the new icon; both callers here pass deviceId, icon and iconNew.
        SmartHomeDatabase db = SmartHomeDatabase.getInstance();
        List<Map<String, Object>> results = db.query(DATABASE_TABLE, COLUMNS, null, null, null);
        // Keyed by the id value, so duplicate ids keep the icon from the later row.
        Map<String, String> deviceIdIconMap = new HashMap<>(results.size());
        for (Map<String, Object> result : results) {
            Object deviceIdObj = result.get(deviceIdName);
            String deviceId = ObjectConverter.toStringOrEmpty(deviceIdObj);
            Object deviceIconObj = result.get(deviceIcon);
            String deviceIcons = ObjectConverter.toStringOrEmpty(deviceIconObj);
            Object deviceIconNewObj = result.get(deviceNewIconId);
            String deviceNewIcons = ObjectConverter.toStringOrEmpty(deviceIconNewObj);
            // For an id in ROUTER_DEVICE_LIST with a non-empty onlineIcon, loadRouterIcon has
            // already stored onlineIcon, and the normal choice below is skipped.
            if (loadRouterIcon(deviceIdIconMap, ObjectConverter.toStringOrEmpty(result.get(COLUMN_ONLINE_ICON)),
                    deviceId)) {
                continue;
            }
            // Otherwise iconNew wins when non-empty and icon is the fallback. For example, iconNew
            // "" and icon "a.png" stores "a.png", while iconNew "b.png" stores "b.png".
            if (TextUtils.isEmpty(deviceNewIcons)) {
                deviceIdIconMap.put(deviceId, deviceIcons);
            } else {
                deviceIdIconMap.put(deviceId, deviceNewIcons);
            }
        }
        return deviceIdIconMap;
    }

    /**
     * 重新加载图标缓存
     */
    public static void reloadIconMapCache() {
        // Unlike getDeviceTypeIdIconMap, this rebuilds from the table even when a map is already
        // cached, replacing the shared instance.
        synchronized (LOCK) {
            sDeviceTypeIdIconMap = getDeviceIdIconNewMap(
                    DeviceListManager.COLUMN_DEVICE_ID,
                    COLUMN_ICON,
                    COLUMN_ICON_NEW);
        }
    }

    /**
     * 检查是否是路由器设备列表
     *
     * @param deviceId 设备id
     * @return boolean 特殊设备
     */
    public static boolean isRouter(String deviceId) {
        // Null and empty ids are rejected before the list lookup and return false.
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        return ROUTER_DEVICE_LIST.contains(deviceId);
    }

    /**
     * 加载特殊设备的图标
     *
     * @param deviceIdIconMap mMap
     * @param onlineIcon      mOnlineIcon
     * @param deviceId        设备id
     * @return 是否为特殊设备
     */
    public static boolean loadRouterIcon(Map<String, String> deviceIdIconMap, String onlineIcon, String deviceId) {
        // 如果不在白名单中的设备走原有的逻辑处理
        if (!isRouter(deviceId)) {
            // Ids outside ROUTER_DEVICE_LIST return false, so the caller falls back to the
            // icon/iconNew choice.
            return false;
        }

        // 没有定义变亮的图标，
        if (TextUtils.isEmpty(onlineIcon)) {
            // A listed id with no onlineIcon also returns false, so it falls back to the normal
            // choice too.
            return false;
        }

        // The device id is masked with AppUtils.maskSensitive before it goes to the log.
        Logger.debug(true, TAG, AppUtils.maskSensitive(deviceId), " use xxx_F.png");
        deviceIdIconMap.put(deviceId, onlineIcon);
        return true;
    }

    /**
     * delete devicelistTable
     *
     * @return int the number of deleted devices
     */
    public int delete() {
        // Removes every row from DeviceList, because the selection and its arguments are null, and
        // returns the count reported by the database.
        Logger.debug(false, TAG, " DeviceListManager | delete() enter --------- ");
        SmartHomeDatabase db = SmartHomeDatabase.getInstance();
        // Only the table is changed here; the device map and icon map keep their contents until
        // clearCache or reloadIconMapCache runs.
        int result = db.delete(DATABASE_TABLE, null, null);
        Logger.debugValues(true, TAG, " DeviceListManager | delete() count = ", result);
        return result;
    }
}
