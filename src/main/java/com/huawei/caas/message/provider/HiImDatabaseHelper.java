/*
 * Opens and versions a SQLite database of messages, threads, recipient addresses, file transfers
 * and a config table, and keeps each thread's summary row in step with its messages. getInstance
 * hands out one lazily created helper that shares one corruption handler; onCreate builds the
 * schema and onUpgrade adds two message columns when coming from version 1. Message inserts and
 * updates refresh their thread through triggers. Deletions go through deleteOneMessage, which
 * recomputes the thread via updateThreads and, when threads vanish, prunes addresses that no
 * thread still lists. Schema steps catch SQLException without rethrowing, so a failed statement
 * skips the rest of its group.
 */
package com.huawei.caas.message.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class HiImDatabaseHelper extends SQLiteOpenHelper {
    public static final String CREATE_CANONICAL_ADDRESSES_TABLE_STRING = "CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY AUTOINCREMENT,address TEXT,recent INTEGER);";

    public static final String CREATE_CONFIG_TABLE_STRING = "CREATE TABLE config (_id INTEGER PRIMARY KEY AUTOINCREMENT,key TEXT,str_value TEXT,int_value INTEGER);";
    public static final String CREATE_FILE_TRANSFER_TABLE_STRING = "CREATE TABLE file_transfer (_id INTEGER PRIMARY KEY AUTOINCREMENT,message_id INTEGER,file_local_path TEXT,file_uri TEXT,file_name TEXT,file_size INTEGER,file_duration INTEGER,file_sound_wave TEXT,file_width INTEGER,file_height INTEGER,thumb_local_path TEXT,thumb_uri TEXT,thumb_width INTEGER,thumb_height INTEGER,latitude INTEGER,longitude INTEGER,transfer_size INTEGER,transfer_status INTEGER,global_transfer_id INTEGER);";
    /**
     * The left join keeps every message, so a message without a file_transfer row shows null in
     * all file and thumbnail columns, and several transfer rows for one message give several view
     * rows.
     */
    public static final String CREATE_MESSAGES_JOIN_FT_VIEW_STRING = "CREATE VIEW messages_join_ft AS SELECT messages._id,thread_id,address,device_type,related_number,person,date,date_sent,protocol,read,status,type,subject,body,service_center,locked,error_code,seen,content_type,global_msg_id,msg_seq,file_local_path,file_uri,file_name,file_size,file_duration,file_sound_wave,file_width,file_height,thumb_local_path,thumb_uri,thumb_width,thumb_height,latitude,longitude,transfer_size,transfer_status FROM messages LEFT JOIN file_transfer ON messages._id = file_transfer.message_id;";
    /**
     * device_type and related_number are also added by upgradeToVersion2, so this statement and
     * that upgrade must stay in step for fresh and upgraded databases to match.
     */
    public static final String CREATE_MESSAGES_TABLE_STRING = "CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT,thread_id INTEGER,address TEXT,device_type INTEGER DEFAULT 0,related_number TEXT,person INTEGER,date INTEGER,date_sent INTEGER DEFAULT 0,protocol INTEGER,read INTEGER DEFAULT 0,status INTEGER DEFAULT -1,type INTEGER,subject TEXT,body TEXT,service_center TEXT,locked INTEGER DEFAULT 0,error_code INTEGER DEFAULT 0,seen INTEGER DEFAULT 0,content_type INTEGER DEFAULT 0,global_msg_id TEXT,msg_seq INTEGER DEFAULT -1);";
    public static final String CREATE_THREADS_TABLE_STRING = "CREATE TABLE threads (_id INTEGER PRIMARY KEY AUTOINCREMENT,date INTEGER,message_count INTEGER,recipient_ids TEXT,snippet TEXT,snippet_cs INTEGER DEFAULT 0,snippet_status INTEGER DEFAULT -1,read INTEGER DEFAULT 1,unread_message_count INTEGER DEFAULT 0,type INTEGER DEFAULT 0,error INTEGER DEFAULT 0,priority INTEGER DEFAULT 0,has_attachment INTEGER DEFAULT 0,owner_account TEXT);";
    public static final String DATABASE_NAME = "hiim.db";
    /**
     * Must match the literal version passed to super in the constructor; raising it makes
     * SQLiteOpenHelper call onUpgrade with the stored version.
     */
    public static final int DATABASE_VERSION = 2;
    /**
     * Bind arguments that updateThreads uses when the caller passes none, so execSQL always gets a
     * non-null array.
     */
    public static final String[] EMPTY_STRING_ARRAY = new String[0];
    public static final String TAG = "HiImDatabaseHelper";
    /**
     * Set lazily, under the class lock, in getDbErrorHandler.
     */
    public static HiImDatabaseErrorHandler sDbErrorHandler = null;
    /**
     * Set lazily, under the class lock, in getInstance.
     */
    public static HiImDatabaseHelper sInstance = null;

    private static class HiImDatabaseErrorHandler implements DatabaseErrorHandler {
        public DefaultDatabaseErrorHandler mDefaultDatabaseErrorHandler = new DefaultDatabaseErrorHandler();

        public HiImDatabaseErrorHandler(Context context) {
        }

        /**
         * Only a non-null database is handed to the platform default handler, which deletes the
         * corrupt database file.
         */
        @Override
        public void onCorruption(SQLiteDatabase db) {
            if (db != null) {
                StringBuilder b = Helpers.newBuilder("Corruption reported by sqlite on database: ");
                b.append(MoreStrings.toSafeString(db.getPath()));
                b.toString();
                this.mDefaultDatabaseErrorHandler.onCorruption(db);
            }
        }
    }

    /**
     * No cursor factory is passed; the given handler is what the platform calls on corruption.
     */
    public HiImDatabaseHelper(Context context, DatabaseErrorHandler databaseErrorHandler) {
        super(context, DATABASE_NAME, null, 2, databaseErrorHandler);
    }

    /**
     * Both statements share one try, so if creating threads fails, canonical_addresses is not
     * attempted.
     */
    private void createCommonTables(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY AUTOINCREMENT,date INTEGER,message_count INTEGER,recipient_ids TEXT,snippet TEXT,snippet_cs INTEGER DEFAULT 0,snippet_status INTEGER DEFAULT -1,read INTEGER DEFAULT 1,unread_message_count INTEGER DEFAULT 0,type INTEGER DEFAULT 0,error INTEGER DEFAULT 0,priority INTEGER DEFAULT 0,has_attachment INTEGER DEFAULT 0,owner_account TEXT);");
            db.execSQL("CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY AUTOINCREMENT,address TEXT,recent INTEGER);");
        } catch (SQLException e) {
        }
    }

    /**
     * The triggers must be created after messages and threads exist, as createTables and onCreate
     * order it.
     */
    private void createCommonTriggers(SQLiteDatabase db) {
        try {
            // After each message insert, the thread's date becomes the current time in
            // milliseconds (strftime seconds times 1000, so 1700 s gives 1700000). Its snippet
            // becomes the new body and status, message_count leaves out type 3 messages, and read
            // becomes 1 only if none of its messages has read = 0.
            db.execSQL("CREATE TRIGGER update_thread_on_insert_messages AFTER INSERT ON messages BEGIN UPDATE threads SET   date = (strftime('%s','now') * 1000),   snippet = new.body,   snippet_cs = 0,   snippet_status = new.status WHERE threads._id = new.thread_id;  UPDATE threads SET message_count = (   SELECT COUNT(messages._id) FROM messages   LEFT JOIN threads ON threads._id = thread_id    WHERE thread_id = new.thread_id AND messages.type != 3) WHERE threads._id = new.thread_id;  UPDATE threads SET read =    CASE (     SELECT COUNT(* ) FROM messages     WHERE read = 0 AND thread_id = threads._id)   WHEN 0 THEN 1   ELSE 0 END WHERE threads._id = new.thread_id; END;");
            // Runs the same three updates when a message's date, body, type or status changes; the
            // snippet comes from the updated row, so editing an older message makes it the
            // snippet.
            db.execSQL("CREATE TRIGGER update_thread_on_update_messages_date_body_type AFTER  UPDATE OF date, body, type, status  ON messages BEGIN UPDATE threads SET   date = (strftime('%s','now') * 1000),   snippet = new.body,   snippet_cs = 0,   snippet_status = new.status WHERE threads._id = new.thread_id;  UPDATE threads SET message_count = (   SELECT COUNT(messages._id) FROM messages   LEFT JOIN threads ON threads._id = thread_id    WHERE thread_id = new.thread_id AND messages.type != 3) WHERE threads._id = new.thread_id;  UPDATE threads SET read =    CASE (     SELECT COUNT(* ) FROM messages     WHERE read = 0 AND thread_id = threads._id)   WHEN 0 THEN 1   ELSE 0 END WHERE threads._id = new.thread_id; END;");
            // A change to read alone recomputes only the thread's read flag.
            db.execSQL("CREATE TRIGGER update_thread_read_on_update_messages_read AFTER  UPDATE OF read  ON messages BEGIN  UPDATE threads SET read =    CASE (     SELECT COUNT(* ) FROM messages     WHERE read = 0 AND thread_id = threads._id)   WHEN 0 THEN 1   ELSE 0 END WHERE threads._id = new.thread_id;END;");
        } catch (SQLException e) {
        }
    }

    private void createConfigTable(SQLiteDatabase db) {
        try {
            db.execSQL(CREATE_CONFIG_TABLE_STRING);
            // Seeds last_msg_seq with -1, matching the msg_seq column default; this runs only if
            // the CREATE succeeded, since both share one try.
            db.execSQL("INSERT INTO config(key, int_value) VALUES ('last_msg_seq', -1);");
        } catch (SQLException e) {
        }
    }

    private void createMessagesTables(SQLiteDatabase db) {
        try {
            db.execSQL(CREATE_MESSAGES_TABLE_STRING);
            db.execSQL(CREATE_FILE_TRANSFER_TABLE_STRING);
            // The view is created last because it selects from both tables.
            db.execSQL(CREATE_MESSAGES_JOIN_FT_VIEW_STRING);
        } catch (SQLException e) {
        }
    }

    private void createTables(SQLiteDatabase db) {
        createMessagesTables(db);
        createCommonTables(db);
        // Triggers reference messages and threads, so both must exist before this call.
        createCommonTriggers(db);
        createConfigTable(db);
    }

    /**
     * Returns the number of deleted rows, or 0 for a null database or an unknown id.
     */
    public static int deleteOneMessage(SQLiteDatabase db, int messageId) {
        if (db == null) {
            return 0;
        }
        // The thread id has to be read before the delete, since the row is gone afterwards; it
        // stays -1 when no row matches.
        int threadId = -1;
        Cursor query = db.query("messages", new String[]{"thread_id"}, Helpers.concat("_id=", messageId), null, null, null, null);
        if (query != null) {
            if (query.moveToFirst()) {
                threadId = query.getInt(0);
            }
            query.close();
        }
        int delete = db.delete("messages", "_id=" + messageId, null);
        // No trigger fires on delete, so the thread is recomputed here, and updateThreads also
        // drops the thread if this was its last message. Ids of 0 or below skip the refresh.
        if (threadId > 0) {
            updateThread(db, (long) threadId);
        }
        return delete;
    }

    private void dropCommonTables(SQLiteDatabase db) {
        try {
            db.execSQL("DROP TABLE IF EXISTS threads");
            db.execSQL("DROP TABLE IF EXISTS canonical_addresses");
        } catch (SQLException e) {
        }
    }

    private void dropCommonTriggers(SQLiteDatabase db) {
        try {
            db.execSQL("DROP TRIGGER IF EXISTS update_thread_on_insert_messages");
            db.execSQL("DROP TRIGGER IF EXISTS update_thread_on_update_messages_date_body_type");
            db.execSQL("DROP TRIGGER IF EXISTS update_thread_read_on_update_messages_read");
        } catch (SQLException e) {
        }
    }

    private void dropConfigTable(SQLiteDatabase db) {
        try {
            db.execSQL("DROP TABLE IF EXISTS config");
        } catch (SQLException e) {
        }
    }

    private void dropMessagesTables(SQLiteDatabase db) {
        try {
            db.execSQL("DROP TABLE IF EXISTS messages");
            db.execSQL("DROP TABLE IF EXISTS file_transfer");
            db.execSQL("DROP VIEW IF EXISTS messages_join_ft");
        } catch (SQLException e) {
        }
    }

    /**
     * In SQLite, dropping messages also drops the triggers defined on it, so dropCommonTriggers
     * finds nothing left and IF EXISTS keeps that from failing.
     */
    private void dropTables(SQLiteDatabase db) {
        dropMessagesTables(db);
        dropCommonTables(db);
        dropCommonTriggers(db);
        dropConfigTable(db);
    }

    /**
     * Synchronized on the class so that concurrent first calls share one handler.
     */
    public static synchronized HiImDatabaseErrorHandler getDbErrorHandler(Context context) {
        if (sDbErrorHandler == null) {
            sDbErrorHandler = new HiImDatabaseErrorHandler(context);
        }
        return sDbErrorHandler;
    }

    /**
     * Later calls return the first instance, whatever context they pass.
     */
    public static synchronized HiImDatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HiImDatabaseHelper(context, getDbErrorHandler(context));
        }
        return sInstance;
    }

    /**
     * Deletes canonical_addresses rows whose _id appears in no recipient_ids of a thread whose
     * type is not 10.
     */
    public static void removeUnreferencedCanonicalAddresses(SQLiteDatabase db) {
        try {
            String[] strArr = {String.valueOf(10)};
            try (Cursor query = db.query("threads", new String[]{"recipient_ids"}, "type != ?", strArr, null, null, null)) {
                if (query == null) {
                    return;
                }
                // If no such thread exists, no address is referenced, so every row is removed.
                if (query.getCount() == 0) {
                    db.delete("canonical_addresses", null, null);
                    return;
                }
                Set hashSet = new HashSet(query.getCount());
                while (query.moveToNext()) {
                    // recipient_ids is split on single spaces and non-integer tokens are skipped;
                    // for example, rows "3 7" and "7 9" give the set {3, 7, 9}.
                    for (String id : query.getString(0).split(" ")) {
                        try {
                            hashSet.add(Integer.valueOf(Integer.parseInt(id)));
                        } catch (NumberFormatException e) {
                        }
                    }
                }
                StringBuilder sb = new StringBuilder(hashSet.size());
                Iterator it = hashSet.iterator();
                // Builds, for example, _id NOT IN (3,7,9); the order follows HashSet iteration and
                // does not matter to SQL.
                sb.append("_id NOT IN (");
                while (it.hasNext()) {
                    sb.append(it.next());
                    if (it.hasNext()) {
                        sb.append(",");
                    }
                }
                db.delete("canonical_addresses", sb.append(")").toString(), null);
            }
        } catch (CursorIndexOutOfBoundsException | SQLException e) {
        }
    }

    /**
     * A negative id refreshes every thread that has messages; otherwise the filter matches only
     * messages of that thread.
     */
    public static void updateThread(SQLiteDatabase db, long threadId) {
        if (threadId < 0) {
            updateThreads(db, null, null);
        } else {
            updateThreads(db, "(thread_id = ?)", new String[]{String.valueOf(threadId)});
        }
    }

    /**
     * selection is inlined into each statement's EXISTS subquery over messages, so it may name
     * messages columns and must use ? placeholders that match selectionArgs. Null becomes "1",
     * which matches every thread with a message.
     */
    public static void updateThreads(SQLiteDatabase db, String selection, String[] selectionArgs) {
        if (db != null) {
            String where = selection != null ? selection : "1";
            if (selectionArgs == null) {
                selectionArgs = EMPTY_STRING_ARRAY;
            }
            // One transaction wraps the orphan cleanup and all three updates; on SQLException,
            // setTransactionSuccessful is skipped and endTransaction rolls everything back.
            db.beginTransaction();
            try {
                // Removes threads with no messages left, whatever the selection, and prunes
                // addresses only when some thread was removed.
                if (db.delete("threads", "_id NOT IN (SELECT DISTINCT thread_id FROM messages WHERE thread_id IS NOT NULL)", null) > 0) {
                    removeUnreferencedCanonicalAddresses(db);
                }
                // Recounts messages for each matching thread, leaving out type 3 as the triggers
                // do.
                db.execSQL(" UPDATE threads SET message_count = ( SELECT COUNT(messages._id) FROM messages WHERE thread_id = threads._id AND messages.type != 3) WHERE EXISTS ( SELECT _id FROM messages WHERE thread_id = threads._id AND (" + where + ") LIMIT 1);", selectionArgs);
                // Unlike the triggers, date and snippet come from the thread's newest message by
                // date, so deleting the latest message brings back the one before it.
                db.execSQL(" WITH matches AS ( SELECT date, body AS snippet, 0 AS snippet_cs, status AS snippet_status, thread_id FROM messages WHERE thread_id = threads._id ORDER BY date DESC LIMIT 1) UPDATE threads SET    date = (SELECT date FROM matches),   snippet = (SELECT snippet FROM matches),   snippet_cs = (SELECT snippet_cs FROM matches),   snippet_status = (SELECT snippet_status FROM matches) WHERE EXISTS ( SELECT _id FROM messages WHERE thread_id = threads._id AND (" + where + ") LIMIT 1);", selectionArgs);
                // error becomes 1 if any message in the thread has type 5, and 0 otherwise.
                db.execSQL(" UPDATE threads SET error = EXISTS ( SELECT type FROM messages WHERE thread_id = threads._id AND type = 5) WHERE EXISTS ( SELECT _id FROM messages WHERE thread_id = threads._id AND (" + where + ") LIMIT 1);", selectionArgs);
                db.setTransactionSuccessful();
            } catch (SQLException e) {
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * All four statements share one try, so if device_type already exists, the ALTER fails and the
     * view is not rebuilt either.
     */
    private void upgradeToVersion2(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE messages ADD COLUMN device_type INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE messages ADD COLUMN related_number TEXT");
            // The view is dropped and recreated so that its column list picks up the two new
            // columns.
            db.execSQL("DROP VIEW messages_join_ft");
            db.execSQL(CREATE_MESSAGES_JOIN_FT_VIEW_STRING);
        } catch (SQLException e) {
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Same steps, in the same order, as createTables.
        createMessagesTables(db);
        createCommonTables(db);
        createCommonTriggers(db);
        createConfigTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from version 1 to 2 exists; newVersion is not consulted.
        if (oldVersion < 2) {
            upgradeToVersion2(db);
        }
    }

    /**
     * Returns 0 only if opening the writable database throws; failures inside the drop and create
     * steps are caught there and still yield 1.
     */
    public int resetTables() {
        try {
            resetTables(getWritableDatabase());
            return 1;
        } catch (SQLException e) {
            return 0;
        }
    }

    /**
     * Drops everything and rebuilds an empty schema with the config seed, so all stored data is
     * lost.
     */
    private void resetTables(SQLiteDatabase db) {
        dropMessagesTables(db);
        dropCommonTables(db);
        dropCommonTriggers(db);
        dropConfigTable(db);
        createMessagesTables(db);
        createCommonTables(db);
        createCommonTriggers(db);
        createConfigTable(db);
    }
}
