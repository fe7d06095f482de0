/*
 * Reads and writes message center entries in MessageCenterDetailInfoTable through the shared
 * SmartHomeDatabase. Static helpers convert between MessageCenterDetailInfoTable objects and
 * ContentValues or query result maps. Instance methods build where clauses on type, subId and
 * msgId and call sDb; they hold no state of their own. Reads and whole-list refreshes pick their
 * filter by whether subId is empty: type alone, or type and subId. refresh replaces all matching
 * rows with a new list in one sDb.deleteAndInsert call.
 */
package com.huawei.smarthome.common.db.dbtable;

import android.content.ContentValues;
import android.text.TextUtils;

import app.log2.Logger;
import app.common.util.GeneralUtils;
import app.common.util.ObjectConverter;

import com.huawei.smarthome.common.db.SmartHomeDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息中心数据库DAO
 *
 */

public class MessageCenterDetailInfoTableManager
{
    public static final String DATABASE_TABLE = "MessageCenterDetailInfoTable";

    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_TYPE = "type";

    public static final String COLUMN_SUB_ID = "subId";

    public static final String COLUMN_MSG_ID = "msgId";

    public static final String COLUMN_TIMESTAMP = "timestamp";

    public static final String COLUMN_TITLE = "title";

    public static final String COLUMN_BODY = "body";

    public static final String[] COLUMNS = {
            COLUMN_ID, COLUMN_TYPE, COLUMN_SUB_ID, COLUMN_MSG_ID, COLUMN_TIMESTAMP, COLUMN_TITLE, COLUMN_BODY
    };

    public static final String TAG = MessageCenterDetailInfoTableManager.class.getSimpleName();

    public static SmartHomeDatabase sDb = SmartHomeDatabase.getInstance();

    /**
     * CREATE_TABLE_SQL is a blank final, so this static block must assign it exactly once; Java
     * allows the assignment even though the declaration comes later. Only type, subId and msgId
     * are not null.
     */
    static
    {
        StringBuilder sb = new StringBuilder(10);
        sb.append("create table if not exists ");
        sb.append(DATABASE_TABLE);
        sb.append("(");
        sb.append(COLUMN_ID);
        sb.append(" integer primary key autoincrement,");
        sb.append(COLUMN_TYPE);
        sb.append(" nvarchar(64) not null,");
        sb.append(COLUMN_SUB_ID);
        sb.append(" nvarchar(128) not null,");
        sb.append(COLUMN_MSG_ID);
        sb.append(" long not null,");
        sb.append(COLUMN_TIMESTAMP);
        sb.append(" long,");
        sb.append(COLUMN_TITLE);
        sb.append(" nvarchar(1024),");
        sb.append(COLUMN_BODY);
        sb.append(" text");
        sb.append(")");
        CREATE_TABLE_SQL = sb.toString();
    }

    public static final String CREATE_TABLE_SQL;

    /**
     * 把从数据库查出来的值转换为MessageCenterInfoTable
     *
     * @param resultList
     * @return sb
     */
    public static ArrayList<MessageCenterDetailInfoTable> convertToMessageCenterInfoTable(List<Map<String, Object>> resultList)
    {
        // A null input gives an empty list, and null rows are skipped, so the result can be
        // shorter than resultList.
        ArrayList<MessageCenterDetailInfoTable> sb = GeneralUtils.newArrayList();
        if (resultList == null)
        {
            return sb;
        }

        for (Map<String, Object> result : resultList)
        {
            if (result == null)
            {
                continue;
            }
            sb.add(getMessageCenterInfoTable(result));
        }

        return sb;
    }

