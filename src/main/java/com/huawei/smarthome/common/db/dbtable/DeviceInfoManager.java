/*
 * Keeps device records for users, homes and rooms in a SQLite table, and mirrors the rows whose
 * shared flag is 0 in a process-wide map keyed by device id. Every method that touches that map
 * first calls initDeviceInfo, which loads it once from the table. Writes for unshared devices
 * change the map first and then the table, while shared-device reads and writes go only to the
 * table. Reads of unshared devices are answered from the map, and most of them return clones. Rows
 * become ContentValues through getContentValues and turn back into objects through getDevice; the
 * device info column is encrypted on the way in and decrypted on the way out.
 */
package com.huawei.smarthome.common.db.dbtable;

import android.content.ContentValues;
import android.text.TextUtils;

import app.log2.Logger;
import app.common.util.AppUtils;
import app.common.util.ValueUtil;
import app.log.Helpers;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.SmartHomeDatabase;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 操作数据库接口类
 *
 */
public class DeviceInfoManager {
    public static final String TAG = DeviceInfoManager.class.getSimpleName();

    /**
     * Table name used by the create statement and by every query, update, insert and delete in
     * this class.
     */
    public static final String DATABASE_TABLE = "DeviceInfoTable";

    /**
     * Column for id
     */
    public static final String COLUMN_ID = "_id";

    /**
     * 用户id
     */
    public static final String COLUMN_USER_ID = "userid";

    /**
     * 家庭id
     */
    public static final String COLUMN_HOME_ID = "homeid";

    /**
     * 房间ID
     */
    public static final String COLUMN_ROOM_ID = "roomid";

    /**
     * 房间名称
     */
    public static final String COLUMN_ROOM_NAME = "roomName";

    /**
     * 房间名称(本地维护)
     */
    public static final String COLUMN_LOCAL_ROOM_NAME = "localRoomName";

    /**
     * 设备ID
     */
    public static final String COLUMN_DEVICE_ID = "deviceid";

    /**
     * < 设备名称 >.
     */
    public static final String COLUMN_DEV_NAME = "devName";

    /**
     * 是否快速切换设备.
     */
    public static final String COLUMN_IS_FAST_SWITCH_DEVICE = "isFastSwitchDevice";

    /**
     * 快速切换是否开启.
     */
    public static final String COLUMN_IS_FAST_SWITCH_ON = "isFastSwitchOn";

    /**
     * 设备状态
     */
    public static final String COLUMN_STATUS = "status";

    /**
     * 设备本地状态
     */
    public static final String COLUMN_LOCAL_STATUS = "localStatus";

    /**
     * 设备prod
     */
    public static final String COLUMN_PROD_ID = "prodId";

    /**
     * 设备类型
     */
    public static final String COLUMN_DEV_TYPE = "devType";

    /**
     * 故障码
     */
    public static final String COLUMN_FAULT_CODE = "faultCode";

    /**
     * < 设备是否在线 >.
     */
    public static final String COLUMN_IS_ONLINE = "isOnline";

    /**
     * < 设备角色 >.
     */
    public static final String COLUMN_ROLE = "role";

    /**
     * 设备信息(加密存储)
     */
    public static final String COLUMN_DEVICE_INFO = "deviceinfo";

    /**
     * 时间戳
     */
    public static final String COLUMN_TIMESTAMP = "timestamp";

    /**
     * 控制状态
     */
    public static final String COLUMN_CONTROL_STATUS = "controlstatus";

    /**
     * 网关ID
     */
    public static final String COLUMN_GATEWAY_ID = "gatewayid";

    /**
     * 设备分享到家庭的标志，0表示非分享设备.
     */
    public static final String COLUMN_IS_SHARED = "isShared";

    /**
     * database type
     */
    public static final String LONG = " long,";

    /**
     * database type
     */
    public static final String NVARCHAR_SIXTY_FOUR = " NVARCHAR(64) ,";

    /**
     * Projection passed to every query in this class. getDevice fills only the fields whose column
     * appears in the returned map, so a column left out of this array is never read back into a
     * DeviceInfoTable.
     */
    public static final String[] COLUMNS = new String[]{
            COLUMN_ID,
            COLUMN_USER_ID,
            COLUMN_HOME_ID,
            COLUMN_ROOM_ID,
            COLUMN_ROOM_NAME,
            COLUMN_LOCAL_ROOM_NAME,
            COLUMN_DEVICE_ID,
            COLUMN_DEV_NAME,
            COLUMN_IS_FAST_SWITCH_DEVICE,
            COLUMN_IS_FAST_SWITCH_ON,
            COLUMN_STATUS,
            COLUMN_LOCAL_STATUS,
            COLUMN_PROD_ID,
            COLUMN_DEV_TYPE,
            COLUMN_FAULT_CODE,
            COLUMN_IS_ONLINE,
            COLUMN_ROLE,
            COLUMN_DEVICE_INFO,
            COLUMN_TIMESTAMP,
            COLUMN_CONTROL_STATUS,
            COLUMN_GATEWAY_ID,
            COLUMN_IS_SHARED
    };

    /**
     * Database creation sql statement
     */
    public static final String CREATE_TABLE_SQL = "create table " + " IF NOT EXISTS " + DATABASE_TABLE + "(" + COLUMN_ID + " integer primary key autoincrement," + COLUMN_USER_ID
            + " NVARCHAR(128) ," + COLUMN_HOME_ID + " NVARCHAR(128) ," + COLUMN_ROOM_ID + LONG + COLUMN_ROOM_NAME + "  NVARCHAR(64)," + COLUMN_LOCAL_ROOM_NAME + "  NVARCHAR(64)," + COLUMN_DEVICE_ID
            + NVARCHAR_SIXTY_FOUR + COLUMN_DEV_NAME + " NVARCHAR(64)," + COLUMN_IS_FAST_SWITCH_DEVICE + " long ," + COLUMN_IS_FAST_SWITCH_ON + " long ," + COLUMN_STATUS + NVARCHAR_SIXTY_FOUR + COLUMN_LOCAL_STATUS
            + NVARCHAR_SIXTY_FOUR + COLUMN_PROD_ID + NVARCHAR_SIXTY_FOUR + COLUMN_DEV_TYPE + NVARCHAR_SIXTY_FOUR + COLUMN_FAULT_CODE + NVARCHAR_SIXTY_FOUR + COLUMN_IS_ONLINE + LONG + COLUMN_ROLE
            + NVARCHAR_SIXTY_FOUR + COLUMN_DEVICE_INFO + " NVARCHAR(1024) " + "not null" + "," + COLUMN_TIMESTAMP + LONG + COLUMN_CONTROL_STATUS + " integer" + ", " + COLUMN_GATEWAY_ID + " NVARCHAR(64), "
            + COLUMN_IS_SHARED + " integer)";

    /**
     * Ends a selection clause and adds one "?" placeholder, which needs exactly one matching entry
     * in the selection arguments.
     */
    public static final String EQUAL_MATCH = " = ? ";

