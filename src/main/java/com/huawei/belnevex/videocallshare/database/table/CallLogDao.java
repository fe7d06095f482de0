/*
 * Maps CallLog objects to rows of the CALL_LOG table and back for greenDAO's AbstractDao. The
 * Properties ordinals, the column order in createTable, the statement parameter indexes in
 * bindValues and the cursor offsets in readEntity all describe the same eleven columns in the same
 * order, so a column that is added or moved must be changed in every one of them. Writes go from
 * entity getters to bound parameters, and reads go from the cursor to the constructor or to
 * setters. The key is the primitive long callLogId, which is filled in from the SQLite row id
 * after an insert.
 */
package com.huawei.belnevex.videocallshare.database.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CALL_LOG", in the form greenDAO generates it (see CallDeviceDao).
 */
public class CallLogDao extends AbstractDao<CallLog, Long> {
    public static final String TABLENAME = "CALL_LOG";

    /**
     * Properties of entity CallLog.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the primary key, and each later ordinal is that
         * column's zero-based position, which readEntity adds to the cursor offset.
         */
        public final static Property CallLogId = new Property(0, long.class, "callLogId", true, "CALL_LOG_ID");
        public final static Property LocalDeviceComId = new Property(1, String.class, "localDeviceComId", false, "LOCAL_DEVICE_COM_ID");
        public final static Property RemoteDeviceComId = new Property(2, String.class, "remoteDeviceComId", false, "REMOTE_DEVICE_COM_ID");
        public final static Property RemotePhoneNumber = new Property(3, String.class, "remotePhoneNumber", false, "REMOTE_PHONE_NUMBER");
        public final static Property RemoteDeviceType = new Property(4, int.class, "remoteDeviceType", false, "REMOTE_DEVICE_TYPE");
        public final static Property CallDirection = new Property(5, int.class, "callDirection", false, "CALL_DIRECTION");
        public final static Property CallStartTime = new Property(6, long.class, "callStartTime", false, "CALL_START_TIME");
        public final static Property CallDuration = new Property(7, int.class, "callDuration", false, "CALL_DURATION");
        public final static Property CallReason = new Property(8, String.class, "callReason", false, "CALL_REASON");
        public final static Property ResponseOrder = new Property(9, long.class, "responseOrder", false, "RESPONSE_ORDER");
        public final static Property CallType = new Property(10, int.class, "callType", false, "CALL_TYPE");
    }

    public CallLogDao(DaoConfig config) {
        super(config);
    }

    public CallLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is and CREATE does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CALL_LOG_ID is declared INTEGER PRIMARY KEY, which SQLite treats as the row id, so the
        // value handed to updateKeyAfterInsert is this column's value. The primitive int and long
        // fields are NOT NULL, while the four String fields may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_LOG\" (" +
                "\"CALL_LOG_ID\" INTEGER PRIMARY KEY NOT NULL," +
                "\"LOCAL_DEVICE_COM_ID\" TEXT," +
                "\"REMOTE_DEVICE_COM_ID\" TEXT," +
                "\"REMOTE_PHONE_NUMBER\" TEXT," +
                "\"REMOTE_DEVICE_TYPE\" INTEGER NOT NULL," +
                "\"CALL_DIRECTION\" INTEGER NOT NULL," +
                "\"CALL_START_TIME\" INTEGER NOT NULL," +
                "\"CALL_DURATION\" INTEGER NOT NULL," +
                "\"CALL_REASON\" TEXT," +
                "\"RESPONSE_ORDER\" INTEGER NOT NULL," +
                "\"CALL_TYPE\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL_LOG\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallLog entity) {
        // Clearing first resets every parameter to NULL, so a null String getter below leaves its
        // column NULL rather than keeping a value bound for a previous entity on the reused
        // statement.
        stmt.clearBindings();
        // Parameter indexes are one-based, so property ordinal n binds to index n+1; for example
        // callType, ordinal 10, goes to index 11.
        stmt.bindLong(1, entity.getCallLogId());
        String localDeviceComId = entity.getLocalDeviceComId();
        if (localDeviceComId != null) {
            stmt.bindString(2, localDeviceComId);
        }
        String remoteDeviceComId = entity.getRemoteDeviceComId();
        if (remoteDeviceComId != null) {
            stmt.bindString(3, remoteDeviceComId);
        }
        String remotePhoneNumber = entity.getRemotePhoneNumber();
        if (remotePhoneNumber != null) {
            stmt.bindString(4, remotePhoneNumber);
        }
        stmt.bindLong(5, entity.getRemoteDeviceType());
        stmt.bindLong(6, entity.getCallDirection());
        stmt.bindLong(7, entity.getCallStartTime());
        stmt.bindLong(8, entity.getCallDuration());
        String callReason = entity.getCallReason();
        if (callReason != null) {
            stmt.bindString(9, callReason);
        }
        stmt.bindLong(10, entity.getResponseOrder());
        stmt.bindLong(11, entity.getCallType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CallLog entity) {
        // These are the same bindings as the DatabaseStatement version, used on the plain Android
        // SQLiteStatement path, and the two must stay identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCallLogId());
        String localDeviceComId = entity.getLocalDeviceComId();
        if (localDeviceComId != null) {
            stmt.bindString(2, localDeviceComId);
        }
        String remoteDeviceComId = entity.getRemoteDeviceComId();
        if (remoteDeviceComId != null) {
            stmt.bindString(3, remoteDeviceComId);
        }
        String remotePhoneNumber = entity.getRemotePhoneNumber();
        if (remotePhoneNumber != null) {
            stmt.bindString(4, remotePhoneNumber);
        }
        stmt.bindLong(5, entity.getRemoteDeviceType());
        stmt.bindLong(6, entity.getCallDirection());
        stmt.bindLong(7, entity.getCallStartTime());
        stmt.bindLong(8, entity.getCallDuration());
        String callReason = entity.getCallReason();
        if (callReason != null) {
            stmt.bindString(9, callReason);
        }
        stmt.bindLong(10, entity.getResponseOrder());
        stmt.bindLong(11, entity.getCallType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column, and offset is where its columns begin in the
        // cursor row.
        return cursor.getLong(offset + 0);
    }

    @Override
    public CallLog readEntity(Cursor cursor, int offset) {
        // The arguments follow the property ordinals, so they must match the parameter order of
        // the CallLog constructor. The text columns are checked with isNull so that they yield
        // null, while the NOT NULL numeric columns are read directly.
        CallLog entity = new CallLog(
            cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.getInt(offset + 4),
            cursor.getInt(offset + 5),
            cursor.getLong(offset + 6),
            cursor.getInt(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.getLong(offset + 9),
            cursor.getInt(offset + 10));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CallLog entity, int offset) {
        // Refreshes an existing instance in place, reading the same eleven columns as the
        // constructor path above.
        entity.setCallLogId(cursor.getLong(offset + 0));
        entity.setLocalDeviceComId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemoteDeviceComId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemotePhoneNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemoteDeviceType(cursor.getInt(offset + 4));
        entity.setCallDirection(cursor.getInt(offset + 5));
        entity.setCallStartTime(cursor.getLong(offset + 6));
        entity.setCallDuration(cursor.getInt(offset + 7));
        entity.setCallReason(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setResponseOrder(cursor.getLong(offset + 9));
        entity.setCallType(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(CallLog entity, long rowId) {
        // Writes the new row id back into the entity, so after an insert callLogId matches the
        // stored row; a row inserted with id 42 leaves getCallLogId() returning 42.
        entity.setCallLogId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CallLog entity) {
        if (entity != null) {
            return entity.getCallLogId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CallLog entity) {
        // The key is a primitive long, which always holds some value, so every CallLog counts as
        // having a key whatever callLogId contains.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