    /**
     * 遍历结果转换为MessageCenterInfoTable
     *
     * @param result
     * @return messageInfo
     */
    public static MessageCenterDetailInfoTable getMessageCenterInfoTable(Map<String, Object> result)
    {
        // A field is set only when the map holds the expected type, so absent or null columns keep
        // the defaults: null for strings and 0 for msgId and timestamp. _id is never read.
        MessageCenterDetailInfoTable messageInfo = new MessageCenterDetailInfoTable();
        Object value = result.get(COLUMN_TYPE);
        if (value instanceof String)
        {
            messageInfo.setType(ObjectConverter.toStringOrEmpty(result.get(COLUMN_TYPE)));
        }

        value = result.get(COLUMN_SUB_ID);
        if (value instanceof String)
        {
            messageInfo.setSubId(ObjectConverter.toStringOrEmpty(result.get(COLUMN_SUB_ID)));
        }

        value = result.get(COLUMN_MSG_ID);
        // msgId and timestamp are read only as Long; other types leave them at 0.
        if (value instanceof Long)
        {
            messageInfo.setMsgId(ObjectConverter.tryCast(result.get(COLUMN_MSG_ID), Long.class));
        }

        value = result.get(COLUMN_TIMESTAMP);
        if (value instanceof Long)
        {
            messageInfo.setTimestamp(ObjectConverter.tryCast(result.get(COLUMN_TIMESTAMP), Long.class));
        }

        value = result.get(COLUMN_TITLE);
        if (value instanceof String)
        {
            messageInfo.setTitle(ObjectConverter.toStringOrEmpty(result.get(COLUMN_TITLE)));
        }

        value = result.get(COLUMN_BODY);
        if (value instanceof String)
        {
            messageInfo.setBody(ObjectConverter.toStringOrEmpty(result.get(COLUMN_BODY)));
        }
        return messageInfo;
    }

    /**
     * 实体转数据库对象
     *
     * @param info
     * @return cv
     */
    public static ContentValues getContentValues(MessageCenterDetailInfoTable info)
    {
        ContentValues cv = new ContentValues();
        if (info == null)
        {
            return cv;
        }

        if (!TextUtils.isEmpty(info.getType()))
        {
            cv.put(COLUMN_TYPE, info.getType());
        }

        if (!TextUtils.isEmpty(info.getSubId()))
        {
            cv.put(COLUMN_SUB_ID, info.getSubId());
        }

        // msgId and timestamp are written even when 0, while empty string fields are left out. An
        // update therefore keeps stored strings but always overwrites these two values.
        cv.put(COLUMN_MSG_ID, info.getMsgId());

        cv.put(COLUMN_TIMESTAMP, info.getTimestamp());

        if (!TextUtils.isEmpty(info.getTitle()))
        {
            cv.put(COLUMN_TITLE, info.getTitle());
        }

        if (!TextUtils.isEmpty(info.getBody()))
        {
            cv.put(COLUMN_BODY, info.getBody());
        }
        return cv;
    }

    /**
     * 删除
     *
     * @return 影响行数
     */
    public int delete()
    {
        // No where clause: removes every row of every type.
        return sDb.delete(DATABASE_TABLE, null, null);
    }

    /**
     * 获取专属类消息内容
     *
     * @param type
     * @param subId
     * @return list
     */
    public ArrayList<MessageCenterDetailInfoTable> get(String type, String subId)
    {
        ArrayList<MessageCenterDetailInfoTable> list;
        // An empty subId means a query by type alone.
        if (TextUtils.isEmpty(subId))
        {
            list = obtain(type);
        }
        else
        {
            list = obtain(type, subId);
        }
        return list;
    }

    public long insert(MessageCenterDetailInfoTable info)
    {
        if (info == null)
        {
            // 0 for null, in place of a row id.
            return 0;
        }

        ContentValues cv = getContentValues(info);
        return sDb.insert(DATABASE_TABLE, null, cv);
    }

    /**
     * 更新消息列表
     *
     * @param msgList
     * @param type
     * @param subId
     * @return deleteAndInsert
     */
    public boolean refresh(List<MessageCenterDetailInfoTable> msgList, String type, String subId)
    {
        if (TextUtils.isEmpty(subId))
        {
            // An empty subId replaces every row of the given type, whatever its subId.
            return deleteAndInsert(msgList, type);
        }

        return deleteAndInsert(msgList, type, subId);
    }

