/*
 * Holds one key and one value string in public fields; each getter or setter only reads or
 * replaces one of them.
 */
package com.huawei.smarthome.common.db.dbtable;

/**
 * DomainTable表实体类（key-value）
 */
public class DomainTable {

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
}