    /**
     * Joins a column to the next one in a selection and carries its own "?". For example, user id,
     * this, home id, this, shared flag, then EQUAL_MATCH gives a clause with three placeholders
     * that needs three arguments in that order.
     */
    public static final String DATA_BASE_AND = " = ? and ";

    /**
     * Used only as a label in debug log lines, never in SQL.
     */
    public static final String HOME_ID = " homeId ";

    /**
     * Used only as a label in debug log lines, never in SQL.
     */
    public static final String USER_ID = " userId ";

    /**
     * Guards the one-time load of the cache and the multi-step cache edits (snapshot, then remove
     * or put), so those edits do not interleave with each other or with the first load.
     */
    public static final Object LOCK_OBJECT = new Object();

    /**
     * Cache of unshared devices keyed by device id. It stays null until initDeviceInfo runs and is
     * never set back to null. Being volatile lets the double-checked load in initDeviceInfo
     * publish a fully built map to other threads.
     */
    public static volatile ConcurrentHashMap<String, DeviceInfoTable> sDeviceInfoMap = null;

    /**
     * Only an initial capacity for lists and the map; it limits nothing.
     */
    public static final int DEFAULT_LIST_SIZE = 10;

    /**
     * Value of the isShared column for the rows that are mirrored in the cache. A sharedFlag
     * argument equal to this sends reads to the cache and makes writes update the cache as well as
     * the table.
     */
    public static final int NOT_SHARED_DEVICE_FLAG = 0;

    /**
     * Room id that stands for "every room" in getSharedDevice, setNormalDevice and setDeviceInfo.
     * In the table branch of get, any roomId of 0 or less drops the room filter instead.
     */
    public static final int DEFAULT_ID = -1;

    public static final int OFFLINE_FLAG = 0;

    public static final int ONLINE_FLAG = 1;

    /**
     * Control status written to every cached entry and every row by resetAllDevicesControlStatus.
     */
    public static final int FREE_STATUS = 0;

    /**
     * Result of deleteAndInsert that setDeviceInfo treats as failure; any other value counts as
     * success.
     */
    public static final int DATA_BASE_ERROR_CODE = -1;

    public static final int DATA_BASE_INIT_SELECTION_ARGS = 0;

    /**
     * Row id returned by insert when it is given a null device, so nothing was inserted.
     */
    public static final long EFFECTIVE_NO_LINE = 0;

    /**
     * selection on user id, the given column and shared flag
     *
     * @param column the column between user id and shared flag
     * @return selection string
     */
    public static String getSelection(String column) {
        // Builds a clause with three placeholders: user id, the given column, then shared flag.
        // With COLUMN_HOME_ID, the arguments must be {userId, homeId, sharedFlag} in that order.
        // get and setDeviceInfo build their argument arrays to match.
        return Helpers.newBuilderOf(COLUMN_USER_ID, DATA_BASE_AND, column, DATA_BASE_AND, COLUMN_IS_SHARED)
                .append(EQUAL_MATCH).toString();
    }

    /**
     * selection on user id, home id, room id and shared flag
     *
     * @return selection string
     */
    public static String getSelectionString() {
        // Builds a clause with four placeholders: user id, home id, room id and shared flag.
        // Callers pass {userId, homeId, roomId as text, sharedFlag as text}, for example {"u",
        // "h", "7", "0"} for room 7 of unshared devices.
        return Helpers.appendThreeReturn(Helpers.newBuilderOf(COLUMN_USER_ID, DATA_BASE_AND, COLUMN_HOME_ID, DATA_BASE_AND, COLUMN_ROOM_ID),
                DATA_BASE_AND, COLUMN_IS_SHARED, EQUAL_MATCH);
    }

    /**
     * delete device in database
     *
     * @param userId  users uuid
     * @param homeId  homes uuid
     * @param roomId  room id
     * @param sharedFlag  flag for share device
     * @return the number of rows affected. 0 otherwise.
     */
    public static int delete(String userId, String homeId, long roomId, int sharedFlag) {
        // Only unshared rows live in the cache, so a delete of shared rows goes straight to the
        // table.
        if (sharedFlag == NOT_SHARED_DEVICE_FLAG) {
            initDeviceInfo();
            synchronized (LOCK_OBJECT) {
                ArrayList<DeviceInfoTable> deviceInfoList = new ArrayList<>(DEFAULT_LIST_SIZE);
                // The loop walks a snapshot list. Removing keys from the map during the walk
                // therefore does not change the list being iterated, and the size read before the
                // loop stays valid.
                deviceInfoList.addAll(sDeviceInfoMap.values());
                int infoSize = deviceInfoList.size();
                for (int index = 0; index < infoSize; ++index) {
                    DeviceInfoTable deviceInfoTable = deviceInfoList.get(index);
                    // Room ids are compared as their decimal text, so room 12 matches only when
                    // the cached room id is also 12. There is no wildcard here; DEFAULT_ID is not
                    // treated specially in this method.
                    if (ValueUtil.isEqualString(deviceInfoTable.getUserId(), userId) && ValueUtil.isEqualString(deviceInfoTable.getHomeId(), homeId)
                            && ValueUtil.isEqualString(String.valueOf(deviceInfoTable.getRoomId()), String.valueOf(roomId))) {
                        sDeviceInfoMap.remove(deviceInfoTable.getDeviceId());
                    }
                }
            }
        }
        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();

        // The table delete also filters on the shared flag. Deleting the unshared devices of a
        // room therefore leaves that room's shared rows in place.
        return smartHomeDatabase.delete(DATABASE_TABLE,
                Helpers.appendThreeReturn(Helpers.newBuilderOf(COLUMN_USER_ID, DATA_BASE_AND, COLUMN_HOME_ID, DATA_BASE_AND, COLUMN_ROOM_ID),
                        DATA_BASE_AND, COLUMN_IS_SHARED, EQUAL_MATCH),
                new String[]{userId, homeId, String.valueOf(roomId), String.valueOf(sharedFlag)});
    }

    /**
     * delete the devices of a room
     *
     * @param userId  users uuid
     * @param homeId  homes uuid
     * @param roomId  room id
     * @return the number of rows affected. 0 otherwise.
     */
    public static int delete(String userId, String homeId, long roomId) {
        // Removes only the unshared devices of the room, from both the cache and the table.
        return delete(userId, homeId, roomId, NOT_SHARED_DEVICE_FLAG);
    }

    /**
     * delete all the device in the user
     *
     * @param userId user uuid
     * @return the number of rows affected. 0 otherwise.
     */
    public static int delete(String userId) {
        // Removes every cached device of the user across all homes and rooms.
        initDeviceInfo();
        synchronized (LOCK_OBJECT) {
            ArrayList<DeviceInfoTable> deviceInfoList = new ArrayList<>(DEFAULT_LIST_SIZE);
            deviceInfoList.addAll(sDeviceInfoMap.values());
            for (DeviceInfoTable deviceInfoTable : deviceInfoList) {
                if (ValueUtil.isEqualString(deviceInfoTable.getUserId(), userId)) {
                    sDeviceInfoMap.remove(deviceInfoTable.getDeviceId());
                }
            }
        }
        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        // The selection has a single placeholder on user id and no shared-flag filter, so shared
        // rows of this user are deleted from the table too.
        return smartHomeDatabase.delete(DATABASE_TABLE, Helpers.concat(COLUMN_USER_ID, EQUAL_MATCH),
                new String[]{userId});
    }