    public long update(MessageCenterDetailInfoTable info)
    {
        long result = -1;

        if (info == null)
        {
            return result;
        }

        ContentValues cv = getContentValues(info);

        // Matches on msgId, narrowed to the message's type and subId when they are set.
        StringBuilder selection = new StringBuilder();
        // For msgId 42, type "a" and an empty subId, the clause is "msgId = ? and type = ? " with
        // args {"42", "a"}.
        selection.append(COLUMN_MSG_ID).append(" = ? ");
        ArrayList<String> args = new ArrayList<String>();
        args.add(Long.toString(info.getMsgId()));
        if (!TextUtils.isEmpty(info.getType()))
        {
            selection.append("and ").append(COLUMN_TYPE).append(" = ? ");
            args.add(info.getType());
        }
        if (!TextUtils.isEmpty(info.getSubId()))
        {
            selection.append("and ").append(COLUMN_SUB_ID).append(" = ? ");
            args.add(info.getSubId());
        }

        // The placeholder count always equals args.size(), since each appended condition adds
        // exactly one arg.
        String[] selectionArgs = args.toArray(new String[args.size()]);
        result = sDb.update(DATABASE_TABLE, cv, selection.toString(), selectionArgs);
        return result;
    }

    /**
     * 删除指定类型的内容
     *
     * @param type
     * @return 影响行数
     */
    public int delete(String type)
    {
        // type is bound as it is, with no empty check here.
        StringBuilder selection = new StringBuilder();
        selection.append(COLUMN_TYPE).append(" = ? ");

        String[] selectionArgs = {type};
        return sDb.delete(DATABASE_TABLE, selection.toString(), selectionArgs);
    }

    /**
     * 删除某一类型消息
     *
     * @param type
     * @param subId
     * @return 影响行数
     */
    public int delete(String type, String subId)
    {
        StringBuilder selection = new StringBuilder();
        selection.append(COLUMN_TYPE).append(" = ? and ");
        selection.append(COLUMN_SUB_ID).append(" = ? ");

        String[] selectionArgs = {type, subId};

        return sDb.delete(DATABASE_TABLE, selection.toString(), selectionArgs);
    }

    /**
     * 删除列表中的缓存
     *
     * @param type
     * @param subId
     * @param msgIdList
     * @return 列表为空时返回-1, 否则返回0
     */
    public int delete(String type, String subId, List<String> msgIdList)
    {
        // A null list returns -1; otherwise 0 is returned however many rows the deletes remove.
        if (msgIdList == null)
        {
            Logger.warn(true, TAG, "delete, msgIdList == null");
            return -1;
        }

        StringBuilder selection = new StringBuilder();
        selection.append(COLUMN_TYPE).append(" = ? and ");
        selection.append(COLUMN_SUB_ID).append(" = ? and ");
        selection.append(COLUMN_MSG_ID).append(" = ? ");

        // One delete call per msgId, each matching type, subId and that msgId. Empty ids are
        // skipped, and an empty list deletes nothing.
        for (String msgId : msgIdList)
        {
            if (TextUtils.isEmpty(msgId))
            {
                continue;
            }

            String[] selectionArgs = {type, subId, msgId};

            sDb.delete(DATABASE_TABLE, selection.toString(), selectionArgs);

        }
        return 0;
    }

    private ArrayList<MessageCenterDetailInfoTable> obtain(String type)
    {
        // An empty type yields an empty list, not null.
        if (TextUtils.isEmpty(type))
        {
            return new ArrayList<MessageCenterDetailInfoTable>(0);
        }

        StringBuilder selection = new StringBuilder();
        selection.append(COLUMN_TYPE).append(" = ? ");

        String[] selectionArgs = {type};

        List<Map<String, Object>> resultList = sDb.query(DATABASE_TABLE, COLUMNS, selection.toString(),
                selectionArgs, null);
        return convertToMessageCenterInfoTable(resultList);
    }

