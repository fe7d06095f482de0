package com.huawei.smarthome.common.db.dbtable;

import android.content.ContentValues;
import android.text.TextUtils;

import app.common.util.GeneralUtils;
import app.log2.Logger;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.SmartHomeDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 消息管理列表接口
 */
public class MessageCenterListInfoTableManager {
    public static final String TAG = "MessageCenterListInfoTableManager";

    /**
     * DATABASE_TABLE
     */
    public static final String DATABASE_TABLE = "MessageCenterListInfoTable";

    /**
     * ID
     */
    public static final String COLUMN_ID = "_id";

    /**
     * NAME
     */
    public static final String COLUMN_NAME = "name";

    /**
     * TYPE
     */
    public static final String COLUMN_TYPE = "type";

    /**
     * MSG_ID
     */
    public static final String COLUMN_MSG_ID = "msgId";

    /**
     * TIMESTAMP
     */
    public static final String COLUMN_TIMESTAMP = "timestamp";

    /**
     * TITLE
     */
    public static final String COLUMN_TITLE = "title";

    /**
     * SUMMARY
     */
    public static final String COLUMN_SUMMARY = "summary";

    /**
     * SUB_ID
     */
    public static final String COLUMN_SUB_ID = "subId";

    /**
     * UNREAD
     */
    public static final String COLUMN_UNREAD = "unread";

    /**
     * EXT_DATA
     */
    public static final String COLUMN_EXT_DATA = "extData";

    /**
     * BODY
     */
    public static final String COLUMN_BODY = "body";

    /**
     * Rows are read back by column name, so the order here does not matter. _id is queried but
     * never copied into the table object.
     */
    public static final String[] COLUMNS = new String[] {COLUMN_ID, COLUMN_NAME, COLUMN_TYPE, COLUMN_MSG_ID, COLUMN_TIMESTAMP, COLUMN_TITLE, COLUMN_SUMMARY, COLUMN_SUB_ID, COLUMN_UNREAD, COLUMN_EXT_DATA, COLUMN_BODY};

    /**
     * Written in place of an empty title, so readers see this string rather than an empty one.
     */
    public static final String DEFAULT_TITLE = "default_title";

    /**
     * CREATE_TABLE_SQL
     */
    public static final String CREATE_TABLE_SQL = new StringBuilder(10)
            .append("create table if not exists ")
            .append(DATABASE_TABLE)
            .append("(")
            .append(COLUMN_ID)
            .append(" integer primary key autoincrement,")
            .append(COLUMN_NAME)
            .append(" nvarchar(128),")
            .append(COLUMN_TYPE)
            .append(" nvarchar(64) not null,")
            .append(COLUMN_MSG_ID)
            .append(" long not null,")
            .append(COLUMN_TIMESTAMP)
            .append(" long,")
            .append(COLUMN_TITLE)
            .append(" nvarchar(1024),")
            .append(COLUMN_SUMMARY)
            .append(" nvarchar(1024),")
            .append(COLUMN_SUB_ID)
            .append(" nvarchar(128) not null,")
            .append(COLUMN_UNREAD)
            .append(" integer,")
            .append(COLUMN_EXT_DATA)
            .append(" text,")
            .append(COLUMN_BODY)
            .append(" text")
            .append(")")
            .toString();

    /**
     * One static handle shared by every instance of this manager.
     */
    public static SmartHomeDatabase sDb = SmartHomeDatabase.getInstance();

    /**
     * A null list gives an empty list. Null maps are skipped, so the result can be shorter than
     * the input.
     */
    public static ArrayList<MessageCenterListInfoTable> convertToMessageCenterListTable(
        final List<Map<String, Object>> mapList) {
        ArrayList<MessageCenterListInfoTable> list = new ArrayList<MessageCenterListInfoTable>(10);
        if (mapList == null) {
            return list;
        }
        for (Map<String, Object> map : mapList) {
            if (map == null) {
                continue;
            }
            list.add(getMessageCenterListTable(map));
        }
        return list;
    }

    /**
     * get
     *
     * @param type
     * @return List<MessageCenterListInfoTable>
     */
    public List<MessageCenterListInfoTable> get(final String type) {
        // An empty type returns the first page: the subId "1000" row of every type. Otherwise it
        // returns that type's other rows.
        if (TextUtils.isEmpty(type)) {
            return getFirstPage();
        } else {
            return getSecondPage(type);
        }
    }

