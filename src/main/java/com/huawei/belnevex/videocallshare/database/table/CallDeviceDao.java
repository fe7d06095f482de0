/*
 * Maps CallDevice entities to and from rows of the CALL_DEVICE SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. createTable and dropTable manage the schema. The same 19-column
 * sequence is used by the Properties ordinals, the CREATE TABLE column order, the 1-based bind
 * indices in both bindValues overloads and the cursor offsets in both readEntity methods, so
 * adding or moving a column means changing all of them together. On insert, an entity with no id
 * leaves the key unbound. SQLite then assigns the row id, and updateKeyAfterInsert writes it back
 * into the entity.
 */
package com.huawei.belnevex.videocallshare.database.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.log.Helpers;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CALL_DEVICE".
*/
public class CallDeviceDao extends AbstractDao<CallDevice, Long> {

        /**
         * createTable and dropTable write the table name as a literal instead of using this
         * constant, so a rename has to change all three.
         */
        public static final String TABLENAME = "CALL_DEVICE";

    /**
     * Properties of entity CallDevice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
        public static class Properties {
                /**
                 * Each Property holds its ordinal, Java type, field name, primary-key flag and
                 * column name. The ordinal is the column's position in the CREATE TABLE statement
                 * and in a result row, so Id is column 0 and is the only property flagged as the
                 * key, stored in the _id column.
                 */
                public final static Property Id = new Property(0, Long.class, "id", true, "_id");
                public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
                public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
                public final static Property DeviceId = new Property(3, String.class, "deviceId", false, "DEVICE_ID");
                /**
                 * deviceType, isPrivate, isShared, latestLoginTime and deviceStatus are
                 * primitives, so their columns are NOT NULL and they are written and read without
                 * any null check.
                 */
                public final static Property DeviceType = new Property(4, int.class, "deviceType", false, "DEVICE_TYPE");
                public final static Property DeviceTypeName = new Property(5, String.class, "deviceTypeName", false, "DEVICE_TYPE_NAME");
                /**
                 * Booleans have no SQLite type of their own and are stored in INTEGER columns as 1
                 * or 0.
                 */
                public final static Property IsPrivate = new Property(6, boolean.class, "isPrivate", false, "IS_PRIVATE");
                public final static Property IsShared = new Property(7, boolean.class, "isShared", false, "IS_SHARED");
                public final static Property DeviceModel = new Property(8, String.class, "deviceModel", false, "DEVICE_MODEL");
                public final static Property ProfileStr = new Property(9, String.class, "profileStr", false, "PROFILE_STR");
                public final static Property Profile = new Property(10, String.class, "profile", false, "PROFILE");
                public final static Property PhoneNumber = new Property(11, String.class, "phoneNumber", false, "PHONE_NUMBER");
                public final static Property SelectedNumberList = new Property(12, String.class, "selectedNumberList", false, "SELECTED_NUMBER_LIST");
                public final static Property DeviceComId = new Property(13, String.class, "deviceComId", false, "DEVICE_COM_ID");
                public final static Property PolicyStr = new Property(14, String.class, "policyStr", false, "POLICY_STR");
                public final static Property Policy = new Property(15, String.class, "policy", false, "POLICY");
                public final static Property LatestLoginTime = new Property(16, long.class, "latestLoginTime", false, "LATEST_LOGIN_TIME");
                public final static Property DeviceNotes = new Property(17, String.class, "deviceNotes", false, "DEVICE_NOTES");
                public final static Property DeviceStatus = new Property(18, boolean.class, "deviceStatus", false, "DEVICE_STATUS");
        }


        /**
         * Passes no DaoSession to the base class; the second constructor is the one that supplies
         * a session.
         */
        public CallDeviceDao(DaoConfig config) {
        super(config, null);
    }
    
    public CallDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

        /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
                // With ifNotExists true the statement is CREATE TABLE IF NOT EXISTS, so running it
                // against an existing table does nothing instead of failing with a "table already
                // exists" error.
                String constraint = ifNotExists? "IF NOT EXISTS ": "";
                // AUTOINCREMENT on the INTEGER PRIMARY KEY makes SQLite hand out ids that are
                // never reused after rows are deleted, and NOT NULL marks exactly the
                // primitive-backed columns.
                db.execSQL("CREATE TABLE " + constraint + "\"CALL_DEVICE\" (" + //
                        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                        "\"USER_NAME\" TEXT," + // 1: userName
                        "\"NICK_NAME\" TEXT," + // 2: nickName
                        "\"DEVICE_ID\" TEXT," + // 3: deviceId
                        "\"DEVICE_TYPE\" INTEGER NOT NULL ," + // 4: deviceType
                        "\"DEVICE_TYPE_NAME\" TEXT," + // 5: deviceTypeName
                        "\"IS_PRIVATE\" INTEGER NOT NULL ," + // 6: isPrivate
                        "\"IS_SHARED\" INTEGER NOT NULL ," + // 7: isShared
                        "\"DEVICE_MODEL\" TEXT," + // 8: deviceModel
                        "\"PROFILE_STR\" TEXT," + // 9: profileStr
                        "\"PROFILE\" TEXT," + // 10: profile
                        "\"PHONE_NUMBER\" TEXT," + // 11: phoneNumber
                        "\"SELECTED_NUMBER_LIST\" TEXT," + // 12: selectedNumberList
                        "\"DEVICE_COM_ID\" TEXT," + // 13: deviceComId
                        "\"POLICY_STR\" TEXT," + // 14: policyStr
                        "\"POLICY\" TEXT," + // 15: policy
                        "\"LATEST_LOGIN_TIME\" INTEGER NOT NULL ," + // 16: latestLoginTime
                        "\"DEVICE_NOTES\" TEXT," + // 17: deviceNotes
                        "\"DEVICE_STATUS\" INTEGER NOT NULL );"); // 18: deviceStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "CALL_DEVICE", so dropping a table
        // that is absent is not an error.
        String sql = Helpers.newBuilderOf("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"CALL_DEVICE\"").toString();
        db.execSQL(sql);
    }
    
    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, CallDevice entity) {
        // The statement can be reused for several entities, and a null field below is simply left
        // unbound. Clearing first makes that slot NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next key to the
        // INTEGER PRIMARY KEY column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Nullable strings are bound only when present; a null value stays an unbound parameter
        // and is stored as SQL NULL.
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(4, deviceId);
        }
        // The bind index is always the Property ordinal plus one, because statement parameters are
        // 1-based. For example, deviceType has ordinal 4 and binds at index 5.
        stmt.bindLong(5, entity.getDeviceType());
 
        String deviceTypeName = entity.getDeviceTypeName();
        if (deviceTypeName != null) {
            stmt.bindString(6, deviceTypeName);
        }
        // true is stored as 1L and false as 0L; both readEntity methods turn the value back into a
        // boolean with getShort(...) != 0.
        stmt.bindLong(7, entity.getIsPrivate() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsShared() ? 1L: 0L);
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(9, deviceModel);
        }
 
        String profileStr = entity.getProfileStr();
        if (profileStr != null) {
            stmt.bindString(10, profileStr);
        }
 
        String profile = entity.getProfile();
        if (profile != null) {
            stmt.bindString(11, profile);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(12, phoneNumber);
        }
 
        String selectedNumberList = entity.getSelectedNumberList();
        if (selectedNumberList != null) {
            stmt.bindString(13, selectedNumberList);
        }
 
        String deviceComId = entity.getDeviceComId();
        if (deviceComId != null) {
            stmt.bindString(14, deviceComId);
        }
 
        String policyStr = entity.getPolicyStr();
        if (policyStr != null) {
            stmt.bindString(15, policyStr);
        }
 
        String policy = entity.getPolicy();
        if (policy != null) {
            stmt.bindString(16, policy);
        }
        stmt.bindLong(17, entity.getLatestLoginTime());
 
        String deviceNotes = entity.getDeviceNotes();
        if (deviceNotes != null) {
            stmt.bindString(18, deviceNotes);
        }
        // deviceStatus, with ordinal 18, takes the last index, 19, which matches the 19 columns in
        // createTable.
        stmt.bindLong(19, entity.getDeviceStatus() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long getKey(CallDevice entity) {
        // Unlike hasKey, this accepts a null entity and returns null for it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CallDevice entity) {
        // Dereferences the entity, so the caller must pass a non-null one. The result is true only
        // once an id has been set, whether by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue UPDATE statements for existing CallDevice rows.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public CallDevice readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the Properties order. Each column sits at offset plus its
        // ordinal, so the entity's columns can start anywhere in a wider cursor; with offset 5,
        // deviceType is read from column 9. Nullable columns go through isNull first, while NOT
        // NULL primitive columns are read directly.
        CallDevice entity = new CallDevice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceId
            cursor.getInt(offset + 4), // deviceType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deviceTypeName
            cursor.getShort(offset + 6) != 0, // isPrivate
            cursor.getShort(offset + 7) != 0, // isShared
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // deviceModel
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // profileStr
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // profile
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // phoneNumber
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // selectedNumberList
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // deviceComId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // policyStr
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // policy
            cursor.getLong(offset + 16), // latestLoginTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // deviceNotes
            cursor.getShort(offset + 18) != 0 // deviceStatus
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CallDevice entity, int offset) {
        // Refreshes an existing entity in place with the same column layout and null handling as
        // the constructing readEntity, so the two methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceType(cursor.getInt(offset + 4));
        entity.setDeviceTypeName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsPrivate(cursor.getShort(offset + 6) != 0);
        entity.setIsShared(cursor.getShort(offset + 7) != 0);
        entity.setDeviceModel(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProfileStr(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setProfile(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPhoneNumber(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSelectedNumberList(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDeviceComId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPolicyStr(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPolicy(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLatestLoginTime(cursor.getLong(offset + 16));
        entity.setDeviceNotes(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDeviceStatus(cursor.getShort(offset + 18) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(CallDevice entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite row id is the _id value itself. Storing it
        // makes the entity's key match its row, and hasKey returns true afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * This overload takes the platform SQLiteStatement instead of greenDAO's DatabaseStatement but
     * binds the same indices in the same way; any change to one overload must be mirrored in the
     * other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CallDevice entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(4, deviceId);
        }
        stmt.bindLong(5, entity.getDeviceType());
 
        String deviceTypeName = entity.getDeviceTypeName();
        if (deviceTypeName != null) {
            stmt.bindString(6, deviceTypeName);
        }
        stmt.bindLong(7, entity.getIsPrivate() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsShared() ? 1L: 0L);
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(9, deviceModel);
        }
 
        String profileStr = entity.getProfileStr();
        if (profileStr != null) {
            stmt.bindString(10, profileStr);
        }
 
        String profile = entity.getProfile();
        if (profile != null) {
            stmt.bindString(11, profile);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(12, phoneNumber);
        }
 
        String selectedNumberList = entity.getSelectedNumberList();
        if (selectedNumberList != null) {
            stmt.bindString(13, selectedNumberList);
        }
 
        String deviceComId = entity.getDeviceComId();
        if (deviceComId != null) {
            stmt.bindString(14, deviceComId);
        }
 
        String policyStr = entity.getPolicyStr();
        if (policyStr != null) {
            stmt.bindString(15, policyStr);
        }
 
        String policy = entity.getPolicy();
        if (policy != null) {
            stmt.bindString(16, policy);
        }
        stmt.bindLong(17, entity.getLatestLoginTime());
 
        String deviceNotes = entity.getDeviceNotes();
        if (deviceNotes != null) {
            stmt.bindString(18, deviceNotes);
        }
        stmt.bindLong(19, entity.getDeviceStatus() ? 1L: 0L);
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only column offset+0 (_id) is read, so key lookups need nothing beyond the id column at
        // that offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