    /**
     * Delete table in database
     *
     * @return the number of rows affected. 0 otherwise.
     */
    public static int delete() {

        Logger.warn(true, TAG, " delete all deviceDB");

        initDeviceInfo();
        synchronized (LOCK_OBJECT) {
            // The map is emptied but kept non-null, so initDeviceInfo does not reload it. The
            // table is emptied right after, so a reload would find nothing anyway.
            sDeviceInfoMap.clear();
        }
        // A null selection with null arguments removes every row. The returned count is what the
        // caller receives.
        int deviceCount = SmartHomeDatabase.getInstance().delete(DATABASE_TABLE, null, null);
        Logger.warn(true, TAG, "delete device info count : ", deviceCount);
        return deviceCount;
    }

    /**
     * Delete the devices of a home from the table in database
     *
     * @param userId userid of the user
     * @param homeId homeid of the user
     * @param sharedFlag flag for share device
     * @return the number of rows affected. 0 otherwise.
     */
    public static int delete(String userId, String homeId, int sharedFlag) {
        // As with the room delete, the cache is touched only for unshared devices, because shared
        // ones are never cached.
        if (sharedFlag == NOT_SHARED_DEVICE_FLAG) {
            initDeviceInfo();
            synchronized (LOCK_OBJECT) {
                ArrayList<DeviceInfoTable> deviceInfoList = new ArrayList<>(DEFAULT_LIST_SIZE);
                deviceInfoList.addAll(sDeviceInfoMap.values());
                for (DeviceInfoTable deviceInfoTable : deviceInfoList) {
                    if (ValueUtil.isEqualString(deviceInfoTable.getUserId(), userId) && ValueUtil.isEqualString(deviceInfoTable.getHomeId(), homeId)) {
                        sDeviceInfoMap.remove(deviceInfoTable.getDeviceId());
                    }
                }
            }
        }

        Logger.info(true, TAG, " delete userId = ", AppUtils.maskSensitive(userId), " sharedFlag = ", sharedFlag);

        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();

        // Three placeholders: user id, home id and shared flag. Rooms are not filtered, so every
        // device of that home with the given flag is removed.
        return smartHomeDatabase.delete(DATABASE_TABLE,
                Helpers.newBuilderOf(COLUMN_USER_ID, DATA_BASE_AND, COLUMN_HOME_ID, DATA_BASE_AND, COLUMN_IS_SHARED)
                        .append(EQUAL_MATCH).toString(),
                new String[]{userId, homeId, String.valueOf(sharedFlag)});
    }

    /**
     * delete the devices of a home from the table in database
     *
     * @param userId userid of the user
     * @param homeId homeid of the user
     * @return the number of rows affected. 0 otherwise.
     */
    public static int delete(String userId, String homeId) {
        return delete(userId, homeId, NOT_SHARED_DEVICE_FLAG);
    }

    /**
     * delete a device from the table in database
     *
     * @param deviceInfoTable the device to delete
     * @return the number of rows affected. 0 otherwise.
     */
    public static int delete(DeviceInfoTable deviceInfoTable) {
        // A null device returns -1 here, while update returns 0 for null. Callers that compare
        // results must allow for both.
        if (deviceInfoTable == null) {
            return -1;
        }

        Logger.info(true, TAG, " delete delDeviceInfo");
        // Shared devices are not cached, so they skip the map and are removed from the table only.
        if (deviceInfoTable.getSharedFlag() == NOT_SHARED_DEVICE_FLAG) {
            initDeviceInfo();
            synchronized (LOCK_OBJECT) {
                sDeviceInfoMap.remove(deviceInfoTable.getDeviceId());
            }
        }

        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        // Rows are identified by the four-part key user id, home id, device id and shared flag. A
        // row with the same device id under another user, home or flag is left alone.
        return smartHomeDatabase.delete(DATABASE_TABLE,
                Helpers.appendThreeReturn(Helpers.newBuilderOf(COLUMN_USER_ID, DATA_BASE_AND, COLUMN_HOME_ID, DATA_BASE_AND, COLUMN_DEVICE_ID),
                        DATA_BASE_AND, COLUMN_IS_SHARED, EQUAL_MATCH),
                new String[]{deviceInfoTable.getUserId(), deviceInfoTable.getHomeId(), deviceInfoTable.getDeviceId(), String.valueOf(deviceInfoTable.getSharedFlag())});
    }

    /**
     * update a device in the table in database
     *
     * @param deviceInfoTable the device to update
     * @return the number of rows affected. 0 otherwise.
     */
    public static long update(DeviceInfoTable deviceInfoTable) {
        // A null device returns 0 rows affected, without touching the cache or the table.
        if (deviceInfoTable == null) {
            return 0;
        }
        if (deviceInfoTable.getSharedFlag() == NOT_SHARED_DEVICE_FLAG) {
            initDeviceInfo();
            synchronized (LOCK_OBJECT) {
                // The map stores this same object rather than a copy, so later changes the caller
                // makes to it are visible to cache readers.
                sDeviceInfoMap.put(deviceInfoTable.getDeviceId(), deviceInfoTable);
            }
        }

        Logger.info(true, TAG, "update ", "deviceName =", AppUtils.maskMiddle(deviceInfoTable.getDevName()),
                ", sharedFlag =", deviceInfoTable.getSharedFlag(),
                ", localroomname =", AppUtils.maskMiddle(deviceInfoTable.getLocalRoomName()),
                ", status = ", deviceInfoTable.getStatus());
        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();

        // Uses the full set of values from getContentValues. Empty text fields are left out of
        // that set, so they keep their stored column values instead of being cleared.
        return smartHomeDatabase.update(DATABASE_TABLE, getContentValues(deviceInfoTable),
                Helpers.appendThreeReturn(Helpers.newBuilderOf(COLUMN_USER_ID, DATA_BASE_AND, COLUMN_HOME_ID, DATA_BASE_AND, COLUMN_DEVICE_ID),
                        DATA_BASE_AND, COLUMN_IS_SHARED, EQUAL_MATCH),
                new String[]{deviceInfoTable.getUserId(), deviceInfoTable.getHomeId(), deviceInfoTable.getDeviceId(),
                        String.valueOf(deviceInfoTable.getSharedFlag())});
    }

