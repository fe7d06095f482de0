/*
 * Holds one key-value row of the InternalStorage table; equality and hash code depend only on the
 * key, matching the table's primary key.
 */
package com.huawei.smarthome.common.db.dbtable;

/**
 * InternalStorage表实体类（key-value）
 */
public class InternalStorageTable {

    public String mKey;

    public String mValue;

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof InternalStorageTable)) {
            return false;
        }
        String objKey = ((InternalStorageTable) obj).mKey;
        if (objKey == null || mKey == null) {
            return false;
        }
        return this.mKey.equals(objKey);
    }

    @Override
    public int hashCode() {
        // A null key hashes to 0, in line with equals using the key alone.
        return mKey == null ? 0 : mKey.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("InternalStorageTable{")
            .append("mKey='").append(mKey).append('\'')
            .append(", mValue='").append(mValue).append('\'')
            .append('}').toString();
    }
}