    /**
     * 通过类型获取第一页
     *
     * @param type
     * @return
     */
    public Optional<MessageCenterListInfoTable> getFirstPageByType(final String type) {
        if (TextUtils.isEmpty(type)) {
            return Optional.empty();
        }

        // The first-page row of a type is the one with subId "1000". Only the first match is used.
        String selection = COLUMN_TYPE + " = ? and " + COLUMN_SUB_ID + " = ? ";
        String[] selectionArgs = new String[] {type, "1000"};

        MessageCenterListInfoTable table = GeneralUtils.getItemAt(
            convertToMessageCenterListTable(
                sDb.query(DATABASE_TABLE,
                    COLUMNS, selection,
                    selectionArgs,
                    null)),
            0);
        // A null item from getItemAt becomes Optional.empty.
        if (table == null) {
            return Optional.empty();
        }
        return Optional.of(table);
    }

    /**
     * get
     *
     * @param type
     * @param subId
     * @return MessageCenterListInfoTable
     */
    public MessageCenterListInfoTable getSingleTable(final String type, final String subId) {
        if (TextUtils.isEmpty(type)) {
            Logger.warn(true, TAG, "getSingleTable, type == null");
            // Returns a blank table rather than null, so callers get default fields.
            return new MessageCenterListInfoTable();
        }

        String subIdValue = subId;
        // An empty subId falls back to the type's first-page row.
        if (TextUtils.isEmpty(subId)) {
            subIdValue = "1000";
        }

        String selection = COLUMN_TYPE + " = ? and " + COLUMN_SUB_ID + " = ? ";
        String[] selectionArgs = new String[] {type, subIdValue};

        return GeneralUtils.getItemAt(
            convertToMessageCenterListTable(
                sDb.query(DATABASE_TABLE,
                    COLUMNS, selection,
                    selectionArgs,
                    null)),
            0);
    }

    /**
     * insert
     *
     * @param tables
     */
    public void insert(final List<MessageCenterListInfoTable> tables) {
        // Rows are inserted one by one. Null entries are skipped.
        if (tables == null) {
            Logger.info(true,
                TAG, "MessageCenterListInfoTable insert tables == null!");
            return;
        }
        for (MessageCenterListInfoTable table : tables) {
            if (table == null) {
                continue;
            }
            ContentValues contentValues = getContentValues(table);
            sDb.insert(DATABASE_TABLE, null, contentValues);
        }
    }

    /**
     * update
     *
     * @param table
     * @return long
     */
    public long update(final MessageCenterListInfoTable table) {
        if (table == null) {
            return -1;
        }
        ContentValues contentValues = getContentValues(table);
        // Matches by type and subId, not _id, so every row with that pair is updated. Empty string
        // fields are absent from contentValues and keep their stored values.
        String selection = COLUMN_TYPE + " = ? and " + COLUMN_SUB_ID + " = ? ";
        String[] selectionArgs = new String[] {table.getType(), table.getSubId()};
        return sDb.update(DATABASE_TABLE, contentValues, selection, selectionArgs);
    }

    /**
     * refresh
     *
     * @param tables
     * @param type
     * @return boolean
     */
    public boolean refresh(final List<MessageCenterListInfoTable> tables, final String type) {
        if (TextUtils.isEmpty(type)) {
            return deleteAndInsert(tables);
        } else {
            return deleteAndInsert(tables, type);
        }
    }

    private boolean deleteAndInsert(final List<MessageCenterListInfoTable> tables) {
        if (tables == null) {
            Logger.info(true, TAG, "MessageCenterListInfoTable deleteAndInsert tables == null!");
            return false;
        }
        List<ContentValues> contentValuesList = new ArrayList<ContentValues>(10);
        for (MessageCenterListInfoTable table : tables) {
            if (table == null) {
                continue;
            }
            contentValuesList.add(getContentValues(table));
        }
        // With no type, every first-page row of every type is replaced by the given list. Rows
        // with other subIds stay.
        String selection = COLUMN_SUB_ID + " = ? ";
        String[] selectionArgs = new String[] {"1000"};
        // Only -1 counts as failure. Any other result means success.
        long res = sDb.deleteAndInsert(DATABASE_TABLE, contentValuesList, selection, selectionArgs);
        return res != -1;
    }

