package com.huawei.belnevex.videocallshare.database.table;

/**
 * A key-value setting in table CONFIG, keyed by its name: the value as text, the class name it was stored from, and whether it is encrypted.
 */
public class Config implements Cloneable {
    public String key;
    public String value;
    public String type;
    public boolean safe;

    public Config() {
    }

    public Config(String key, String value, String type, boolean safe) {
        this.key = key;
        this.value = value;
        this.type = type;
        this.safe = safe;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getSafe() {
        return safe;
    }

    public void setSafe(boolean safe) {
        this.safe = safe;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
