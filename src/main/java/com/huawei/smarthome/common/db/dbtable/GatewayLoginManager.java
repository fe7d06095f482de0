/*
 * Keeps gateway login records for a user id and gateway id pair. Writes pass through
 * getContentValues, which encrypts st with AesCryptUtils, and reads pass through
 * getGatewayLoginTable, which decrypts it, so callers work with plain st while the table holds
 * ciphertext. The table has no unique constraint on the pair, so insert can add duplicates;
 * isExist followed by update or insert avoids that, and get returns the first match. Deletes work
 * by user, by user and gateway, or on the whole table.
 */
package com.huawei.smarthome.common.db.dbtable;

import app.log2.Logger;

import android.content.ContentValues;
import android.provider.BaseColumns;
import android.text.TextUtils;


import com.huawei.smarthome.common.db.SmartHomeDatabase;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gateway Login Manager.
 */
public class GatewayLoginManager {
    public static final String TAG = GatewayLoginManager.class.getSimpleName();

    /**
     * Returned by the keyed deletes when an id is empty, which sets it apart from a real count of
     * 0 deleted rows.
     */
    public static final int DEFAULT_ERROR_CODE = -1;

    public static final String DATABASE_TABLE = "GatewayLoginTable";

    public static final String COLUMN_ID = BaseColumns._ID;

    public static final String COLUMN_USER_ID = "userid";

    public static final String COLUMN_GATEWAY_ID = "gatewayid";

    public static final String COLUMN_ST = "st";

    public static final String COLUMN_EXPIRE_TIME = "expiretime";

    /**
     * create table SQL.
     */
    public static final String CREATE_TABLE_SQL = new StringBuilder(200)
        .append("create table ")
        .append(" IF NOT EXISTS ")
        .append(DATABASE_TABLE)
        .append("(")
        .append(COLUMN_ID)
        .append(" integer primary key autoincrement,")
        .append(COLUMN_USER_ID)
        .append(" NVARCHAR(128) not null,")
        .append(COLUMN_GATEWAY_ID)
        .append(" NVARCHAR(64) not null,")
        .append(COLUMN_ST)
        .append(" NVARCHAR(64) not null,")
        .append(COLUMN_EXPIRE_TIME)
        .append(" integer")
        .append(")")
        .toString();

    public static final String[] COLUMNS = new String[]{COLUMN_ID, COLUMN_USER_ID, COLUMN_GATEWAY_ID, COLUMN_ST,
        COLUMN_EXPIRE_TIME};

    /**
     * Joins two bound conditions, giving "userid = ? and gatewayid = ? " when followed by
     * COLUMN_GATEWAY_ID and EQUAL_QUESTION.
     */
    public static final String EQUAL_QUESTION_AND = " = ? and ";

    public static final String EQUAL_QUESTION = " = ? ";

    /**
     * Converts every row in query order, so duplicate pairs all appear in the list.
     */
    public static List<GatewayLoginTable> convert2GatewayLoginTable(List<Map<String, Object>> ret) {
        int size = ret.size();
        ArrayList<GatewayLoginTable> gatewayLoginTables = new ArrayList<>(size);
        for (Map<String, Object> map : ret) {
            gatewayLoginTables.add(getGatewayLoginTable(map));
        }
        return gatewayLoginTables;
    }

    /**
     * A null map yields an empty bean rather than null.
     */
    public static GatewayLoginTable getGatewayLoginTable(Map<String, Object> ret) {
        GatewayLoginTable gateway = new GatewayLoginTable();

        if (ret == null) {
            return gateway;
        }

        Object userId = ret.get(GatewayLoginManager.COLUMN_USER_ID);
        if (userId instanceof String) {
            gateway.setUserid((String) userId);
        }
        Object gatewayId = ret.get(GatewayLoginManager.COLUMN_GATEWAY_ID);
        if (gatewayId instanceof String) {
            gateway.setGatewayid((String) gatewayId);
        }
        Object st = ret.get(GatewayLoginManager.COLUMN_ST);
        if (st instanceof String) {
            // The stored st is ciphertext written by getContentValues, so it is decrypted before
            // being put in the bean.
            gateway.setSt(AesCryptUtils.aesDecrypt((String) st));
        }
        Object obj3 = ret.get(GatewayLoginManager.COLUMN_EXPIRE_TIME);
        // expiretime is taken only from a Long; any other type leaves the bean's default.
        if (obj3 instanceof Long) {
            gateway.setExpiretime((Long) obj3);
        }

        return gateway;
    }

