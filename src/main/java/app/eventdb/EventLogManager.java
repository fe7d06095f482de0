/*
 * Keeps EventLogInfoTable rows both in memory and in SQLite through one lazily created instance
 * that shares the EventDatabaseHelper connection. The first getEvent, insert or update runs
 * ensureInitialized, which reads every row through queryAll into eventMap; after that reads come
 * only from the map, and writes go to the database first and the map second. Each database step
 * pairs openDatabase with releaseDatabase inside synchronized(lock), because the database field is
 * shared and valid only between those two calls.
 */
package app.eventdb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import app.log.Helpers;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches EventLogInfoTable rows in eventMap, which is loaded once on first use and then updated on
 * each insert or update. The key is messageNumber, or messageNumber + "_" + deviceTypeId when the
 * type id is set; "1001" with "42" gives "1001_42". getEvent, loadEventMap, insert and update
 * must all build it the same way.
 */
public class EventLogManager {

    private static final String EVENT_TABLE_NAME = "EventLogInfoTable";

    private static final String EVENT_TABLE_COL_ID = "_id";

    private static final String EVENT_TABLE_COL_HAPPEN_TIME = "happentime";

    private static final String EVENT_TABLE_COL_MESSAGE_NUMBER = "msgno";

    private static final String EVENT_TABLE_COL_DEVICE_TYPE_ID = "devtypeid";

    private static final String EVENT_TABLE_COL_DEVICE_NET = "devnet";

    private static final String EVENT_TABLE_COL_SUCCESS_TIMES = "sucnum";

    private static final String EVENT_TABLE_COL_TIMEOUT_TIMES = "timeout";

    private static final String EVENT_TABLE_COL_ERROR_CODE = "errCode";

    public static final String logTag = "d";

    /**
     * Guards the map load and the shared database field; queryAll, insert and update do all
     * their database work under it. It is reentrant, so queryAll can take it again inside
     * ensureInitialized.
     */
    public final static Object lock = new Object();

    public static volatile EventLogManager instance;

    /**
     * Set only after loadEventMap returns, so a thread that reads true also sees the filled map.
     */
    public volatile boolean initialized = false;

    public volatile ConcurrentHashMap<String, EventLogInfo> eventMap = null;

    /**
     * Holds a handle only between openDatabase and releaseDatabase; it is null otherwise.
     */
    public SQLiteDatabase database;

    public EventDatabaseHelper helper;

    /**
     * Projection for queryAll; cursorToEvent looks columns up by name, so their order here does
     * not matter.
     */
    public static final String[] columns = {
            EVENT_TABLE_COL_ID,
            EVENT_TABLE_COL_HAPPEN_TIME,
            EVENT_TABLE_COL_MESSAGE_NUMBER,
            EVENT_TABLE_COL_DEVICE_TYPE_ID,
            EVENT_TABLE_COL_DEVICE_NET,
            EVENT_TABLE_COL_SUCCESS_TIMES,
            EVENT_TABLE_COL_TIMEOUT_TIMES,
            EVENT_TABLE_COL_ERROR_CODE
    };

    public static final String createTableSql;

    static {
        StringBuilder s = new StringBuilder(10);

        // Built once at class load and run by EventDatabaseHelper.onCreate; msgno and happentime
        // are not null, so a row lacking either is rejected.
        s.append("create table ").append(" if not exists ").append(EVENT_TABLE_NAME).append("(");
        s.append(EVENT_TABLE_COL_ID).append(" integer primary key autoincrement,");
        s.append(EVENT_TABLE_COL_HAPPEN_TIME).append(" nvarchar(128) not null,");
        s.append(EVENT_TABLE_COL_MESSAGE_NUMBER).append(" nvarchar(128) not null,");
        s.append(EVENT_TABLE_COL_DEVICE_TYPE_ID).append(" nvarchar(64),");
        s.append(EVENT_TABLE_COL_DEVICE_NET).append(" nvarchar(64),");
        s.append(EVENT_TABLE_COL_SUCCESS_TIMES).append(" long,");
        s.append(EVENT_TABLE_COL_TIMEOUT_TIMES).append(" long,");
        s.append(EVENT_TABLE_COL_ERROR_CODE).append(" nvarchar(128)");

        s.append(")");
        createTableSql = s.toString();
    }


