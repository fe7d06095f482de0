/*
 * Maps rows of the RoomInfoTable SQL table to and from RoomInfoTable objects through the shared
 * SmartHomeDatabase instance. Writes go from an object through getContentValues to the database.
 * Reads go from a query result, a list of column-name maps, through convert2RoomInfoTable and then
 * getRoomInfoTable for each map. The info column passes through AesCryptUtils.aesEncrypt on the
 * way in and aesDecrypt on the way out, and these two helpers are the only places in this class
 * that touch it. Single rows are addressed by the triple userid, homeid, roomid, built from the
 * same ' = ? ' fragments in each method.
 */
package com.huawei.smarthome.common.db.dbtable;

import android.content.ContentValues;
import android.text.TextUtils;

import app.log2.Logger;
import app.common.util.AppUtils;
import app.common.util.ValueUtil;

import com.huawei.smarthome.common.db.SmartHomeDatabase;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 房间信息管理表
 */
public class RoomInfoManager {
    public static final String TAG = RoomInfoManager.class.getSimpleName();
    public static final String DATABASE_TABLE = "RoomInfoTable";
    /**
     * Chained with DATA_BASE_AND to build selections: userid + DATA_BASE_AND + homeid +
     * EQUAL_QUESTION gives 'userid = ? and homeid = ? ', one placeholder per entry of the args
     * array that follows.
     */
    public static final String EQUAL_QUESTION = " = ? ";
    public static final String DATA_BASE_AND = " = ? and ";
    /**
     * Returned by update and the batch insert for null or empty input; the delete variants return
     * DATA_BASE_ERROR_CODE instead.
     */
    public static final int DATA_BASE_EMPTY = 0;
    public static final int DATA_BASE_ERROR_CODE = -1;

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_USER_ID = "userid";
    public static final String COLUMN_HOME_ID = "homeid";
    public static final String COLUMN_ROME_ID = "roomid";
    public static final String COLUMN_ROME_NAME = "roomName";
    public static final String COLUMN_ROME_INFO = "romeinfo";

    /**
     * Projection for every query here; getRoomInfoTable looks values up in each result map by
     * these same names.
     */
    public static final String[] COLUMNS = new String[]{
            COLUMN_ID,
            COLUMN_USER_ID,
            COLUMN_HOME_ID,
            COLUMN_ROME_ID,
            COLUMN_ROME_NAME,
            COLUMN_ROME_INFO
    };
    /**
     * userid and homeid are declared not null, and getContentValues leaves out empty strings, so
     * an object with either id empty cannot be inserted under this constraint.
     */
    public static final String CREATE_TABLE_SQL = "create table "
            + " IF NOT EXISTS "
            + DATABASE_TABLE
            + "("
            + COLUMN_ID + " integer primary key autoincrement,"
            + COLUMN_USER_ID + " NVARCHAR(128) not null,"
            + COLUMN_HOME_ID + " NVARCHAR(128) not null,"
            + COLUMN_ROME_ID + " long,"
            + COLUMN_ROME_NAME + " NVARCHAR(128) ,"
            + COLUMN_ROME_INFO + " NVARCHAR(512)"
            + ")";

    /**
     * Sets a field only when the map value has the expected Java type: String, or Long for roomid.
     * A missing key or any other type leaves that field at its default of null or 0. The info
     * value goes through aesDecrypt, undoing the aesEncrypt in getContentValues.
     */
    public static RoomInfoTable getRoomInfoTable(Map<String, Object> map) {
        RoomInfoTable roomInfoTable = new RoomInfoTable();
        Object object = map.get(COLUMN_USER_ID);
        if (object instanceof String) {
            roomInfoTable.setUserId((String) object);
        }
        object = map.get(COLUMN_HOME_ID);
        if (object instanceof String) {
            roomInfoTable.setHomeId((String) object);
        }
        object = map.get(COLUMN_ROME_ID);
        if (object instanceof Long) {
            roomInfoTable.setRoomId((Long) object);
        }
        object = map.get(COLUMN_ROME_NAME);
        if (object instanceof String) {
            roomInfoTable.setRoomName((String) object);
        }
        object = map.get(COLUMN_ROME_INFO);
        if (object instanceof String) {
            roomInfoTable.setRoomInfo(AesCryptUtils.aesDecrypt((String) object));
        }
        return roomInfoTable;
    }

