/*
 * Maps Config settings to rows of the CONFIG table for greenDAO, with the String key as the
 * primary key. The four columns appear in the same order in Properties, createTable, the
 * bindValues parameters and the readEntity offsets. Because the key is ordinary text rather than
 * the row id, an insert never changes it, and an entity counts as keyed only when its key is set.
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
 * DAO for table "CONFIG", in the form greenDAO generates it (see CallDeviceDao).
 */
public class ConfigDao extends AbstractDao<Config, String> {
    public static final String TABLENAME = "CONFIG";

    /**
     * Properties of entity Config.
     */
    public static class Properties {
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Safe = new Property(3, boolean.class, "safe", false, "SAFE");
    }

    public ConfigDao(DaoConfig config) {
        super(config);
    }

    public ConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // KEY is a TEXT primary key, so it is not SQLite's row id, and NOT NULL rejects a row
        // whose key was left unbound. SAFE stores the boolean as an integer.
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIG\" (" +
                "\"KEY\" TEXT PRIMARY KEY NOT NULL," +
                "\"VALUE\" TEXT," +
                "\"TYPE\" TEXT," +
                "\"SAFE\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIG\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Config entity) {
        // Resets all four parameters to NULL, so a null key, value or type leaves that column NULL
        // instead of reusing an earlier binding.
        stmt.clearBindings();
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        // The boolean is stored as 1 or 0; for example, safe true binds 1L.
        stmt.bindLong(4, entity.getSafe() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Config entity) {
        stmt.clearBindings();
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        stmt.bindLong(4, entity.getSafe() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Config readEntity(Cursor cursor, int offset) {
        // SAFE reads back as true for any nonzero value, so a stored 1 gives true and 0 gives
        // false. The text columns become null wherever the row holds NULL.
        Config entity = new Config(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.getShort(offset + 3) != 0);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Config entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSafe(cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(Config entity, long rowId) {
        // The row id is ignored because the key is the text KEY column, and the entity's own key
        // is returned unchanged.
        return entity.getKey();
    }

    @Override
    public String getKey(Config entity) {
        if (entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Config entity) {
        // Unlike a primitive key, a String key can be absent, so an entity with a null key counts
        // as having no key.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