    /**
     * table must not be null.
     */
    public static ContentValues getContentValues(final MessageCenterListInfoTable table) {
        ContentValues contentValues = new ContentValues();
        if (!TextUtils.isEmpty(table.getName())) {
            contentValues.put(COLUMN_NAME, table.getName());
        }
        if (!TextUtils.isEmpty(table.getType())) {
            contentValues.put(COLUMN_TYPE, table.getType());
        }
        contentValues.put(COLUMN_MSG_ID, table.getMsgId());
        contentValues.put(COLUMN_TIMESTAMP, table.getTimestamp());
        if (!TextUtils.isEmpty(table.getTitle())) {
            contentValues.put(COLUMN_TITLE, table.getTitle());
        } else {
            // 标题为空时写入默认标题
            contentValues.put(COLUMN_TITLE, DEFAULT_TITLE);
        }
        if (!TextUtils.isEmpty(table.getSummary())) {
            contentValues.put(COLUMN_SUMMARY, table.getSummary());
        }
        if (!TextUtils.isEmpty(table.getSubId())) {
            contentValues.put(COLUMN_SUB_ID, table.getSubId());
        }
        contentValues.put(COLUMN_UNREAD, table.getUnread());
        if (!TextUtils.isEmpty(table.getExtData())) {
            contentValues.put(COLUMN_EXT_DATA, table.getExtData());
        }
        if (!TextUtils.isEmpty(table.getBody())) {
            contentValues.put(COLUMN_BODY, table.getBody());
        }
        return contentValues;
    }

    /**
     * delete
     *
     * @return int
     */
    public int delete() {
        // Removes every row in the table.
        return sDb.delete(DATABASE_TABLE, null, null);
    }

    /**
     * delete
     *
     * @param type
     * @return int
     */
    public int delete(final String type) {
        // Removes all rows of this type, first-page and others alike.
        String selection = COLUMN_TYPE + " = ? ";
        String[] selectionArgs = new String[] {type};
        return sDb.delete(DATABASE_TABLE, selection, selectionArgs);
    }

    /**
     * delete
     *
     * @param type
     * @param subId
     * @return int
     */
    public int delete(final String type, final String subId) {
        String selection = COLUMN_TYPE + " = ? and " + COLUMN_SUB_ID + " = ? ";
        String[] selectionArgs = new String[] {type, subId};
        return sDb.delete(DATABASE_TABLE, selection, selectionArgs);
    }

    /**
     * read
     *
     * @param table
     */
    public void read(final MessageCenterListInfoTable table) {
        if (table == null) {
            Logger.warn(true, TAG, "read, table == null");
            return;
        }
        // Looks up the stored row with the caller's type and subId.
        MessageCenterListInfoTable messageCenterListInfoTable = getSingleTable(
            table.getType(),
            table.getSubId());
        if (messageCenterListInfoTable == null) {
            Logger.warn(true, TAG, "read, messageCenterListInfoTable == null!");
            return;
        }
        // The stored count minus the caller's count, e.g. 5 stored and 2 read gives 3. That
        // difference is also saved as "total".
        messageCenterListInfoTable.setUnread(messageCenterListInfoTable.getUnread() - table.getUnread());
        DataBaseApiBase.setInternalStorage(
            "total",
            String.valueOf(messageCenterListInfoTable.getUnread()));
        update(messageCenterListInfoTable);
        // Zeroed only after its count was used above. Clearing it earlier would subtract 0.
        table.setUnread(0);
        update(table);
    }

    private List<MessageCenterListInfoTable> getFirstPage() {
        String selection = COLUMN_SUB_ID + " = ? ";
        String subId = "1000";
        String[] selectionArgs = new String[] {subId};
        return convertToMessageCenterListTable(
            sDb.query(DATABASE_TABLE,
                COLUMNS,
                selection,
                selectionArgs,
                null));
    }