    /**
     * 根据userId和roomname查询查询某个房间
     * @param userId 帐户ID
     * @param homeId homeId
     * @param roomName roomName
     * @return RoomInfoTable
     */
    public static RoomInfoTable getRoomInfoTableByName(String userId, String homeId, String roomName) {
        // Any empty key returns null before querying, the same result as no match.
        if ((ValueUtil.isEmptyString(userId))
                || (ValueUtil.isEmptyString(homeId))
                || (ValueUtil.isEmptyString(roomName))) {
            return null;
        }

        StringBuilder strBuilder = new StringBuilder();
        // Produces 'userid = ? and homeid = ? and roomName = ? ', matched in order by params
        // below.
        strBuilder.append(COLUMN_USER_ID).append(DATA_BASE_AND)
                .append(COLUMN_HOME_ID).append(DATA_BASE_AND).append(COLUMN_ROME_NAME);
        strBuilder.append(EQUAL_QUESTION);
        String selection = strBuilder.toString();

        String[] params = new String[]{userId, homeId, roomName};
        // Sorting by roomid ascending means that when several rooms share a name, the smallest
        // roomid is returned; for roomids 7 and 3 under one name, the room with 3 wins.
        StringBuilder sortOrder = new StringBuilder().append(COLUMN_ROME_ID).append("  asc");
        List<Map<String, Object>> list = SmartHomeDatabase.getInstance().query(DATABASE_TABLE,
                COLUMNS, selection, params, sortOrder.toString());
        ArrayList<RoomInfoTable> roomInfoTableList = convert2RoomInfoTable(list);
        // Every row is converted, but only index 0 is returned.
        if (!list.isEmpty()) {
            return roomInfoTableList.get(0);
        }
        return null;
    }

    /**
     * Empty or null strings are left out, so an update built from these values keeps the stored
     * ids, name and info instead of blanking them. roomid is always written, as 0 if never set.
     */
    public static ContentValues getContentValues(RoomInfoTable mRoomInfoTable) {
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(mRoomInfoTable.getUserId())) {
            values.put(COLUMN_USER_ID, mRoomInfoTable.getUserId());
        }
        if (!TextUtils.isEmpty(mRoomInfoTable.getHomeId())) {
            values.put(COLUMN_HOME_ID, mRoomInfoTable.getHomeId());
        }
        values.put(COLUMN_ROME_ID, mRoomInfoTable.getRoomId());
        if (!TextUtils.isEmpty(mRoomInfoTable.getRoomInfo())) {
            values.put(COLUMN_ROME_INFO, AesCryptUtils.aesEncrypt(mRoomInfoTable.getRoomInfo()));
        }