    /**
     * Empty or null ids and st are left out of the values. On update the column then keeps its old
     * value. On insert the columns are declared not null with no default, so SQLite rejects a row
     * that lacks any of them.
     */
    public static ContentValues getContentValues(GatewayLoginTable gatewayLoginTable) {
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(gatewayLoginTable.getUserid())) {
            values.put(COLUMN_USER_ID, gatewayLoginTable.getUserid());
        }
        if (!TextUtils.isEmpty(gatewayLoginTable.getGatewayid())) {
            values.put(COLUMN_GATEWAY_ID, gatewayLoginTable.getGatewayid());
        }
        if (!TextUtils.isEmpty(gatewayLoginTable.getSt())) {
            values.put(COLUMN_ST, AesCryptUtils.aesEncrypt(gatewayLoginTable.getSt()));
        }
        // expiretime is always written, even when the bean never set it.
        values.put(COLUMN_EXPIRE_TIME, gatewayLoginTable.getExpiretime());
        return values;
    }

    /**
     * insert
     *
     * @param gatewayLoginTable gatewayLoginTable
     * @return long
     */
    public static long insert(GatewayLoginTable gatewayLoginTable) {
        if (null == gatewayLoginTable) {
            // Null input returns 0 without writing anything.
            return 0;
        }
        // Adds a row without checking for an existing user and gateway pair.
        return SmartHomeDatabase.getInstance()
            .insert(DATABASE_TABLE, null, getContentValues(gatewayLoginTable));
    }

    /**
     * delete
     *
     * @param userId userId
     * @return int
     */
    public static int delete(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return DEFAULT_ERROR_CODE;
        }
        String whereClause = COLUMN_USER_ID + EQUAL_QUESTION;
        String[] whereArgs = {userId};
        return SmartHomeDatabase.getInstance().delete(DATABASE_TABLE, whereClause, whereArgs);
    }

    /**
     * delete
     *
     * @param userId    userId
     * @param gatewayId gatewayId
     * @return int
     */
    public static int delete(String userId, String gatewayId) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(gatewayId)) {
            return DEFAULT_ERROR_CODE;
        }
        String whereClause = COLUMN_USER_ID + EQUAL_QUESTION_AND + COLUMN_GATEWAY_ID + EQUAL_QUESTION;
        String[] whereArgs = {userId, gatewayId};
        return SmartHomeDatabase.getInstance().delete(DATABASE_TABLE, whereClause, whereArgs);
    }

    /**
     * update
     *
     * @param gatewayLoginTable gatewayLoginTable
     * @return long
     */
    public static long update(GatewayLoginTable gatewayLoginTable) {
        Logger.info(false, TAG, new Object[]{" GatewayLoginManager | update() enter --------- "});
        if (null == gatewayLoginTable) {
            return 0;
        }
        String whereClause = COLUMN_USER_ID + EQUAL_QUESTION_AND + COLUMN_GATEWAY_ID + EQUAL_QUESTION;
        // The where clause uses the bean's own ids, which getContentValues also writes, so those
        // columns are set back to the same values and only st and expiretime change.
        String[] whereArgs = {gatewayLoginTable.getUserid(), gatewayLoginTable.getGatewayid()};
        return SmartHomeDatabase.getInstance()
            .update(DATABASE_TABLE, getContentValues(gatewayLoginTable), whereClause, whereArgs);
    }

    /**
     * query
     *
     * @param userId    userId
     * @param gatewayId gatewayId
     * @return GatewayLoginTable
     */
    public static GatewayLoginTable get(String userId, String gatewayId) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(gatewayId)) {
            return null;
        }
        String whereClause = COLUMN_USER_ID + EQUAL_QUESTION_AND + COLUMN_GATEWAY_ID + EQUAL_QUESTION;
        String[] whereArgs = {userId, gatewayId};
        List<Map<String, Object>> ret =
            SmartHomeDatabase.getInstance().query(DATABASE_TABLE, COLUMNS, whereClause, whereArgs, null);
        List<GatewayLoginTable> gatewayLoginTables = convert2GatewayLoginTable(ret);
        if (!gatewayLoginTables.isEmpty()) {
            // When duplicate rows exist, only the first in query order is returned.
            return gatewayLoginTables.get(0);
        } else {
            return null;
        }
    }

    /**
     * isExist
     *
     * @param gatewayLoginTable gatewayLoginTable
     * @return boolean
     */
    public static boolean isExist(GatewayLoginTable gatewayLoginTable) {
        if (null == gatewayLoginTable) {
            return false;
        }
        String whereClause = COLUMN_USER_ID + EQUAL_QUESTION_AND + COLUMN_GATEWAY_ID + EQUAL_QUESTION;
        String[] whereArgs = {gatewayLoginTable.getUserid(), gatewayLoginTable.getGatewayid()};
        List<Map<String, Object>> ret =
            SmartHomeDatabase.getInstance().query(DATABASE_TABLE, COLUMNS, whereClause, whereArgs, null);
        // Only tests whether any row matches; nothing is decrypted. Unlike get, empty ids are not
        // rejected here.
        return !ret.isEmpty();
    }

    /**
     * delete
     *
     * @return int
     */
    public static int delete() {
        // A null where clause removes every login record for all users.
        return SmartHomeDatabase.getInstance().delete(DATABASE_TABLE, null, null);
    }
}