    /**
     * update a device with the given values
     *
     * @param deviceInfoTable the device to update
     * @param values this values to update
     * @return the number of rows affected. 0 otherwise.
     */
    public static long updateDeviceInfo(DeviceInfoTable deviceInfoTable, ContentValues values) {
        // 设备对象为空返回错误
        if (deviceInfoTable == null) {
            // A null device gives -1, so the caller can tell it apart from an update that matched
            // 0 rows.
            return -1;
        }
        if (values == null) {
            // Without a value set, this falls back to a full update built from every field of the
            // device.
            return update(deviceInfoTable);
        }
        String id = deviceInfoTable.getDeviceId();
        if (deviceInfoTable.getSharedFlag() == NOT_SHARED_DEVICE_FLAG) {
            initDeviceInfo();
            synchronized (LOCK_OBJECT) {
                // When the device is already cached, only the control status from values is merged
                // into the cached object (see setNewData); its other fields stay as they were.
                // When it is not cached, the passed object itself becomes the cache entry.
                DeviceInfoTable oldDevice = sDeviceInfoMap.get(id);
                if (oldDevice != null) {
                    setNewData(oldDevice, values);
                    sDeviceInfoMap.put(id, oldDevice);
                } else {
                    sDeviceInfoMap.put(id, deviceInfoTable);
                }
            }
        }

        Logger.info(true, TAG, "updateDeviceInfo deviceName =", deviceInfoTable.getDevName(),
                "sharedFlag =", deviceInfoTable.getSharedFlag(), " localroomname =", deviceInfoTable.getLocalRoomName());

        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        // Only the columns present in values are written. They are matched on the same four-part
        // key of user id, home id, device id and shared flag that update uses.
        return smartHomeDatabase.update(DATABASE_TABLE, values,
                Helpers.appendThreeReturn(Helpers.newBuilderOf(COLUMN_USER_ID, DATA_BASE_AND, COLUMN_HOME_ID, DATA_BASE_AND, COLUMN_DEVICE_ID),
                        DATA_BASE_AND, COLUMN_IS_SHARED, EQUAL_MATCH),
                new String[]{deviceInfoTable.getUserId(), deviceInfoTable.getHomeId(), id, String.valueOf(deviceInfoTable.getSharedFlag())});
    }

    /**
     * update device Local_Status
     *
     * @param deviceId id of the device
     * @param localStatus status of the device
     * @return number of rows affected or 0 if none rows are affected
     */
    public static long updateDeviceLocalStatus(String deviceId, String localStatus) {
        // Sets the local status on the cached entry whose device id matches, under the lock so it
        // does not interleave with other cache edits.
        initDeviceInfo();
        synchronized (LOCK_OBJECT) {
            ArrayList<DeviceInfoTable> deviceInfoList = new ArrayList<>(DEFAULT_LIST_SIZE);
            deviceInfoList.addAll(sDeviceInfoMap.values());
            for (DeviceInfoTable deviceInfoTable : deviceInfoList) {
                if (ValueUtil.isEqualString(deviceInfoTable.getDeviceId(), deviceId)) {
                    deviceInfoTable.setLocalStatus(localStatus);
                }
            }
        }
        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        ContentValues values = new ContentValues();
        values.put(COLUMN_LOCAL_STATUS, localStatus);
        // The table is filtered on device id alone, so every row with that id is updated, whatever
        // its user, home or shared flag. Shared rows are included even though they are not cached.
        String selection = COLUMN_DEVICE_ID + EQUAL_MATCH;
        String[] selectionArgs = {deviceId};
        return smartHomeDatabase.update(DATABASE_TABLE, values, selection, selectionArgs);
    }

    /**
     * set control status for all devices
     *
     * @return number of rows affected or 0 if none rows are affected
     */
    public static long resetAllDevicesControlStatus() {
        // Resets the control status of every cached device to FREE_STATUS, then of every row in
        // the table.
        initDeviceInfo();
        synchronized (LOCK_OBJECT) {
            ArrayList<DeviceInfoTable> deviceInfoList = new ArrayList<>(
                    DEFAULT_LIST_SIZE);
            deviceInfoList.addAll(sDeviceInfoMap.values());
            for (DeviceInfoTable deviceInfoTable : deviceInfoList) {
                deviceInfoTable.setControlStatus(FREE_STATUS);
            }
        }
        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        ContentValues values = new ContentValues();
        values.put(COLUMN_CONTROL_STATUS, FREE_STATUS);
        // A null selection updates all rows. The return value is the number of rows changed.
        return smartHomeDatabase.update(DATABASE_TABLE, values, null, null);
    }

    /**
     * Loads the cache lazily with double-checked locking. The cheap null check avoids locking once
     * the map exists, and the second check inside the lock stops two threads from both loading it.
     */
    public static void initDeviceInfo() {
        if (sDeviceInfoMap == null) {
            synchronized (LOCK_OBJECT) {
                if (sDeviceInfoMap == null) {
                    // The map is built in a local variable and assigned to the field only after it
                    // is fully filled. Threads that pass the first null check therefore never see
                    // a half-loaded cache.
                    ConcurrentHashMap<String, DeviceInfoTable> deviceInfoMap = new ConcurrentHashMap<>(
                            DEFAULT_LIST_SIZE);
                    SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
                    // Reads only rows whose isShared is 0, matching the rule that the cache holds
                    // unshared devices only.
                    ArrayList<DeviceInfoTable> deviceInfoList = convert2DeviceInfoTable(smartHomeDatabase.query(
                            DATABASE_TABLE, COLUMNS,
                            COLUMN_IS_SHARED + EQUAL_MATCH,
                            new String[]{String.valueOf(
                                    NOT_SHARED_DEVICE_FLAG)}, null));
                    for (DeviceInfoTable deviceInfoTable : deviceInfoList) {
                        // If two rows carry the same device id, the one read later replaces the
                        // earlier one in the map.
                        deviceInfoMap.put(deviceInfoTable.getDeviceId(), deviceInfoTable);
                    }
                    sDeviceInfoMap = deviceInfoMap;
                }
            }
        }
    }

    /**
     * Appends matching cached devices to the caller's list instead of returning a new one. It
     * reads the cache without taking the lock and works on a snapshot of its values.
     */
    public static void getSharedDevice(String userId, String homeId, long roomId, ArrayList<DeviceInfoTable> deviceInfoList) {
        // sharedFlag为0读缓存
        initDeviceInfo();
        ArrayList<DeviceInfoTable> sharedDeviceInfoList = new ArrayList<>(
                DEFAULT_LIST_SIZE);
        sharedDeviceInfoList.addAll(sDeviceInfoMap.values());
        int infoSize = sharedDeviceInfoList.size();
        for (int index = 0; index < infoSize; ++index) {
            DeviceInfoTable deviceInfoTable = sharedDeviceInfoList.get(index);
            if (deviceInfoTable == null) {
                continue;
            }
            // Each entry is cloned before testing, so the objects added to the caller's list are
            // copies. Changing them does not alter the cache.
            DeviceInfoTable newDeviceInfo = deviceInfoTable.clone();
            // roomId DEFAULT_ID (-1) accepts every room. Any other value must match the cached
            // room id as text; for example, 3 matches only room 3.
            if (ValueUtil.isEqualString(newDeviceInfo.getUserId(), userId)
                    && (roomId == DEFAULT_ID || ValueUtil.isEqualString(
                    String.valueOf(newDeviceInfo.getRoomId()),
                    String.valueOf(roomId)))) {
                // An empty homeId accepts every home of the user. A non-empty one keeps only
                // devices of that home and logs an error for each device of the user in another
                // home.
                if (TextUtils.isEmpty(homeId)) {
                    deviceInfoList.add(newDeviceInfo);
                } else {
                    if (ValueUtil.isEqualString(newDeviceInfo.getHomeId(), homeId)) {
                        deviceInfoList.add(newDeviceInfo);
                    } else {
                        Logger.error(true, TAG, "getSharedDevice illegal branch");
                    }
                }
            }
        }
    }

