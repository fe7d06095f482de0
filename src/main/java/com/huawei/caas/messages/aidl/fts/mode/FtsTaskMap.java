package com.huawei.caas.messages.aidl.fts.mode;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Transfer tasks keyed by two values (for example remote id and file id) joined by createKey.
 * Invalid key pairs are neither stored nor found.
 *
 * @param <V> task type
 * @param <K1> first key type
 * @param <K2> second key type
 */
public abstract class FtsTaskMap<V, K1, K2> {
    private final Map<String, V> mTasks = new ConcurrentHashMap<>();

    public abstract String createKey(K1 key1, K2 key2);

    public abstract boolean isInputInvalid(K1 key1, K2 key2);

    public void putTask(K1 key1, K2 key2, V task) {
        if (isInputInvalid(key1, key2) || task == null) {
            return;
        }
        mTasks.put(createKey(key1, key2), task);
    }

    public V getTask(K1 key1, K2 key2) {
        if (isInputInvalid(key1, key2)) {
            return null;
        }
        return mTasks.get(createKey(key1, key2));
    }

    public V removeTask(K1 key1, K2 key2) {
        if (isInputInvalid(key1, key2)) {
            return null;
        }
        return mTasks.remove(createKey(key1, key2));
    }

    public boolean isEmpty() {
        return mTasks.isEmpty();
    }

    public Collection<V> values() {
        return mTasks.values();
    }

    public void clear() {
        mTasks.clear();
    }
}
