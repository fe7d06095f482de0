/*
 * Reads and writes rows of the SurveyInfo table through the shared SmartHomeDatabase instance.
 * Writes turn a SurveyInfoTable into ContentValues with getContentValue. Reads turn each query
 * result map into a SurveyInfoTable with getSurveyInfoTable and return the first match. Lookups go
 * by survey id or by times count, and deletes go by survey id or with no selection. Failures come
 * back as -1 (INVALID_STATUS) for counts and as null for objects.
 */
package com.huawei.smarthome.common.db.dbtablenew;

import android.content.ContentValues;
import android.text.TextUtils;

import app.log2.Logger;

import com.huawei.smarthome.common.db.SmartHomeDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SurveyInfoTableManager
 */
public class SurveyInfoTableManager {
    /**
     * TAG
     */
    public static final String TAG = SurveyInfoTableManager.class.getSimpleName();

    /**
     * ZERO_SIZE
     */
    public static final int ZERO_SIZE = 0;

    /**
     * CAPACITY
     */
    public static final int CAPACITY = 16;

    /**
     * FIRST_INDEX
     */
    public static final int FIRST_INDEX = 0;

    /**
     * INVALID_STATUS
     */
    public static final int INVALID_STATUS = -1;

    /**
     * DATABASE_TABLE
     */
    public static final String DATABASE_TABLE = "SurveyInfo";

    /**
     * COLUMN_ID
     */
    public static final String COLUMN_ID = "_id";

    /**
     * COLUMN_SURVEY_ID
     */
    public static final String COLUMN_SURVEY_ID = "surveyId";

    /**
     * COLUMN_TIMES
     */
    public static final String COLUMN_TIMES = "times";

    /**
     * COLUMN_INFO
     */
    public static final String COLUMN_INFO = "info";

    /**
     * COLUMNS
     */
    public static final String[] COLUMNS = new String[] {
        COLUMN_ID,
        COLUMN_SURVEY_ID,
        COLUMN_TIMES,
        COLUMN_INFO
    };

    /**
     * CREATE_TABLE_SQL
     */
    public static final String CREATE_TABLE_SQL;
    static {
        // CAPACITY is only the starting size of the builder, which grows as text is appended. The
        // result is 'create table  IF NOT EXISTS SurveyInfo(_id integer primary key
        // autoincrement,surveyId NVARCHAR(64) not null,times integer,info text)', where the double
        // space comes from the two leading fragments.
        StringBuilder builder = new StringBuilder(CAPACITY)
            .append("create table ")
            .append(" IF NOT EXISTS ")
            .append(DATABASE_TABLE)
            .append("(");
        // surveyId is not null, so an object with an empty survey id cannot be inserted, since
        // getContentValue leaves it out.
        builder.append(COLUMN_ID).append(" integer primary key autoincrement,")
            .append(COLUMN_SURVEY_ID).append(" NVARCHAR(64) not null,");
        builder.append(COLUMN_TIMES).append(" integer,").append(COLUMN_INFO).append(" text");
        CREATE_TABLE_SQL = builder.append(")").toString();
    }

    /**
     * Integer columns are expected as Long and narrowed with intValue, which keeps only the low 32
     * bits of a value outside int range. A missing key or any other type leaves the field at 0 or
     * null.
     */
    public static SurveyInfoTable getSurveyInfoTable(Map<String, Object> map) {
        SurveyInfoTable surveyInfoTable = new SurveyInfoTable();
        Object object = map.get(COLUMN_ID);
        if (object instanceof Long) {
            surveyInfoTable.setId(((Long) object).intValue());
        }
        object = map.get(COLUMN_SURVEY_ID);
        if (object instanceof String) {
            surveyInfoTable.setSurveyId((String) object);
        }
        object = map.get(COLUMN_TIMES);
        if (object instanceof Long) {
            surveyInfoTable.setTimes(((Long) object).intValue());
        }
        object = map.get(COLUMN_INFO);
        if (object instanceof String) {
            surveyInfoTable.setInfo((String) object);
        }
        return surveyInfoTable;
    }

    /**
     * 从list中获取探测问卷的信息
     *
     * @param list map list
     * @return SurveyInfoTable list
     */
    public static List<SurveyInfoTable> convert2SurveyInfoTable(List<Map<String, Object>> list) {
        // Sized to the input, with order following the query rows.
        List<SurveyInfoTable> surveyInfoTableList = new ArrayList<SurveyInfoTable>(list.size());
        for (Map<String, Object> map : list) {
            surveyInfoTableList.add(getSurveyInfoTable(map));
        }
        return surveyInfoTableList;
    }