    public static ArrayList<DeviceInfoTable> get(String userId, String homeId, long roomId, int sharedFlag) {
        // Without a user id the result is null, not an empty list.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        // 家庭或者房间列表
        ArrayList<DeviceInfoTable> deviceInfoList = new ArrayList<>(DEFAULT_LIST_SIZE);
        // The cache path always returns a list, possibly empty. The table path below returns null
        // when nothing matches.
        if (sharedFlag == NOT_SHARED_DEVICE_FLAG) {// sharedFlag为0读缓存
            getSharedDevice(userId, homeId, roomId, deviceInfoList);
        } else {
            List<Map<String, Object>> deviceInfo = null;
            String queryCondition = "";
            String[] args = null;
            // Picks one of four selections. For example, an empty homeId with roomId 5 filters on
            // user id, room id and shared flag using {userId, "5", flag}. homeId "h" with roomId 0
            // filters on user id, home id and shared flag using {userId, "h", flag}.
            if (TextUtils.isEmpty(homeId)) {
                if (roomId > 0) {
                    queryCondition = getSelection(COLUMN_ROOM_ID);
                    args = new String[]{userId, String.valueOf(roomId), String.valueOf(sharedFlag)};
                } else {
                    // No home and no room: only user id and shared flag are filtered, giving two
                    // placeholders that match two arguments.
                    queryCondition = new StringBuilder(COLUMN_USER_ID).append(DATA_BASE_AND).append(COLUMN_IS_SHARED)
                            .append(EQUAL_MATCH).toString();
                    args = new String[]{userId, String.valueOf(sharedFlag)};
                }
            } else {
                if (roomId > 0) {
                    queryCondition = getSelectionString();
                    args = new String[]{userId, homeId, String.valueOf(roomId), String.valueOf(sharedFlag)};
                } else {
                    queryCondition = getSelection(COLUMN_HOME_ID);
                    args = new String[]{userId, homeId, String.valueOf(sharedFlag)};
                }
            }
            SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
            deviceInfo = smartHomeDatabase.query(DATABASE_TABLE, COLUMNS, queryCondition, args, null);

            // An empty table result returns null rather than an empty list. The debug log prints
            // the input next to the values held in DataBaseApiBase, to help compare them.
            if (deviceInfo == null || deviceInfo.isEmpty()) {
                Logger.info(true, TAG, " DeviceInfoManager | get() not found");
                Logger.debug(true, TAG,
                        " DeviceInfoManager | get() input : ",
                        USER_ID, AppUtils.maskSensitive(userId),
                        HOME_ID, homeId, " sharedFlag ", sharedFlag, "  |db : ",
                        USER_ID, AppUtils.maskSensitive(
                                DataBaseApiBase.getInternalStorage("last_id")),
                        HOME_ID, DataBaseApiBase.getCurrentHomeId());
                return null;
            }
            // Each row map is converted into a new DeviceInfoTable, with its device info
            // decrypted.
            for (Map<String, Object> map : deviceInfo) {
                DeviceInfoTable info = getDevice(map);
                deviceInfoList.add(info);
            }
        }
        return deviceInfoList;
    }

    /**
     * Returns a new list, but its elements are the cached objects themselves, not clones. Changing
     * them changes the cache directly.
     */
    public static ArrayList<DeviceInfoTable> getAllDeviceInfoTables() {
        initDeviceInfo();
        ArrayList<DeviceInfoTable> deviceInfoList = new ArrayList<>(DEFAULT_LIST_SIZE);
        deviceInfoList.addAll(sDeviceInfoMap.values());
        return deviceInfoList;
    }

    /**
     * get all the device from table in database
     *
     * @return  ArrayList<DeviceInfoTable> all the device
     */
    public static ArrayList<DeviceInfoTable> get() {
        // Reads from the cache only, so the result holds unshared devices only.
        return getAllDeviceInfoTables();
    }

    /**
     * get the devices of a room from the table in database
     *
     * @param userId userid of the user
     * @param homeId homeid of the user
     * @param roomId id of room
     * @return ArrayList<DeviceInfoTable>
     */
    public static ArrayList<DeviceInfoTable> get(String userId, String homeId, long roomId) {
        return get(userId, homeId, roomId, NOT_SHARED_DEVICE_FLAG);
    }

    /**
     * get the cached devices of a home
     *
     * @param homeId homeid of the home
     * @return ArrayList<DeviceInfoTable>
     */
    public static ArrayList<DeviceInfoTable> get(String homeId) {
        ArrayList<DeviceInfoTable> deviceInfoList = new ArrayList<>(DEFAULT_LIST_SIZE);
        // An empty homeId gives an empty list without loading the cache.
        if (TextUtils.isEmpty(homeId)) {
            return deviceInfoList;
        }
        initDeviceInfo();
        ArrayList<DeviceInfoTable> sharedDeviceInfoList = new ArrayList<>(DEFAULT_LIST_SIZE);
        sharedDeviceInfoList.addAll(sDeviceInfoMap.values());
        DeviceInfoTable tempTable;
        DeviceInfoTable deviceInfoTable;
        for (DeviceInfoTable deviceInfo : sharedDeviceInfoList) {
            // Every entry is cloned before its home is compared, so the returned devices are
            // copies. Devices of all users in that home are included.
            deviceInfoTable = deviceInfo.clone();
            if (ValueUtil.isEqualString(deviceInfoTable.getHomeId(), homeId)) {
                tempTable = deviceInfoTable;
                deviceInfoList.add(tempTable);
            }
        }
        return deviceInfoList;
    }

    /**
     * get a cached device by its id
     *
     * @param deviceId deviceId of device
     * @return a copy of the device, or null if not found
     */
    public static DeviceInfoTable getDevice(String deviceId) {
        // An empty id returns null without loading the cache.
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        initDeviceInfo();
        // Direct lookup by map key. A clone is returned, so the caller cannot change the cached
        // object through it.
        DeviceInfoTable deviceInfoTable = sDeviceInfoMap.get(deviceId);
        if (deviceInfoTable == null) {
            return null;
        }
        return deviceInfoTable.clone();
    }

    /**
     * get a device from the table in database
     *
     * @param userId userid of the user
     * @param homeId homeid of the user
     * @param deviceId deviceId of user
     * @return  DeviceInfoTable
     */
    public static DeviceInfoTable get(String userId, String homeId, String deviceId) {
        return get(userId, homeId, deviceId, NOT_SHARED_DEVICE_FLAG);
    }