        if (!TextUtils.isEmpty(mRoomInfoTable.getRoomName())) {
            values.put(COLUMN_ROME_NAME, mRoomInfoTable.getRoomName());
        }
        return values;
    }

    /**
     * @param list 查询结果列表
     * @return 房间信息列表
     */
    public static ArrayList<RoomInfoTable> convert2RoomInfoTable(List<Map<String, Object>> list) {
        int size = list.size();
        // Output keeps the order of the query rows; an empty input yields an empty list.
        ArrayList<RoomInfoTable> roomInfoTableList = new ArrayList<RoomInfoTable>(size);
        for (Map<String, Object> map : list) {
            roomInfoTableList.add(getRoomInfoTable(map));
        }
        return roomInfoTableList;
    }

    /**
     * 插入单个房间信息
     * @param mRoomInfoTable mRoomInfoTable
     */
    public static long insert(RoomInfoTable mRoomInfoTable) {
        // A null object returns 0 without touching the database; otherwise the result is whatever
        // SmartHomeDatabase.insert returns.
        if (mRoomInfoTable == null) {
            return 0;
        }
        ContentValues contentValues = getContentValues(mRoomInfoTable);
        return SmartHomeDatabase.getInstance().insert(DATABASE_TABLE, null, contentValues);
    }

    /**
     * 是否在表里存在
     * @param mRoomInfoTable mRoomInfoTable
     */
    public static boolean isExist(RoomInfoTable mRoomInfoTable) {
        if (mRoomInfoTable == null) {
            return false;
        }
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(COLUMN_USER_ID).append(DATA_BASE_AND)
                .append(COLUMN_HOME_ID).append(DATA_BASE_AND).append(COLUMN_ROME_ID);
        strBuilder.append(EQUAL_QUESTION);
        String selection = strBuilder.toString();

        // roomid is bound as text via String.valueOf, so 42 becomes '42'; the user and home ids
        // are bound as given.
        String[] params = new String[]{mRoomInfoTable.getUserId(), mRoomInfoTable.getHomeId(),
                String.valueOf(mRoomInfoTable.getRoomId())};
        List<Map<String, Object>> list = SmartHomeDatabase.getInstance().query(DATABASE_TABLE,
                COLUMNS, selection, params, null);
        // True when at least one row matches, including when the triple occurs more than once.
        return !list.isEmpty();
    }

    /**
     * 更新房间信息
     * @param mRoomInfoTable 需要更新的房间信息
     */
    public static long update(RoomInfoTable mRoomInfoTable) {
        if (mRoomInfoTable == null) {
            return DATA_BASE_EMPTY;
        }
        // The same userid, homeid, roomid triple is both written and used as the WHERE match, so
        // an update changes only name and info on the matched row and keeps its key.
        ContentValues values = getContentValues(mRoomInfoTable);
        String selection = COLUMN_USER_ID + DATA_BASE_AND + COLUMN_HOME_ID + DATA_BASE_AND
                + COLUMN_ROME_ID + EQUAL_QUESTION;
        String[] whereArgs = new String[]{mRoomInfoTable.getUserId(), mRoomInfoTable.getHomeId(),
                String.valueOf(mRoomInfoTable.getRoomId())};
        return SmartHomeDatabase.getInstance().update(DATABASE_TABLE, values, selection,
                whereArgs);
    }

    /**
     * 批量插入房间信息
     * @param list List<RoomInfoTable>
     * @return 插入结果
     */
    public static long insert(List<RoomInfoTable> list) {
        if (list == null || list.isEmpty()) {
            return DATA_BASE_EMPTY;
        }
        // 10 is only the starting capacity; the list grows for longer input.
        List<ContentValues> bulkToInsert = new ArrayList<ContentValues>(10);
        for (RoomInfoTable roomInfoTable : list) {
            // Null entries are skipped, so fewer rows may be written than the list holds.
            if (roomInfoTable != null) {
                ContentValues contentValues = getContentValues(roomInfoTable);
                bulkToInsert.add(contentValues);
            }
        }
        return SmartHomeDatabase.getInstance().batchInsert(DATABASE_TABLE, bulkToInsert);
    }

    /**
     * 根据房间信息删除这个房间
     * @param mRoomInfoTable mRoomInfoTable
     */
    public static int delete(RoomInfoTable mRoomInfoTable) {
        if (mRoomInfoTable == null) {
            return DATA_BASE_ERROR_CODE;
        }
        // Matches the same three-column key as isExist and update, with roomid bound as text.
        String[] args = new String[]{mRoomInfoTable.getUserId(), mRoomInfoTable.getHomeId(),
                String.valueOf(mRoomInfoTable.getRoomId())};

        return SmartHomeDatabase.getInstance().delete(DATABASE_TABLE, COLUMN_USER_ID +
                " = ? and " + COLUMN_HOME_ID + " = ? and " + COLUMN_ROME_ID + " = ?", args);
    }

    /**
     * 删除表里所有房间信息
     */
    public static int delete() {
        return SmartHomeDatabase.getInstance().delete(DATABASE_TABLE, null, null);
    }

    /**
     * 删除表里某个用户的房间信息
     * @param userId 帐户ID
     */
    public static int delete(String userId) {
        // An empty userId returns -1 without deleting, so no empty selection arg reaches the
        // database.
        if (TextUtils.isEmpty(userId)) {
            return DATA_BASE_ERROR_CODE;
        }
        StringBuilder strBuilder = new StringBuilder().append(COLUMN_USER_ID).append(EQUAL_QUESTION);
        String selection = strBuilder.toString();

        String[] whereArgs = new String[]{userId};
        return SmartHomeDatabase.getInstance().delete(DATABASE_TABLE, selection, whereArgs);
    }

    /**
     * 删除表里某个用户某个家庭的房间信息
     * @param userId 帐户ID
     * @param homeId homeId
     */
    public static int delete(String userId, String homeId) {
        // If either id is empty the method returns -1; otherwise only rows matching both values
        // are deleted.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(homeId)) {
            return DATA_BASE_ERROR_CODE;
        }
        String selection = COLUMN_USER_ID + DATA_BASE_AND + COLUMN_HOME_ID + EQUAL_QUESTION;

        String[] whereArgs = new String[]{userId, homeId};
        return SmartHomeDatabase.getInstance().delete(DATABASE_TABLE, selection, whereArgs);
    }

    /**
     * 查找房间列表信息
     * @return 房间列表信息
     */
    public static ArrayList<RoomInfoTable> get() {
        // With no selection, args or order, the list order is whatever the query yields.
        List<Map<String, Object>> list = SmartHomeDatabase.getInstance().query(DATABASE_TABLE,
                COLUMNS, null, null, null);
        return convert2RoomInfoTable(list);
    }

    /**
     * 查询某个用户的、某个house的房间列表信息
     * @param userId 帐户ID
     * @param homeID homeId
     * @return 某个house的房间列表信息
     */
    public static ArrayList<RoomInfoTable> get(String userId, String homeID) {
        Logger.logDebug(true, TAG, " RoomInfoManager | get() enter : ", " userId = ",
                AppUtils.maskSensitive(userId), " homeID = ", homeID);
        // Unlike get(), empty input returns null instead of an empty list, so callers must check
        // for null.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(homeID)) {
            return null;
        }
        String selection = COLUMN_USER_ID + DATA_BASE_AND + COLUMN_HOME_ID + EQUAL_QUESTION;

        String[] params = new String[]{userId, homeID};
        List<Map<String, Object>> list = SmartHomeDatabase.getInstance().query(DATABASE_TABLE,
                COLUMNS, selection, params, null);
        return convert2RoomInfoTable(list);
    }
}
