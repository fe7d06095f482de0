// Stand-in for the absent native USP engine (com.huawei.usp): the Java face of its message
// bundle. The engine keeps the IEs (information elements) natively; here they are kept in Java
// maps keyed by IE id and array index, so messages built by one module can be read by another.
package com.huawei.usp;

import java.util.Map;
import java.util.TreeMap;

public class UspBundle {
    private final Map<Integer, TreeMap<Integer, Object>> ies = new TreeMap<>();

    private void put(int ieId, int index, Object value) {
        TreeMap<Integer, Object> items = ies.get(ieId);
        if (items == null) {
            items = new TreeMap<>();
            ies.put(ieId, items);
        }
        items.put(index, value);
    }

    private Object get(int ieId, int index) {
        TreeMap<Integer, Object> items = ies.get(ieId);
        return items == null ? null : items.get(index);
    }

    public int addUint(int ieId, int value) {
        put(ieId, 0, value);
        return 0;
    }

    public int addUint(int ieId, int index, int value) {
        put(ieId, index, value);
        return 0;
    }

    public int addUllong(int ieId, long value) {
        put(ieId, 0, value);
        return 0;
    }

    public int addUllong(int ieId, int index, long value) {
        put(ieId, index, value);
        return 0;
    }

    public int addString(int ieId, String value) {
        put(ieId, 0, value);
        return 0;
    }

    public int addString(int ieId, int index, String value) {
        put(ieId, index, value);
        return 0;
    }

    public int addByteArray(int ieId, byte[] value) {
        put(ieId, 0, value);
        return 0;
    }

    public int addByteArray(int ieId, int index, byte[] value) {
        put(ieId, index, value);
        return 0;
    }

    public int addBundle(int ieId, int index, UspBundle bundle) {
        put(ieId, index, bundle);
        return 0;
    }

    public int getUint(int ieId, int defValue) {
        return getUint(ieId, 0, defValue);
    }

    public int getUint(int ieId, int index, int defValue) {
        Object value = get(ieId, index);
        return value instanceof Number ? ((Number) value).intValue() : defValue;
    }

    public long getUllong(int ieId, long defValue) {
        return getUllong(ieId, 0, defValue);
    }

    public long getUllong(int ieId, int index, long defValue) {
        Object value = get(ieId, index);
        return value instanceof Number ? ((Number) value).longValue() : defValue;
    }

    public String getString(int ieId) {
        return getString(ieId, 0);
    }

    public String getString(int ieId, int index) {
        Object value = get(ieId, index);
        return value instanceof String ? (String) value : null;
    }

    public byte[] getByteArray(int ieId) {
        Object value = get(ieId, 0);
        return value instanceof byte[] ? (byte[]) value : null;
    }

    public UspBundle getBundle(int ieId, int index) {
        Object value = get(ieId, index);
        return value instanceof UspBundle ? (UspBundle) value : null;
    }

    /** Number of array items stored under the IE id. */
    public int getTagCount(int ieId) {
        TreeMap<Integer, Object> items = ies.get(ieId);
        return items == null ? 0 : items.size();
    }
}