    public static EventLogManager getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new EventLogManager();
                }
            }
        }
        return instance;
    }


    public EventLogManager() {
        helper = EventDatabaseHelper.getInstance(AppEnvironment.appContext);
    }


    /**
     * Returns a copy of the cached event, or null for an empty messageNumber, a missing key, or a
     * copy whose messageNumber is empty. An empty messageNumber returns before the table is ever
     * loaded.
     */
    public EventLogInfo getEvent(String messageNumber, String deviceTypeId) {

        if (TextUtils.isEmpty(messageNumber)) {
            return null;
        }

        ensureInitialized();

        synchronized (lock) {
            String key = messageNumber;
            if (!TextUtils.isEmpty(deviceTypeId)) {
                key = messageNumber + "_" + deviceTypeId;
            }

            EventLogInfo info = eventMap.get(key);
            if (null == info) {
                return null;
            } else {
                EventLogInfo res = info.clone();
                if (TextUtils.isEmpty(res.messageNumber)) {
                    return null;
                }
                return res;
            }
        }
    }

    /**
     * The volatile flag lets later calls skip the lock. The map is created before loading and the
     * flag is set even when the load finds nothing or queryAll fails, so the table is read at most
     * once per instance.
     */
    public final void ensureInitialized() {
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    eventMap = new ConcurrentHashMap<>(10);
                    loadEventMap();
                    initialized = true;
                }
            }
        }
    }

    /**
     * Rows with an empty msgno are skipped, and a later row with the same key replaces an earlier
     * one; the logged size counts every row read, skipped ones included.
     */
    public final void loadEventMap() {
        //获取数据库内事件信息
        ArrayList<EventLogInfo> data = queryAll();

        if (data.isEmpty()) {
            Logger.logInfo(false, logTag, "init mEventInfoMap mDatabase empty");
            return;
        }

        int size = data.size();
        for (EventLogInfo info : data) {
            if (null == info) {
                continue;
            }

            String key = info.messageNumber;
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            if (!TextUtils.isEmpty(info.deviceTypeId)) {
                key = Helpers.concatThreeB(key, "_", info.deviceTypeId);
            }

            eventMap.put(key, info);
        }
        Logger.logInfo(false, logTag, "init mEventInfoMap success ,size : ", size);
    }


    /**
     * Returns every row as a new EventLogInfo in query order. A null database or empty table gives
     * an empty list, and on SQLiteException the rows read before the failure are still returned.
     * The finally block releases on every path, early returns included, balancing openDatabase.
     */
    public ArrayList<EventLogInfo> queryAll() {
        synchronized (lock) {
            ArrayList<EventLogInfo> list = new ArrayList<>(10);

            Cursor cursor = null;
            try {
                openDatabase();
                if (null == database) {
                    Logger.logInfo(true, logTag, " get() mDatabase = null");
                    return list;
                }
                cursor = database.query(EVENT_TABLE_NAME,
                        columns, null, null, null, null, null);

                if (cursor == null || 0 == cursor.getCount()) {
                    Logger.logInfo(true, logTag, " get() not found");
                    return list;
                }

                while (cursor.moveToNext()) {
                    list.add(cursorToEvent(cursor));
                }
            } catch (SQLiteException e) {
                Logger.logError(true, logTag, " get() fail");
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
                releaseDatabase();
            }
            return list;
        }
    }

    /**
     * 插入事件信息到数据库
     */
    public long insert(EventLogInfo eventInfo) {

        // Returns 0 for null input, -1 when the database is unavailable or the insert throws, and
        // otherwise the row id from SQLiteDatabase.insert, which is also -1 when the row is
        // rejected.
        if (null == eventInfo) {
            return 0;
        }

        ensureInitialized();

        synchronized (lock) {
            long count;
            try {
                openDatabase();
                if (null == database) {
                    Logger.logInfo(true, logTag, " insert() mDatabase = null");
                    return -1;
                }

                // A missing happenTime or messageNumber leaves a not-null column out, so SQLite
                // rejects the row and count is -1.
                ContentValues initialValues = toContentValues(eventInfo);
                count = database.insert(EVENT_TABLE_NAME, null, initialValues);

                String key = eventInfo.messageNumber;
                // Without messageNumber there is no cache key, so the event is written but never
                // cached.
                if (TextUtils.isEmpty(key)) {
                    Logger.logInfo(true, logTag, " isEmpty(key) insert() count = ", count);
                    return count;
                }


                String deviceTypeId = eventInfo.deviceTypeId;
                if (!TextUtils.isEmpty(deviceTypeId)) {
                    key = key + "_" + deviceTypeId;
                }

                // Only a successful insert enters the map, and the caller's own object is stored,
                // so changing it later changes the cached entry too.
                if (null != eventMap && -1 != count) {
                    eventMap.put(key, eventInfo);
                }
                Logger.logInfo(true, logTag, " insert() count = ", count);
            } catch (SQLiteException e) {
                Logger.logError(true, logTag, " insert() fail");
                return -1;
            } finally {
                releaseDatabase();
            }
            return count;
        }
    }

    /**
     * 更新事件信息到数据库
     */
    public long update(EventLogInfo eventInfo) {
        Logger.logInfo(false, logTag, " update() enter -------");
        // Follows the same return rule as insert, giving the number of updated rows in place of
        // the row id.
        if (null == eventInfo) {
            return 0;
        }

        ensureInitialized();

        synchronized (lock) {
            long count;
            try {
                openDatabase();
                if (null == database) {
                    Logger.logInfo(true, logTag, " update() mDatabase = null");
                    return -1;
                }

                ContentValues values = toContentValues(eventInfo);

                String key = eventInfo.messageNumber;
                String deviceTypeId = eventInfo.deviceTypeId;

                String whereClause;
                String[] whereArgs;

                // Without a device type id the match is on msgno alone, so every row with that
                // msgno is updated whatever its devtypeid; with one, both columns must match.
                if (TextUtils.isEmpty(deviceTypeId)) {
                    whereClause = EVENT_TABLE_COL_MESSAGE_NUMBER + " = ? ";
                    whereArgs = new String[]{key};
                } else {
                    whereClause = EVENT_TABLE_COL_MESSAGE_NUMBER + " = ? and " + EVENT_TABLE_COL_DEVICE_TYPE_ID + " = ?";
                    whereArgs = new String[]{key, deviceTypeId};
                }

                count = database.update(EVENT_TABLE_NAME, values, whereClause, whereArgs);

                if (TextUtils.isEmpty(key)) {
                    Logger.logInfo(true, logTag, " isEmpty(key) update() count = ", count);
                    return count;
                }

                if (!TextUtils.isEmpty(deviceTypeId)) {
                    key = key + "_" + deviceTypeId;
                }

                // The entry is replaced whatever count is, 0 included, and holds the caller's own
                // object; ensureInitialized above has already created eventMap.
                eventMap.put(key, eventInfo);
                Logger.logInfo(true, logTag, " update() count = ", count);

            } catch (SQLiteException e) {
                Logger.logError(true, logTag, " update() fail");
                return -1;
            } finally {
                releaseDatabase();
            }
            return count;
        }
    }


    /**
     * Each call raises the helper's reference count, so it must be followed by exactly one
     * releaseDatabase.
     */
    public final void openDatabase() {
        if (helper != null) {
            database = helper.acquireDatabase();
        }
    }


    /**
     * The field is cleared even without a helper, so no caller keeps a handle the helper may
     * already have closed.
     */
    public final void releaseDatabase() {
        if (helper != null) {
            helper.releaseDatabase();
        }
        database = null;
    }

    /**
     * Reads each column by name into a new event; _id is selected but not read, so id stays 0 for
     * loaded events.
     */
    public final EventLogInfo cursorToEvent(Cursor cursor) {
        EventLogInfo event = new EventLogInfo();

        event.happenTime = cursor.getString(cursor.getColumnIndex(EVENT_TABLE_COL_HAPPEN_TIME));

        event.messageNumber = cursor.getString(cursor.getColumnIndex(EVENT_TABLE_COL_MESSAGE_NUMBER));

        event.deviceTypeId = cursor.getString(cursor.getColumnIndex(EVENT_TABLE_COL_DEVICE_TYPE_ID));

        event.deviceNet = cursor.getString(cursor.getColumnIndex(EVENT_TABLE_COL_DEVICE_NET));

        event.successTimes = cursor.getLong(cursor.getColumnIndex(EVENT_TABLE_COL_SUCCESS_TIMES));

        event.timeoutTimes = cursor.getLong(cursor.getColumnIndex(EVENT_TABLE_COL_TIMEOUT_TIMES));

        event.errorCode = cursor.getString(cursor.getColumnIndex(EVENT_TABLE_COL_ERROR_CODE));

        return event;
    }


    /**
     * Empty strings are left out, so an update keeps the stored text instead of clearing it, while
     * successTimes and timeoutTimes are always written, 0 included.
     */
    public final ContentValues toContentValues(EventLogInfo eventInfo) {
        ContentValues cv = new ContentValues();

        if (null == eventInfo) {
            return cv;
        }

        if (!TextUtils.isEmpty(eventInfo.happenTime)) {
            cv.put(EVENT_TABLE_COL_HAPPEN_TIME, eventInfo.happenTime);
        }

        if (!TextUtils.isEmpty(eventInfo.messageNumber)) {
            cv.put(EVENT_TABLE_COL_MESSAGE_NUMBER, eventInfo.messageNumber);
        }

        if (!TextUtils.isEmpty(eventInfo.deviceTypeId)) {
            cv.put(EVENT_TABLE_COL_DEVICE_TYPE_ID, eventInfo.deviceTypeId);
        }

        if (!TextUtils.isEmpty(eventInfo.deviceNet)) {
            cv.put(EVENT_TABLE_COL_DEVICE_NET, eventInfo.deviceNet);
        }

        cv.put(EVENT_TABLE_COL_SUCCESS_TIMES, eventInfo.successTimes);

        cv.put(EVENT_TABLE_COL_TIMEOUT_TIMES, eventInfo.timeoutTimes);

        if (!TextUtils.isEmpty(eventInfo.errorCode)) {
            cv.put(EVENT_TABLE_COL_ERROR_CODE, eventInfo.errorCode);
        }

        return cv;
    }
}
