/*
 * Maps PhoneBook entities to rows of the PHONE_BOOK table for greenDAO. It creates and drops the
 * table, binds an entity's fields into statements, builds or refills an entity from a cursor row,
 * and copies the row id into contactId after an insert. Every step uses the same column positions:
 * contactId, phone number, nick name, role and remark sit at 0 to 4 in cursors and at 1 to 5 in
 * statement bindings. A new column must be added in the same place everywhere.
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
 * DAO for table "PHONE_BOOK", in the form greenDAO generates it (see CallDeviceDao).
 */
public class PhoneBookDao extends AbstractDao<PhoneBook, Long> {
    public static final String TABLENAME = "PHONE_BOOK";

    /**
     * Properties of entity PhoneBook.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal; readEntity reads ordinal n at offset
         * + n, and bindValues binds it at index n + 1.
         */
        public final static Property ContactId = new Property(0, Long.class, "contactId", true, "CONTACT_ID");
        public final static Property PhoneNumber = new Property(1, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property Role = new Property(3, int.class, "role", false, "ROLE");
        public final static Property Remark = new Property(4, String.class, "remark", false, "REMARK");
    }

    public PhoneBookDao(DaoConfig config) {
        super(config);
    }

    public PhoneBookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CONTACT_ID is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with a null key lets
        // SQLite pick the id. ROLE is NOT NULL, matching the primitive role field.
        db.execSQL("CREATE TABLE " + constraint + "\"PHONE_BOOK\" (" +
                "\"CONTACT_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"PHONE_NUMBER\" TEXT," +
                "\"NICK_NAME\" TEXT," +
                "\"ROLE\" INTEGER NOT NULL," +
                "\"REMARK\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHONE_BOOK\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhoneBook entity) {
        // Statements are reused between entities, so old bindings are cleared first; a null field
        // is then left unbound and goes in as SQL NULL. For example, an entity with a null
        // contactId and a null remark binds only indexes 2, 3 and 4, and the insert gets a new id.
        stmt.clearBindings();
        Long contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindLong(1, contactId);
        }
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(2, phoneNumber);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
        stmt.bindLong(4, entity.getRole());
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhoneBook entity) {
        // Same binding as the Database overload, but for a raw SQLiteStatement; the two must stay
        // identical.
        stmt.clearBindings();
        Long contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindLong(1, contactId);
        }
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(2, phoneNumber);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
        stmt.bindLong(4, entity.getRole());
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PhoneBook readEntity(Cursor cursor, int offset) {
        // Role is read with getInt and no null check, which relies on the NOT NULL column.
        PhoneBook entity = new PhoneBook(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.getInt(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PhoneBook entity, int offset) {
        // Refills an existing entity in place, with the same null handling as the readEntity
        // overload that builds a new entity.
        entity.setContactId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhoneNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRole(cursor.getInt(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(PhoneBook entity, long rowId) {
        // Writes the new row id back so the caller's entity now holds its key. For example, the
        // first insert into an empty table gives rowId 1 and contactId 1.
        entity.setContactId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PhoneBook entity) {
        if (entity != null) {
            return entity.getContactId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhoneBook entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getContactId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
