/*
 * Stores and reads household member records in MemberInfoTable of the shared SmartHomeDatabase.
 * Every method is static and works through the single sDb handle. Writes turn a MemberInfoTable
 * into ContentValues with getContentValues, which encrypts the member info text. Reads turn each
 * result map back with getMemberByMap, which decrypts it. Filtered methods match on userId, homeId
 * and isJioned, adding memberId when one member is meant, so rows with different isJioned values
 * are addressed separately. The clearOldAddNewBatch methods replace the matching rows with new
 * ones in one sDb.deleteAndInsert call.
 */
package com.huawei.smarthome.common.db.dbtable;

import android.content.ContentValues;
import android.text.TextUtils;

import app.log2.Logger;
import app.common.util.AppUtils;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.SmartHomeDatabase;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberInfoManager
{
    public static final String TAG = MemberInfoManager.class.getSimpleName();

    public static final String DATABASE_TABLE = "MemberInfoTable";

    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_USER_ID = "userId";

    public static final String COLUMN_HOME_ID = "homeId";

    public static final String COLUMN_MEMBER_ID = "memberId";

    public static final String COLUMN_MEMBER_INFO = "memberInfo";

    // 成员是否已加入的标记
    public static final String COLUMN_IS_JIONED = "isJioned";

    /**
     * The only constraint besides not null is the autoincrement _id, so the table itself allows
     * several rows with the same userId, homeId, memberId and isJioned. The clearOldAddNewBatch
     * methods delete matching rows before inserting, while insert adds a row without checking.
     */
    public static final String CREATE_TABLE_SQL = "create table IF NOT EXISTS " + DATABASE_TABLE + "("
            + COLUMN_ID + " integer primary key autoincrement,"
            + COLUMN_USER_ID + " NVARCHAR(128) not null," + COLUMN_HOME_ID + " NVARCHAR(128) not null,"
            + COLUMN_MEMBER_ID + " NVARCHAR(64) not null," + COLUMN_MEMBER_INFO + " NVARCHAR(1024) not null,"
            + COLUMN_IS_JIONED + " integer" + ")";

    /**
     * Query projection; getMemberByMap reads the result maps by these same names, so a new column
     * must be added both here and there.
     */
    public static final String[] COLUMNS = {
            COLUMN_ID, COLUMN_USER_ID, COLUMN_HOME_ID, COLUMN_MEMBER_ID, COLUMN_MEMBER_INFO, COLUMN_IS_JIONED
    };

    /**
     * Returned by insert and update when info is null, in place of a row id or row count.
     */
    public static final int DATA_BASE_ERROR_CODE = 0;

    /**
     * Returned by the delete overloads on null or empty input. The clearOldAddNewBatch methods
     * also treat a deleteAndInsert result of this value (-1) as failure.
     */
    public static final int DEFAULT_DATA_BASE_ERROR_CODE = -1;

    /**
     * isJioned value used by delete(userId, homeId); rows with any other isJioned value are left
     * alone.
     */
    public static final int JOINED_FLAG = 0;

    public static final String DELETE_COUNT = " MemberInfoManager | delete() count = ";

    public static final String EQUAL_QUESTION = " = ? ";

    /**
     * Where clauses are glued from these fragments, for example COLUMN_USER_ID +
     * EQUAL_QUESTION_AND gives "userId = ? and ". HOME_ID and USER_ID appear only as labels in log
     * lines.
     */
    public static final String EQUAL_QUESTION_AND = " = ? and ";

    public static final String HOME_ID = " homeId ";

    public static final String USER_ID = " userId ";

    /**
     * Shared database handle, taken once at class load and used by every method here.
     */
    public static SmartHomeDatabase sDb = SmartHomeDatabase.getInstance();

    /**
     * 新增
     *
     * @param info
     * @return row number
     */
    public static long insert(MemberInfoTable info)
    {
        Logger.info(false, TAG, new Object[] {" MemberInfoManager | insert() enter --------- "});

        if (info == null)
        {
            return DATA_BASE_ERROR_CODE;
        }

        ContentValues cv = getContentValues(info);

        long result = sDb.insert(DATABASE_TABLE, null, cv);

        Logger.debug(true, TAG, " MemberInfoManager | insert() count = ", Long.valueOf(result));

        return result;
    }

    /**
     * 删除
     *
     * @return row number
     */
    public static int delete()
    {
        Logger.info(false, TAG, new Object[] {" MemberInfoManager | delete() enter --------- "});

        // A null where clause with null args removes every row in the table, for all users and
        // homes.
        int result = sDb.delete(DATABASE_TABLE, null, null);

        Logger.debug(true, TAG, DELETE_COUNT, Integer.valueOf(result));

        return result;
    }

    /**
     * 按userId, homeId, memberId和isJioned删除
     *
     * @param info
     * @return row number
     */
    public static int delete(MemberInfoTable info)
    {
        Logger.info(false, TAG, new Object[] {" MemberInfoManager | delete() enter --------- "});

        // Here null input gives -1, while insert and update give 0 for null.
        if (info == null)
        {
            return DEFAULT_DATA_BASE_ERROR_CODE;
        }

        // Builds "userId = ? and homeId = ? and memberId = ? and isJioned = ? ", with one
        // placeholder for each entry of selectionArgs in the same order. The ids are bound, not
        // concatenated into the SQL.
        StringBuilder selection = new StringBuilder();
        selection.append(COLUMN_USER_ID).append(EQUAL_QUESTION_AND);
        selection.append(COLUMN_HOME_ID).append(EQUAL_QUESTION_AND);
        selection.append(COLUMN_MEMBER_ID).append(EQUAL_QUESTION_AND);
        selection.append(COLUMN_IS_JIONED).append(EQUAL_QUESTION);

        // getJoined is an int, so it is turned into text to bind; for example 1 becomes "1".
        String[] selectionArgs = new String[] {info.getUserId(), info.getHomeId(), info.getMemberId(), String
                .valueOf(info.getJoined())};

        int result = sDb.delete(DATABASE_TABLE, selection.toString(), selectionArgs);

        Logger.debug(true, TAG, DELETE_COUNT, Integer.valueOf(result));

        return result;
    }

    /**
     * 更新
     *
     * @param info
     * @return row number
     */
    public static long update(MemberInfoTable info)
    {
        Logger.info(false, TAG, new Object[] {" MemberInfoManager | update() enter --------- "});

        if (info == null)
        {
            return DATA_BASE_ERROR_CODE;
        }

        // cv holds the same isJioned value that the where clause matches on, so an update never
        // moves a row to another isJioned value. Fields that are empty in info are absent from cv
        // and keep their stored values.
        ContentValues cv = getContentValues(info);

        StringBuilder selection = new StringBuilder();
        selection.append(COLUMN_USER_ID).append(EQUAL_QUESTION_AND);
        selection.append(COLUMN_HOME_ID).append(EQUAL_QUESTION_AND);
        selection.append(COLUMN_MEMBER_ID).append(EQUAL_QUESTION_AND);
        selection.append(COLUMN_IS_JIONED).append(EQUAL_QUESTION);

        String[] selectionArgs = new String[] {info.getUserId(), info.getHomeId(), info.getMemberId(), String
                .valueOf(info.getJoined())};

        long result = sDb.update(DATABASE_TABLE, cv, selection.toString(), selectionArgs);

        Logger.debug(true, TAG, " MemberInfoManager | update() count = ", Long.valueOf(result));

        return result;
    }

    /**
     * 根据userId, homeId和memberId删除
     *
     * @param userId
     * @param homeId
     * @param memberId
     * @param joined
     * @return row number
     */
    public static int delete(String userId, String homeId, String memberId, int joined)
    {
        Logger.info(false, TAG,
                new Object[] {" MemberInfoManager | delete(string string string ) enter --------- "});

        // Any empty id returns -1 before the database is touched, so a blank memberId cannot widen
        // the delete to a whole home.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(homeId) || TextUtils.isEmpty(memberId))
        {
            return DEFAULT_DATA_BASE_ERROR_CODE;
        }

        StringBuilder selection = new StringBuilder();
        selection.append(COLUMN_USER_ID).append(EQUAL_QUESTION_AND);
        selection.append(COLUMN_HOME_ID).append(EQUAL_QUESTION_AND);
        selection.append(COLUMN_MEMBER_ID).append(EQUAL_QUESTION_AND);
        selection.append(COLUMN_IS_JIONED).append(EQUAL_QUESTION);

        String[] selectionArgs = new String[] {userId, homeId, memberId, String.valueOf(joined)};

        int result = sDb.delete(DATABASE_TABLE, selection.toString(), selectionArgs);

        Logger.debug(true, TAG, " MemberInfoManager | delete() count = ", Integer.valueOf(result));

        return result;
    }

    /**
     * 根据userId和homeId删除已加入的成员信息
     *
     * @param userId
     * @param homeId
     * @return row number
     */
    public static int delete(String userId, String homeId)
    {
        // Passes JOINED_FLAG (0), so only rows whose isJioned is 0 for that user and home are
        // removed.
        return delete(userId, homeId, JOINED_FLAG);
    }

    /**
     * 根据userId和homeId删除未加入/加入的成员信息
     *
     * @param userId
     * @param homeId
     * @param joined
     * @return row number
     */
    public static int delete(String userId, String homeId, int joined)
    {
        Logger.info(false, TAG, new Object[] {" MemberInfoManager | delete(string string) enter --------- "});

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(homeId))
        {
            return DEFAULT_DATA_BASE_ERROR_CODE;
        }

        StringBuilder selection = new StringBuilder();
        selection.append(COLUMN_USER_ID).append(EQUAL_QUESTION_AND);
        selection.append(COLUMN_HOME_ID).append(EQUAL_QUESTION_AND);
        // Without memberId the delete covers every member of the home that has the given isJioned
        // value.
        selection.append(COLUMN_IS_JIONED).append(EQUAL_QUESTION);

        String[] selectionArgs = new String[] {userId, homeId, String.valueOf(joined)};

        int result = sDb.delete(DATABASE_TABLE, selection.toString(), selectionArgs);

        Logger.debug(true, TAG, " MemberInfoManager | delete() count = ", Integer.valueOf(result));

        return result;
    }

    /**
     * 条件查询
     *
     * @param userId
     * @param homeId
     * @param joined
     * @return resultList
     */
    public static ArrayList<MemberInfoTable> get(String userId, String homeId, int joined)
    {
        // Returns null, not an empty list, both for empty ids and when no row matches, so callers
        // must check for null.
        if (TextUtils.isEmpty(homeId) || TextUtils.isEmpty(userId))
        {
            return null;
        }

        StringBuilder selection = new StringBuilder();
        selection.append(COLUMN_USER_ID).append(EQUAL_QUESTION_AND);
        selection.append(COLUMN_HOME_ID).append(EQUAL_QUESTION_AND);
        selection.append(COLUMN_IS_JIONED).append(EQUAL_QUESTION);

        List<Map<String, Object>> result = sDb.query(DATABASE_TABLE, COLUMNS, selection.toString(),
                new String[] {userId, homeId, String.valueOf(joined)}, null);

        // On a miss, the given ids are logged next to the values DataBaseApiBase holds under
        // "last_id" and as the current home id. User ids are masked; home ids are logged as they
        // are.
        if (result.isEmpty())
        {
            Logger.debug(true, TAG, " MemberInfoManager | get() not found");

            Logger.info(true, TAG,
                    new Object[] {" MemberInfoManager | get() input : ", USER_ID, AppUtils.maskSensitive(userId),
                            HOME_ID, homeId, "  |db : ", USER_ID,
                            AppUtils.maskSensitive(DataBaseApiBase.getInternalStorage("last_id")),
                            HOME_ID, DataBaseApiBase.getCurrentHomeId()});

            return null;
        }
        else
        {
            // Each row is decrypted through getMemberByMap, and list order follows the order
            // sDb.query returns.
            ArrayList<MemberInfoTable> resultList = new ArrayList<MemberInfoTable>(result.size());
            for (Map<String, Object> row : result)
            {
                resultList.add(getMemberByMap(row));
            }
            return resultList;
        }
    }

    /**
     * 根据userId, homeId, memberId和isJioned查询数据记录
     *
     * @param userId
     * @param homeId
     * @param memberId
     * @param joined
     * @return MemberInfoTable
     */
    public static MemberInfoTable get(String userId, String homeId, String memberId, int joined)
    {
        // Unlike the list query, this one also needs a non-empty memberId, and otherwise returns
        // null.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(homeId) || TextUtils.isEmpty(memberId))
        {
            return null;
        }

        StringBuilder selection = new StringBuilder();
        selection.append(COLUMN_USER_ID).append(EQUAL_QUESTION_AND);
        selection.append(COLUMN_HOME_ID).append(EQUAL_QUESTION_AND);
        selection.append(COLUMN_MEMBER_ID).append(EQUAL_QUESTION_AND);
        selection.append(COLUMN_IS_JIONED).append(EQUAL_QUESTION);

        List<Map<String, Object>> result = sDb.query(DATABASE_TABLE, COLUMNS, selection.toString(),
                new String[] {userId, homeId, memberId, String.valueOf(joined)}, null);

        if (result.isEmpty())
        {
            Logger.debug(true, TAG, " MemberInfoManager | get() not found");

            Logger.info(true, TAG,
                    new Object[] {" MemberInfoManager | get() input : ", USER_ID, AppUtils.maskSensitive(userId),
                            HOME_ID, homeId, " memberId ", AppUtils.maskSensitive(memberId), "  |db : ", USER_ID,
                            AppUtils.maskSensitive(DataBaseApiBase.getInternalStorage("last_id")),
                            HOME_ID, DataBaseApiBase.getCurrentHomeId()});
            return null;
        }
        else
        {
            // If several rows match, only the first one returned by the query is used.
            MemberInfoTable memberInfo = getMemberByMap(result.get(0));
            Logger.info(true, TAG, new Object[] {AppUtils.maskSensitive(memberInfo.toString())});
            return memberInfo;
        }
    }

    /**
     * 批量清除旧的成员数据并新增本次的成员数据
     * @param userId
     * @param homeId
     * @param infoList
     * @param joined
     * @return 是否成功
     */
    public static boolean clearOldAddNewBatch(String userId, String homeId, List<MemberInfoTable> infoList, int joined)
    {
        boolean isTransSuccess;

        // A null infoList fails, but an empty one continues: cvList is then empty and the call
        // only deletes the existing rows for userId, homeId and joined.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(homeId) || infoList == null)
        {
            return false;
        }

        StringBuilder selection = new StringBuilder();
        selection.append(COLUMN_USER_ID).append(EQUAL_QUESTION_AND);
        selection.append(COLUMN_HOME_ID).append(EQUAL_QUESTION_AND);
        selection.append(COLUMN_IS_JIONED).append(EQUAL_QUESTION);
        String whereClause = selection.toString();

        String[] whereArgs = new String[] {userId, homeId, String.valueOf(joined)};

        List<ContentValues> cvList = new ArrayList<ContentValues>(10);
        // Overwrites isJioned on the caller's own objects with joined, so each inserted row
        // carries the isJioned value used by the delete. A null element would throw here.
        for (MemberInfoTable info : infoList)
        {
            info.setJoined(joined);
            // The userId and homeId of each inserted row come from the item itself, not from the
            // parameters, so an item for another user or home is added there without replacing
            // anything.
            cvList.add(getContentValues(info));
        }

        // The rows matching whereClause are deleted and cvList is inserted in one sDb call; only a
        // result of -1 counts as failure.
        long result = sDb.deleteAndInsert(DATABASE_TABLE, cvList, whereClause, whereArgs);

        if (result != DEFAULT_DATA_BASE_ERROR_CODE)
        {
            Logger.info(false, TAG, new Object[] {"clearOldAddNewBatch | transaction succes"});
            isTransSuccess = true;
        }
        else
        {
            Logger.info(false, TAG, new Object[] {"clearOldAddNewBatch | transaction failed"});
            isTransSuccess = false;
        }
        return isTransSuccess;
    }

    /**
     * 删除然后单条插入
     * @param info
     * @return 是否成功
     */
    public static boolean clearOldAddNewBatch(MemberInfoTable info)
    {
        boolean isTransSuccess = false;

        // All three ids must be non-empty. The member's own getJoined value, not a parameter,
        // decides which isJioned rows are replaced.
        if (info == null || TextUtils.isEmpty(info.getUserId()) || TextUtils.isEmpty(info.getHomeId()) || TextUtils.isEmpty(info.getMemberId()))
        {
            return isTransSuccess;
        }

        StringBuilder selection = new StringBuilder();
        selection.append(COLUMN_USER_ID).append(EQUAL_QUESTION_AND);
        selection.append(COLUMN_HOME_ID).append(EQUAL_QUESTION_AND);
        selection.append(COLUMN_MEMBER_ID).append(EQUAL_QUESTION_AND);
        selection.append(COLUMN_IS_JIONED).append(EQUAL_QUESTION);
        String whereClause = selection.toString();

        String[] whereArgs = new String[]{info.getUserId(), info.getHomeId(), info.getMemberId(), String.valueOf(info.getJoined())};

        List<ContentValues> cvList = new ArrayList<ContentValues>(10);
        cvList.add(getContentValues(info));

        // Deletes only this member's rows for that isJioned value, then inserts info as a single
        // new row.
        long result = sDb.deleteAndInsert(DATABASE_TABLE, cvList, whereClause, whereArgs);

        if (result != DEFAULT_DATA_BASE_ERROR_CODE)
        {
            Logger.info(false, TAG, new Object[] {"clearOldAddNewBatch | transaction succes"});
            isTransSuccess = true;
        }
        else
        {
            Logger.info(false, TAG, new Object[] {"clearOldAddNewBatch | transaction failed"});
        }
        return isTransSuccess;
    }

    /**
     * 提取map值
     *
     * @param map
     * @return result
     */
    public static MemberInfoTable getMemberByMap(Map<String, Object> map)
    {
        // A field is copied only when the map holds the expected type, so a missing or null value
        // leaves the default; isJioned, for example, stays 0. The _id column is not copied, so
        // getId on the result returns 0.
        MemberInfoTable info = new MemberInfoTable();
        Object value = map.get(COLUMN_USER_ID);
        if (value instanceof String)
        {
            info.setUserId((String)value);
        }

        value = map.get(COLUMN_HOME_ID);
        if (value instanceof String)
        {
            info.setHomeId((String)value);
        }

        value = map.get(COLUMN_MEMBER_ID);
        if (value instanceof String)
        {
            info.setMemberId((String)value);
        }

        value = map.get(COLUMN_MEMBER_INFO);
        if (value instanceof String)
        {
            String encrypted = (String) value;
            // The stored member info is the ciphertext written by getContentValues; it is
            // decrypted here so callers get plain text.
            String plain = AesCryptUtils.aesDecrypt(encrypted);
            info.setMemberInfo(plain);
        }

        value = map.get(COLUMN_IS_JIONED);
        // Integer columns are expected as Long in the map; any other type leaves mJoined at 0.
        if (value instanceof Long)
        {
            info.setJoined(((Long) value).intValue());
        }
        return info;
    }

    /**
     * 把MemberInfoTable转为ContentValues, 成员信息加密存储
     *
     * @param info
     * @return cv
     */
    public static ContentValues getContentValues(MemberInfoTable info)
    {
        ContentValues cv = new ContentValues();
        if (info == null)
        {
            return cv;
        }

        // Empty ids are left out rather than written as empty strings. On insert, the not null
        // columns of CREATE_TABLE_SQL then get no value; on update, the stored values stay.
        if (!TextUtils.isEmpty(info.getUserId()))
        {
            cv.put(COLUMN_USER_ID, info.getUserId());
        }

        if (!TextUtils.isEmpty(info.getHomeId()))
        {
            cv.put(COLUMN_HOME_ID, info.getHomeId());
        }

        if (!TextUtils.isEmpty(info.getMemberId()))
        {
            cv.put(COLUMN_MEMBER_ID, info.getMemberId());
        }

        if (!TextUtils.isEmpty(info.getMemberInfo()))
        {
            // Member info is encrypted before storage and is skipped when empty, so an update
            // keeps the old text.
            String encrpyedInfo = AesCryptUtils.aesEncrypt(info.getMemberInfo());
            cv.put(COLUMN_MEMBER_INFO, encrpyedInfo);
        }

        // isJioned is written always, even when 0, because it is part of every match key.
        cv.put(COLUMN_IS_JIONED, info.getJoined());

        // toString leaves out member info, and the rest is masked before logging.
        Logger.info(true, TAG, new Object[] {"getContentValues() table=", AppUtils.maskSensitive(info.toString())});

        return cv;
    }
}
