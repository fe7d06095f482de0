package com.huawei.caas.mpc.message.model;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A map keyed by a pair of keys; all entries of a first key can be removed at once.
 *
 * @param <K1> first key type
 * @param <K2> second key type
 * @param <V> value type
 */
public class DoubleKeyMap<K1, K2, V> {
    private final Map<DoubleKey<K1, K2>, V> mMap = new ConcurrentHashMap<>();

    /**
     * The pair of keys of one entry.
     *
     * @param <K1> first key type
     * @param <K2> second key type
     */
    public static class DoubleKey<K1, K2> {
        private final K1 key1;

        private final K2 key2;

        public DoubleKey(K1 key1, K2 key2) {
            this.key1 = key1;
            this.key2 = key2;
        }

        public K1 getKey1() {
            return key1;
        }

        public K2 getKey2() {
            return key2;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DoubleKey)) {
                return false;
            }
            DoubleKey<?, ?> other = (DoubleKey<?, ?>) o;
            return Objects.equals(key1, other.key1) && Objects.equals(key2, other.key2);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key1, key2);
        }
    }

    public V put(K1 key1, K2 key2, V value) {
        return mMap.put(new DoubleKey<>(key1, key2), value);
    }

    public V get(K1 key1, K2 key2) {
        return mMap.get(new DoubleKey<>(key1, key2));
    }

    public boolean containsKey(K1 key1, K2 key2) {
        return mMap.containsKey(new DoubleKey<>(key1, key2));
    }

    public V removeKey(K1 key1, K2 key2) {
        return mMap.remove(new DoubleKey<>(key1, key2));
    }

    /** Removes every entry whose first key is key1. */
    public void removeKey(K1 key1) {
        mMap.keySet().removeIf(key -> Objects.equals(key.getKey1(), key1));
    }

    public boolean isEmpty() {
        return mMap.isEmpty();
    }

    public Set<Map.Entry<DoubleKey<K1, K2>, V>> entrySet() {
        return mMap.entrySet();
    }
}
