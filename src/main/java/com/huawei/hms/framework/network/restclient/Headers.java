/*
 * Stores header fields as one flat list that alternates name and value, so field i has its name at
 * index 2i and its value at 2i+1. Builder collects the pairs. build copies them into an
 * unmodifiable list, so a built Headers is unaffected by later builder changes. newBuilder starts
 * a new builder from a copy of the fields.
 */
package com.huawei.hms.framework.network.restclient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * HTTP header fields in their order; names match without regard to case and may repeat.
 */
public final class Headers {
    private final List<String> namesAndValues;

    private Headers(Builder builder) {
        this.namesAndValues = Collections.unmodifiableList(new ArrayList<>(builder.namesAndValues));
    }

    public int size() {
        // Halving the flat list gives the number of pairs. The list length is always even because
        // addLenient adds two entries at a time.
        return namesAndValues.size() / 2;
    }

    public String name(int index) {
        return namesAndValues.get(index * 2);
    }

    public String value(int index) {
        return namesAndValues.get(index * 2 + 1);
    }

    /**
     * The last value of the header, or "" when it is absent.
     */
    public String get(String name) {
        // Scans the pairs from the end, so the last occurrence wins. For fields A:1 and a:2,
        // get("A") returns "2". A null name throws NullPointerException.
        for (int i = namesAndValues.size() - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                return namesAndValues.get(i + 1);
            }
        }
        return "";
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.namesAndValues.addAll(namesAndValues);
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size(); i++) {
            sb.append(name(i)).append(": ").append(value(i)).append('\n');
        }
        return sb.toString();
    }

    public static final class Builder {
        final List<String> namesAndValues = new ArrayList<>(20);

        public Builder add(String name, String value) {
            if (name == null || name.isEmpty() || value == null) {
                // Rejects a null or empty name and a null value. addLenient accepts these and
                // stores a null value as "".
                throw new IllegalArgumentException("invalid header: " + name);
            }
            return addLenient(name, value);
        }

        /**
         * Adds the field without checking it, as received from the server.
         */
        public Builder addLenient(String name, String value) {
            namesAndValues.add(name);
            // Values are trimmed, so " v " is stored as "v". Names are stored as given.
            namesAndValues.add(value == null ? "" : value.trim());
            return this;
        }

        public Headers build() {
            return new Headers(this);
        }
    }
}