    private List<MessageCenterListInfoTable> getSecondPage(final String type) {
        // get() already routes empty types away. This check covers direct calls.
        if (TextUtils.isEmpty(type)) {
            return GeneralUtils.newEmptyList();
        }
        // Every row of the type except its first-page row.
        String selection = COLUMN_TYPE + " = ? and " + COLUMN_SUB_ID + " != ? ";
        String subId = "1000";
        String[] selectionArgs = new String[] {type, subId};
        return convertToMessageCenterListTable(
            sDb.query(DATABASE_TABLE,
                COLUMNS,
                selection,
                selectionArgs,
                null));
    }

    private boolean deleteAndInsert(final List<MessageCenterListInfoTable> tables, final String type) {
        // Both a list and a type are required. Without a type, the delete would have no type to
        // match.
        if (tables == null || TextUtils.isEmpty(type)) {
            Logger.info(true,
                TAG, "MessageCenterListInfoTable deleteAndInsert tables == null and type is empty!");
            return false;
        }
        List<ContentValues> contentValuesList = new ArrayList<ContentValues>(10);
        for (MessageCenterListInfoTable table : tables) {
            if (table == null) {
                continue;
            }
            contentValuesList.add(getContentValues(table));
        }
        // Only this type's first-page row is deleted before the list is inserted.
        String selection = COLUMN_TYPE + " = ? and " + COLUMN_SUB_ID + " = ? ";
        String subId = "1000";
        String[] selectionArgs = new String[] {type, subId};
        long res = sDb.deleteAndInsert(DATABASE_TABLE, contentValuesList, selection, selectionArgs);
        return res != -1;
    }

    /**
     * A value is copied only when it has the expected Java type. Otherwise the field keeps its
     * default, null or 0. msgId and timestamp need a Long.
     */
    public static MessageCenterListInfoTable getMessageCenterListTable(final Map<String, Object> map) {
        MessageCenterListInfoTable table = new MessageCenterListInfoTable();
        if (map.get(COLUMN_NAME) != null && map.get(COLUMN_NAME) instanceof String) {
            table.setName((String) map.get(COLUMN_NAME));
        }
        if (map.get(COLUMN_TYPE) != null && map.get(COLUMN_TYPE) instanceof String) {
            table.setType((String) map.get(COLUMN_TYPE));
        }
        if (map.get(COLUMN_MSG_ID) != null && map.get(COLUMN_MSG_ID) instanceof Long) {
            table.setMsgId((long) map.get(COLUMN_MSG_ID));
        }
        if (map.get(COLUMN_TIMESTAMP) != null && map.get(COLUMN_TIMESTAMP) instanceof Long) {
            table.setTimestamp((long) map.get(COLUMN_TIMESTAMP));
        }
        if (map.get(COLUMN_TITLE) != null && map.get(COLUMN_TITLE) instanceof String) {
            table.setTitle((String) map.get(COLUMN_TITLE));
        }
        refreshMessageCenterListTable(table, map);
        return table;
    }

    /**
     * Missing or mistyped keys leave the table's current values untouched, so this can overlay a
     * map onto an existing table.
     */
    public static void refreshMessageCenterListTable(
        final MessageCenterListInfoTable table, final Map<?, ?> map) {
        if (map.get(COLUMN_SUMMARY) != null && map.get(COLUMN_SUMMARY) instanceof String) {
            table.setSummary((String) map.get(COLUMN_SUMMARY));
        }
        if (map.get(COLUMN_SUB_ID) != null && map.get(COLUMN_SUB_ID) instanceof String) {
            table.setSubId((String) map.get(COLUMN_SUB_ID));
        }
        if (map.get(COLUMN_UNREAD) != null && map.get(COLUMN_UNREAD) instanceof Long) {
            // Narrowed with intValue, so a value outside int range wraps.
            table.setUnread(((Long) map.get(COLUMN_UNREAD)).intValue());
        }
        if (map.get(COLUMN_EXT_DATA) != null && map.get(COLUMN_EXT_DATA) instanceof String) {
            table.setExtData((String) map.get(COLUMN_EXT_DATA));
        }
        if (map.get(COLUMN_BODY) != null && map.get(COLUMN_BODY) instanceof String) {
            table.setBody((String) map.get(COLUMN_BODY));
        }
    }
}