    /**
     * get a device from the table in database
     *
     * @param userId userid of the user
     * @param homeId homeid of the user
     * @param deviceId deviceId of user
     * @param sharedFlag flag for share device
     * @return DeviceInfoTable
     */
    public static DeviceInfoTable get(String userId, String homeId, String deviceId, int sharedFlag) {
        // Both a user id and a device id are required; otherwise the result is null for either
        // source.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(deviceId)) {
            return null;
        }
        DeviceInfoTable deviceInfoTable;
        if (sharedFlag == NOT_SHARED_DEVICE_FLAG) {
            // An unshared device is looked up in the cache through getDeviceInfoTable, which
            // returns a clone or null.
            deviceInfoTable = getDeviceInfoTable(userId, homeId, deviceId);
        } else {
            List<Map<String, Object>> deviceInfo = null;
            SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
            // An empty homeId drops the home filter, leaving three placeholders that match
            // {userId, deviceId, flag}. Otherwise four placeholders match {userId, homeId,
            // deviceId, flag}.
            if (TextUtils.isEmpty(homeId)) {
                String selection = Helpers.newBuilderOf(COLUMN_USER_ID, DATA_BASE_AND, COLUMN_DEVICE_ID, DATA_BASE_AND, COLUMN_IS_SHARED)
                        .append(EQUAL_MATCH).toString();
                String[] selectionArgs = {userId, deviceId, String.valueOf(sharedFlag)};
                deviceInfo = smartHomeDatabase.query(
                        DATABASE_TABLE, COLUMNS, selection, selectionArgs, null);
            } else {
                String selection = Helpers.appendThreeReturn(
                        Helpers.newBuilderOf(COLUMN_USER_ID, DATA_BASE_AND, COLUMN_HOME_ID, DATA_BASE_AND, COLUMN_DEVICE_ID),
                        DATA_BASE_AND, COLUMN_IS_SHARED, EQUAL_MATCH);
                String[] selectionArgs = {userId, homeId, deviceId, String.valueOf(sharedFlag)};
                deviceInfo = smartHomeDatabase.query(
                        DATABASE_TABLE, COLUMNS, selection, selectionArgs, null);
            }
            if (deviceInfo == null || deviceInfo.isEmpty()) {
                Logger.info(true, TAG, " DeviceInfoManager | get() not found");
                Logger.debug(true, TAG,
                        " DeviceInfoManager | get() input : ",
                        USER_ID, AppUtils.maskSensitive(userId),
                        HOME_ID, homeId, " sharedFlag ", sharedFlag, "  |db : ",
                        USER_ID, AppUtils.maskSensitive(DataBaseApiBase.getInternalStorage("last_id")),
                        HOME_ID, DataBaseApiBase.getCurrentHomeId());
                return null;
            }
            // When several rows match, only the first row the query returns is used.
            Map<String, Object> map = deviceInfo.get(0);
            deviceInfoTable = getDevice(map);
        }
        return deviceInfoTable;
    }

    /**
     * Turns a device into column values for insert and update. A null device gives an empty set,
     * and text fields that are empty are left out of the set.
     */
    public static ContentValues getContentValues(DeviceInfoTable deviceInfoTable) {
        ContentValues dataValues = new ContentValues();
        if (deviceInfoTable == null) {
            return dataValues;
        }
        if (!TextUtils.isEmpty(deviceInfoTable.getHomeId())) {
            dataValues.put(COLUMN_HOME_ID, deviceInfoTable.getHomeId());
        }
        if (!TextUtils.isEmpty(deviceInfoTable.getUserId())) {
            dataValues.put(COLUMN_USER_ID, deviceInfoTable.getUserId());
        }
        // The room id, local room name, fault code, online flag, role, timestamp, control status
        // and shared flag are always put. Writing them overwrites the stored columns even when
        // they hold default values.
        dataValues.put(COLUMN_ROOM_ID, deviceInfoTable.getRoomId());
        if (!TextUtils.isEmpty(deviceInfoTable.getRoomName())) {
            dataValues.put(COLUMN_ROOM_NAME, deviceInfoTable.getRoomName());
        }
        dataValues.put(COLUMN_LOCAL_ROOM_NAME,
                deviceInfoTable.getLocalRoomName());
        if (!TextUtils.isEmpty(deviceInfoTable.getDeviceId())) {
            dataValues.put(COLUMN_DEVICE_ID, deviceInfoTable.getDeviceId());
        }
        if (!TextUtils.isEmpty(deviceInfoTable.getDeviceInfo())) {
            // The device info is stored encrypted. getDevicePartOne decrypts it when the row is
            // read back, so both sides must use the same AesCryptUtils pair.
            dataValues.put(COLUMN_DEVICE_INFO, AesCryptUtils.aesEncrypt(deviceInfoTable.getDeviceInfo()));
        }
        if (!TextUtils.isEmpty(deviceInfoTable.getDevName())) {
            dataValues.put(COLUMN_DEV_NAME, deviceInfoTable.getDevName());
        }
        if (!TextUtils.isEmpty(deviceInfoTable.getStatus())) {
            dataValues.put(COLUMN_STATUS, deviceInfoTable.getStatus());
        }
        if (!TextUtils.isEmpty(deviceInfoTable.getLocalStatus())) {
            dataValues
                    .put(COLUMN_LOCAL_STATUS, deviceInfoTable.getLocalStatus());
        }
        if (!TextUtils.isEmpty(deviceInfoTable.getProdId())) {
            dataValues.put(COLUMN_PROD_ID, deviceInfoTable.getProdId());
        }
        if (!TextUtils.isEmpty(deviceInfoTable.getDevType())) {
            dataValues.put(COLUMN_DEV_TYPE, deviceInfoTable.getDevType());
        }
        // The fault code is written as the text built from whatever getFaultCode returns.
        dataValues.put(COLUMN_FAULT_CODE, Helpers.newBuilderOf("")
                .append(deviceInfoTable.getFaultCode()).toString());
        // The online flag is stored as 1 or 0. getDevicePartTwo reads it back as true only when
        // the stored value's text is "1".
        dataValues.put(COLUMN_IS_ONLINE, deviceInfoTable.isOnline() ? 1 : 0);
        dataValues.put(COLUMN_ROLE, deviceInfoTable.getRole());
        dataValues.put(COLUMN_TIMESTAMP, deviceInfoTable.getTimestamp());
        dataValues.put(COLUMN_CONTROL_STATUS,
                deviceInfoTable.getControlStatus());
        // The shared flag decides whether later reads of this row go through the cache (flag 0) or
        // the table.
        dataValues.put(COLUMN_IS_SHARED, deviceInfoTable.getSharedFlag());

        Logger.debug(true, TAG, "getContentValues() table=", AppUtils.maskSensitive(deviceInfoTable.toString()));

        return dataValues;
    }

    /**
     * Copies the second group of columns from a row map. A field is set only when the map value
     * has the expected type, so a missing or differently typed value leaves the field's current
     * value unchanged.
     */
    public static void getDevicePartTwo(DeviceInfoTable deviceInfoTable, Map<String, Object> deviceInfoMap) {
        if (deviceInfoTable == null || deviceInfoMap == null) {
            return;
        }
        Object status = deviceInfoMap.get(COLUMN_STATUS);
        if (status instanceof String) {
            deviceInfoTable.setStatus((String) status);
        }
        Object localStatus = deviceInfoMap.get(COLUMN_LOCAL_STATUS);
        if (localStatus instanceof String) {
            deviceInfoTable.setLocalStatus((String) localStatus);
        }
        Object prodId = deviceInfoMap.get(COLUMN_PROD_ID);
        if (prodId instanceof String) {
            deviceInfoTable.setProdId((String) prodId);
        }
        Object devType = deviceInfoMap.get(COLUMN_DEV_TYPE);
        if (devType instanceof String) {
            deviceInfoTable.setDevType((String) devType);
        }
        Object faultCode = deviceInfoMap.get(COLUMN_FAULT_CODE);
        if (faultCode instanceof String) {
            deviceInfoTable.setFaultCode((String) faultCode);
        }
        // Online is true only when the value's text equals "1". For example, a stored Long 1
        // becomes "1" and gives true, while a missing value gives false.
        deviceInfoTable.setIsOnline("1".equals(Helpers.newBuilderOf("")
                .append(deviceInfoMap.get(COLUMN_IS_ONLINE)).toString()));
        Object role = deviceInfoMap.get(COLUMN_ROLE);
        if (role instanceof String) {
            deviceInfoTable.setRole((String) role);
        }
        Object localRoomName = deviceInfoMap.get(COLUMN_LOCAL_ROOM_NAME);
        if (localRoomName instanceof String) {
            deviceInfoTable.setLocalRoomName((String) localRoomName);
        }
        Object gatewayId = deviceInfoMap.get(COLUMN_GATEWAY_ID);
        if (gatewayId instanceof String) {
            deviceInfoTable.setGatewayId((String) gatewayId);
        }
        Object isShared = deviceInfoMap.get(COLUMN_IS_SHARED);
        // Integer columns are accepted only as Long and then narrowed to int. Any other type
        // leaves the shared flag unchanged.
        if (isShared instanceof Long) {
            deviceInfoTable.setSharedFlag(((Long) isShared).intValue());
        }
    }

    /**
     * Copies the first group of columns, including the ids used as cache keys and as update and
     * delete keys. It uses the same type checks as getDevicePartTwo.
     */
    public static void getDevicePartOne(DeviceInfoTable deviceInfoTable, Map<String, Object> deviceInfoMap) {
        if (deviceInfoTable == null || deviceInfoMap == null) {
            return;
        }

        Object userId = deviceInfoMap.get(COLUMN_USER_ID);
        if (userId instanceof String) {
            deviceInfoTable.setUserId((String) userId);
        }
        Object homeId = deviceInfoMap.get(COLUMN_HOME_ID);
        if (homeId instanceof String) {
            deviceInfoTable.setHomeId((String) homeId);
        }
        Object roomId = deviceInfoMap.get(COLUMN_ROOM_ID);
        // The room id, timestamp and control status are set only when the map holds a Long.
        if (roomId instanceof Long) {
            deviceInfoTable.setRoomId((Long) roomId);
        }
        Object roomName = deviceInfoMap.get(COLUMN_ROOM_NAME);
        if (roomName instanceof String) {
            deviceInfoTable.setRoomName((String) roomName);
        }
        Object deviceId = deviceInfoMap.get(COLUMN_DEVICE_ID);
        if (deviceId instanceof String) {
            deviceInfoTable.setDeviceId((String) deviceId);
        }
        Object deviceInfoObj = deviceInfoMap.get(COLUMN_DEVICE_INFO);
        if (deviceInfoObj instanceof String) {
            // The stored device info text is decrypted before it is set, reversing the aesEncrypt
            // step in getContentValues.
            deviceInfoTable.setDeviceInfo(AesCryptUtils.aesDecrypt((String) deviceInfoObj));
        }
        Object timeStamp = deviceInfoMap.get(COLUMN_TIMESTAMP);
        if (timeStamp instanceof Long) {
            deviceInfoTable.setTimestamp((Long) timeStamp);
        }
        Object controlStatus = deviceInfoMap.get(COLUMN_CONTROL_STATUS);
        if (controlStatus instanceof Long) {
            deviceInfoTable.setControlStatus(((Long) controlStatus).intValue());
        }
        Object devName = deviceInfoMap.get(COLUMN_DEV_NAME);
        if (devName instanceof String) {
            deviceInfoTable.setDevName((String) devName);
        }
    }

    /**
     * Builds a fresh device from one row. The two parts set separate fields, so their order does
     * not change the result.
     */
    public static DeviceInfoTable getDevice(Map<String, Object> deviceInfoMap) {
        DeviceInfoTable deviceInfoTable = new DeviceInfoTable();
        getDevicePartOne(deviceInfoTable, deviceInfoMap);
        getDevicePartTwo(deviceInfoTable, deviceInfoMap);
        return deviceInfoTable;
    }

    /**
     * Converts each row map into a new device, keeping the query's order. initDeviceInfo uses it
     * to fill the cache.
     */
    public static ArrayList<DeviceInfoTable> convert2DeviceInfoTable(List<Map<String, Object>> input) {
        ArrayList<DeviceInfoTable> deviceInfoList = new ArrayList<>(DEFAULT_LIST_SIZE);
        for (Map<String, Object> map : input) {
            DeviceInfoTable deviceInfoTable = getDevice(map);
            deviceInfoList.add(deviceInfoTable);
        }
        return deviceInfoList;
    }

    /**
     * Scans a snapshot of the cache without the lock. If more than one entry matches, the last
     * match in the scan is returned, as a clone. With no match the result is null.
     */
    public static DeviceInfoTable getDeviceInfoTable(String userId, String homeId, String deviceId) {
        initDeviceInfo();
        ArrayList<DeviceInfoTable> deviceInfoList = new ArrayList<>(DEFAULT_LIST_SIZE);
        deviceInfoList.addAll(sDeviceInfoMap.values());
        int infoSize = deviceInfoList.size();
        DeviceInfoTable deviceInfoTable = null;
        for (int index = 0; index < infoSize; ++index) {
            DeviceInfoTable deviceInfo = deviceInfoList.get(index);
            if (deviceInfo == null) {
                continue;
            }
            DeviceInfoTable newDeviceInfo = deviceInfo.clone();
            if (ValueUtil.isEqualString(newDeviceInfo.getUserId(), userId)
                    && ValueUtil.isEqualString(newDeviceInfo.getDeviceId(), deviceId)) {
                // An empty homeId accepts a device in any home. A non-empty homeId that differs
                // from the device's home logs an error and does not select that entry.
                if (TextUtils.isEmpty(homeId)) {
                    deviceInfoTable = newDeviceInfo;
                } else {
                    if (ValueUtil.isEqualString(newDeviceInfo.getHomeId(), homeId)) {

                        deviceInfoTable = newDeviceInfo;
                    } else {
                        Logger.error(true, TAG, "parameter is error");
                    }
                }
            }
        }
        return deviceInfoTable;
    }

    /**
     * set the normal device
     *
     * @param userId userid of the user
     * @param homeId homeid of the user
     * @param roomId id of the room
     * @param deviceInfoList devices in a room
     * @param sharedFlag flag for share device
     */
    public static void setNormalDevice(String userId, String homeId, long roomId, List<DeviceInfoTable> deviceInfoList, int sharedFlag) {

        // Only unshared device lists are mirrored in the cache; any other flag leaves the cache
        // unchanged.
        if (sharedFlag != NOT_SHARED_DEVICE_FLAG) {
            return;
        }
        if (deviceInfoList == null) {
            return;
        }
        initDeviceInfo();
        synchronized (LOCK_OBJECT) {
            ArrayList<DeviceInfoTable> deviceInfoTables = new ArrayList<>(DEFAULT_LIST_SIZE);
            deviceInfoTables.addAll(sDeviceInfoMap.values());
            int infoSize = deviceInfoTables.size();
            for (int index = 0; index < infoSize; ++index) {
                DeviceInfoTable deviceInfo = deviceInfoTables.get(index);
                // First removes every cached device of this user and home in the given room, or in
                // every room when roomId is DEFAULT_ID (-1). Devices that disappeared from the new
                // list do not linger in the cache.
                if (ValueUtil.isEqualString(deviceInfo.getUserId(), userId)
                        && ValueUtil.isEqualString(deviceInfo.getHomeId(), homeId)
                        && (roomId == DEFAULT_ID || ValueUtil.isEqualString(
                        String.valueOf(deviceInfo.getRoomId()),
                        String.valueOf(roomId)))) {
                    sDeviceInfoMap.remove(deviceInfo.getDeviceId());
                }
            }

            int index2 = deviceInfoList.size();
            for (int i = 0; i < index2; ++i) {
                DeviceInfoTable deviceInfo = deviceInfoList.get(i);
                // Each new device is marked unshared and stored as the caller's own object. A null
                // element in the list would fail here, before setDeviceInfo skips nulls for the
                // table.
                deviceInfo.setSharedFlag(sharedFlag);
                sDeviceInfoMap.put(deviceInfo.getDeviceId(), deviceInfo);
            }
        }
    }

    /**
     * store the devices to table in database
     *
     * @param userId userid of the user
     * @param homeId homeid of the user
     * @param roomId id of the room
     * @param deviceInfoList devices in a room
     * @return true if the devices were stored, false otherwise
     */
    public static boolean setDeviceInfo(String userId, String homeId, long roomId, List<DeviceInfoTable> deviceInfoList) {
        return setDeviceInfo(userId, homeId, roomId, deviceInfoList, NOT_SHARED_DEVICE_FLAG);
    }

    /**
     * store the devices to table in database
     *
     * @param userId userid of the user
     * @param homeId homeid of the user
     * @param roomId id of the room
     * @param deviceInfoList devices in a room
     * @param sharedFlag flag for share device
     * @return true if the devices were stored, false otherwise
     */
    public static boolean setDeviceInfo(String userId, String homeId, long roomId, List<DeviceInfoTable> deviceInfoList, int sharedFlag) {
        // A user id, a home id and a non-null list are required; otherwise nothing is written and
        // the result is false.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(homeId)
                || deviceInfoList == null) {
            return false;
        }
        // The cache is replaced first, then the table. The cache step does nothing when sharedFlag
        // is not 0.
        setNormalDevice(userId, homeId, roomId, deviceInfoList, sharedFlag);

        String anotherCondition = "";
        String[] selectionArgs = null;
        // roomId DEFAULT_ID replaces the whole home's rows with that flag, using three arguments.
        // Any other room id, for example 4, limits the replacement to that room, using {userId,
        // homeId, "4", flag}.
        if (roomId == DEFAULT_ID) {
            anotherCondition = getSelection(COLUMN_HOME_ID);
            selectionArgs = new String[]{userId, homeId, String.valueOf(sharedFlag)};
        } else {
            anotherCondition = getSelectionString();
            selectionArgs = new String[]{userId, homeId, String.valueOf(roomId), String.valueOf(sharedFlag)};
        }

        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        List<ContentValues> dataValuesList = new ArrayList<>(DEFAULT_LIST_SIZE);

        int infoSize = deviceInfoList.size();
        for (int index = 0; index < infoSize; ++index) {
            DeviceInfoTable deviceInfoTable = deviceInfoList.get(index);
            // Null entries are skipped, so they produce no row.
            if (deviceInfoTable == null) {
                continue;
            }
            // Each device is stamped with the flag before it is converted, so the inserted rows
            // match the scope the delete condition cleared.
            deviceInfoTable.setSharedFlag(sharedFlag);

            dataValuesList.add(getContentValues(deviceInfoTable));
        }
        // deleteAndInsert is given the scope condition together with the new rows. Replacing an
        // empty list removes that scope's rows and inserts none.
        long hasSet = smartHomeDatabase.deleteAndInsert(DATABASE_TABLE,
                dataValuesList, anotherCondition, selectionArgs);
        return hasSet != DATA_BASE_ERROR_CODE;
    }

    /**
     * insert the device to table in database
     *
     * @param deviceInfoTable the device to insert
     * @return the row ID of the newly inserted row, or EFFECTIVE_NO_LINE if the device is null
     */
    public static long insert(DeviceInfoTable deviceInfoTable) {
        // A null device inserts nothing and returns EFFECTIVE_NO_LINE (0).
        if (deviceInfoTable == null) {
            return EFFECTIVE_NO_LINE;
        }
        if (deviceInfoTable.getSharedFlag() == NOT_SHARED_DEVICE_FLAG) {
            initDeviceInfo();
            // Unshared devices are put into the cache before the insert, keyed by device id. This
            // happens without taking LOCK_OBJECT.
            sDeviceInfoMap.put(deviceInfoTable.getDeviceId(), deviceInfoTable);
        }

        Logger.info(true, TAG, "insert ", "deviceName =", deviceInfoTable.getDevName()
                , "sharedFlag =", deviceInfoTable.getSharedFlag());

        SmartHomeDatabase smartHomeDatabase = SmartHomeDatabase.getInstance();
        // The timestamp is set on the same object that the cache now holds, so the cached entry
        // carries the same time as the inserted row.
        deviceInfoTable.setTimestamp(System.currentTimeMillis());

        // The result is the value returned by SmartHomeDatabase.insert for the new row.
        return smartHomeDatabase.insert(DATABASE_TABLE, null, getContentValues(deviceInfoTable));
    }

    /**
     * set new data
     *
     * @param oldDevice OLD DEVICE
     * @param values PARAM
     */
    public static void setNewData(DeviceInfoTable oldDevice, ContentValues values) {
        // Used by updateDeviceInfo to merge new values into a cached device. A null device or null
        // values change nothing.
        if (oldDevice == null) {
            return;
        }
        if (values == null) {
            return;
        }
        // Control status is the only column merged. Its value must be stored as an Integer in
        // values, because it is cast to Integer here.
        if (values.containsKey(COLUMN_CONTROL_STATUS)) {
            oldDevice.setControlStatus((Integer) values
                    .get(COLUMN_CONTROL_STATUS));
        }
    }
}
