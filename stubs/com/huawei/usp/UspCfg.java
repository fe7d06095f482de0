// Stand-in for the absent native USP engine (com.huawei.usp): its configuration store. The
// engine keeps (instance, module, item[, index]) values natively; this stand-in keeps them in a
// Java map for the life of the process.
package com.huawei.usp;

import java.util.concurrent.ConcurrentHashMap;

public class UspCfg {
    private static final ConcurrentHashMap<String, Object> VALUES = new ConcurrentHashMap<>();

    private final int instanceId;

    private final int module;

    /** A view of one module's configuration of an instance. */
    public UspCfg(int instanceId, int module) {
        this.instanceId = instanceId;
        this.module = module;
    }

    public int setUint(int item, int value) {
        return setUint(instanceId, module, item, value);
    }

    public int getUint(int item) {
        return getUint(instanceId, module, item);
    }

    public int setString(int item, String value) {
        return setString(instanceId, module, item, value);
    }

    public String getString(int item) {
        return getString(instanceId, module, item);
    }

    public int arraySetString(int item, int index, String value) {
        return arraySetString(instanceId, module, item, index, value);
    }

    private static String key(int instanceId, int module, int item, int index) {
        return instanceId + "/" + module + "/" + item + "/" + index;
    }

    public static int setUint(int instanceId, int module, int item, int value) {
        return arraySetUint(instanceId, module, item, 0, value);
    }

    public static int getUint(int instanceId, int module, int item) {
        Object value = VALUES.get(key(instanceId, module, item, 0));
        return value instanceof Integer ? (Integer) value : 0;
    }

    public static int setString(int instanceId, int module, int item, String value) {
        return arraySetString(instanceId, module, item, 0, value);
    }

    public static String getString(int instanceId, int module, int item) {
        return arrayGetString(instanceId, module, item, 0);
    }

    /** A value the engine keeps encrypted, returned decrypted as the bytes of its text. */
    public static byte[] getDecByteArray(int instanceId, int module, int item) {
        String value = getString(instanceId, module, item);
        return value == null ? null : value.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public static int arraySetUint(int instanceId, int module, int item, int index, int value) {
        VALUES.put(key(instanceId, module, item, index), value);
        return 0;
    }

    public static int arraySetString(int instanceId, int module, int item, int index, String value) {
        if (value == null) {
            VALUES.remove(key(instanceId, module, item, index));
        } else {
            VALUES.put(key(instanceId, module, item, index), value);
        }
        return 0;
    }

    public static String arrayGetString(int instanceId, int module, int item, int index) {
        Object value = VALUES.get(key(instanceId, module, item, index));
        return value instanceof String ? (String) value : null;
    }
}