    public static ContentValues getContentValue(SurveyInfoTable surveyInfoTable) {
        ContentValues values = new ContentValues();
        // An empty survey id or info is left out. times is always written, as 0 if never set. The
        // id is never written, so the autoincrement key is assigned on insert.
        if (!TextUtils.isEmpty(surveyInfoTable.getSurveyId())) {
            values.put(COLUMN_SURVEY_ID, surveyInfoTable.getSurveyId());
        }
        values.put(COLUMN_TIMES, surveyInfoTable.getTimes());
        if (!TextUtils.isEmpty(surveyInfoTable.getInfo())) {
            values.put(COLUMN_INFO, surveyInfoTable.getInfo());
        }
        return values;
    }

    /**
     * 插入探测问卷表
     *
     * @param surveyInfoTable 探测问卷表
     * @return 操作结果
     */
    public static long insert(SurveyInfoTable surveyInfoTable) {
        // Null input returns -1 without calling the database.
        if (surveyInfoTable == null) {
            return INVALID_STATUS;
        }
        return SmartHomeDatabase.getInstance().insert(DATABASE_TABLE, null,
                getContentValue(surveyInfoTable));
    }

    /**
     * 根据 surveyId 获取探测问卷表的次数
     *
     * @param surveyId 探测问卷table的surveyId的值
     * @return 该 surveyId 对应的第一条记录的次数 times，失败时为 -1
     */
    public static int getTimesBySurveyId(String surveyId) {
        if (TextUtils.isEmpty(surveyId)) {
            Logger.logWarn(true, TAG, " getTimesBySurveyId surveyId is null");
            return INVALID_STATUS;
        }
        String[] args = new String[] {String.valueOf(surveyId)};
        List<Map<String, Object>> list = SmartHomeDatabase.getInstance().query(DATABASE_TABLE,
                COLUMNS, COLUMN_SURVEY_ID + "= ?", args, null);
        // A null or empty result returns -1. With no ORDER BY, when several rows share the survey
        // id, the one used is whichever the query lists first.
        if ((list == null) || (list.size() <= ZERO_SIZE)) {
            Logger.logWarn(true, TAG, "getTimesBySurveyId list is empty");
            return INVALID_STATUS;
        }
        // Each check below ends in -1, so only a non-null first element yields its times value.
        List<SurveyInfoTable> surveyInfoTableList = convert2SurveyInfoTable(list);
        if (surveyInfoTableList.isEmpty()) {
            Logger.logWarn(true, TAG, "getTimesBySurveyId surveyInfoTableList isEmpty");
            return INVALID_STATUS;
        }
        if (surveyInfoTableList.size() <= FIRST_INDEX) {
            Logger.logWarn(true, TAG, "getByTimes FIRST_INDEX is illegal");
            return INVALID_STATUS;
        }
        SurveyInfoTable surveyInfoTable = surveyInfoTableList.get(FIRST_INDEX);
        if (surveyInfoTable == null) {
            Logger.logWarn(true, TAG, "getTimesBySurveyId surveyInfoTable is null");
            return INVALID_STATUS;
        }
        return surveyInfoTable.getTimes();
    }

    /**
     * 根据 times 获取探测问卷表的 surveyInfoTable
     *
     * @param times 探测问卷table的次数
     * @return times 对应的第一条 surveyInfoTable，没有时为 null
     */
    public static SurveyInfoTable getByTimes(int times) {
        // times is bound as text, so 3 becomes '3'; any int, including 0 or negatives, is queried
        // as given.
        String[] args = new String[] {String.valueOf(times)};
        List<Map<String, Object>> list = SmartHomeDatabase.getInstance().query(DATABASE_TABLE,
                COLUMNS, COLUMN_TIMES + "= ?", args, null);
        // No match, or a null result, returns null without logging; the later checks log a warning
        // before returning null.
        if ((list == null) || (list.size() <= ZERO_SIZE)) {
            return null;
        }
        List<SurveyInfoTable> surveyInfoTableList = convert2SurveyInfoTable(list);
        if (surveyInfoTableList.isEmpty()) {
            Logger.logWarnMessage(true, "SurveyInfoTableManager getByTimes surveyInfoTableList is empty");
            return null;
        }
        if (surveyInfoTableList.size() <= FIRST_INDEX) {
            Logger.logWarnMessage(true, "SurveyInfoTableManager getByTimes FIRST_INDEX is illegal");
            return null;
        }
        return surveyInfoTableList.get(FIRST_INDEX);
    }

    /**
     * 根据 surveyId 删除探测问卷表
     *
     * @param surveyId 需要删除的探测问卷table的surveyId
     * @return 根据 surveyId 删除的条目数
     */
    public static long deleteBySurveyId(String surveyId) {
        // surveyId goes to the database as given, and the returned count comes from
        // SmartHomeDatabase.delete.
        String[] args = new String[] {surveyId};
        return SmartHomeDatabase.getInstance().delete(DATABASE_TABLE, COLUMN_SURVEY_ID + "= ?", args);
    }

    /**
     * 删除所有的探测问卷表
     *
     * @return 删除的条目数
     */
    public static long deleteAll() {
        // No selection or args are given, so no row filter applies.
        return SmartHomeDatabase.getInstance().delete(DATABASE_TABLE, null, null);
    }
}