    private ArrayList<MessageCenterDetailInfoTable> obtain(String type, String subId)
    {
        // Both type and subId must be non-empty, otherwise an empty list is returned.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(subId))
        {
            return new ArrayList<MessageCenterDetailInfoTable>(0);
        }

        List<Map<String, Object>> resultList;
        StringBuilder selection = new StringBuilder();
        selection.append(COLUMN_TYPE).append(" = ? and ");
        selection.append(COLUMN_SUB_ID).append(" = ? ");

        String[] selectionArgs = {type, subId};

        resultList = sDb.query(DATABASE_TABLE, COLUMNS, selection.toString(), selectionArgs, null);
        return convertToMessageCenterInfoTable(resultList);
    }

    /**
     * 批量删除，插入
     * @param msgList
     * @param type
     * @return 是否成功
     */
    private boolean deleteAndInsert(List<MessageCenterDetailInfoTable> msgList, String type)
    {
        boolean deleteAndInsert;
        if (msgList == null)
        {
            Logger.info(true, TAG, new Object[] {"deleteAndInsert, tables == null"});
            return false;
        }

        if (TextUtils.isEmpty(type))
        {
            Logger.info(true, TAG, new Object[] {"deleteAndInsert, type == null"});
            return false;
        }

        // Null messages are skipped; an empty cvList still lets the call delete every row of the
        // type.
        List<ContentValues> cvList = new ArrayList<ContentValues>(10);
        for (MessageCenterDetailInfoTable msg : msgList)
        {
            if (msg == null)
            {
                continue;
            }
            ContentValues cv = getContentValues(msg);
            cvList.add(cv);
        }

        ArrayList<String> selectionArgs = new ArrayList<String>();
        selectionArgs.add(type);
        StringBuilder selection = new StringBuilder();
        selection.append(COLUMN_TYPE).append(" = ? ");

        String whereClause = selection.toString();

        // Inserted rows keep each message's own type and subId rather than the filter values, so a
        // message of another type is added without replacing anything.
        long result = sDb.deleteAndInsert(DATABASE_TABLE, cvList, whereClause,
                selectionArgs.toArray(new String[selectionArgs.size()]));

        // Only -1 from sDb.deleteAndInsert counts as failure.
        deleteAndInsert = (result != -1) ? true : false;
        if (!deleteAndInsert)
        {
            return false;
        }
        return true;
    }

    /**
     * 批量删除，插入
     * @param msgList
     * @param type
     * @param subId
     * @return 是否成功
     */
    private boolean deleteAndInsert(List<MessageCenterDetailInfoTable> msgList, String type, String subId)
    {
        boolean deleteAndInsert;
        if (msgList == null)
        {
            Logger.info(true, TAG, new Object[] {"deleteAndInsert, tables == null"});
            return false;
        }

        // Both filter values are required, so an empty subId never reaches a delete by type alone
        // here.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(subId))
        {
            Logger.info(true, TAG, new Object[] {"deleteAndInsert, param empty"});
            return false;
        }

        List<ContentValues> cvList = GeneralUtils.newArrayList();
        for (MessageCenterDetailInfoTable msg : msgList)
        {
            if (msg == null)
            {
                continue;
            }
            ContentValues cv = getContentValues(msg);
            cvList.add(cv);
        }

        ArrayList<String> selectionArgs = new ArrayList<String>();
        selectionArgs.add(type);
        selectionArgs.add(subId);
        StringBuilder selection = new StringBuilder();
        selection.append(COLUMN_TYPE).append(" = ? and ");
        selection.append(COLUMN_SUB_ID).append(" = ? ");

        String whereClause = selection.toString();

        // Deletes rows matching both type and subId, then inserts cvList in the same call.
        long result = sDb.deleteAndInsert(DATABASE_TABLE, cvList, whereClause,
                selectionArgs.toArray(new String[selectionArgs.size()]));

        deleteAndInsert = (result != -1) ? true : false;
        if (!deleteAndInsert)
        {
            return false;
        }
        return true;
    }
}
