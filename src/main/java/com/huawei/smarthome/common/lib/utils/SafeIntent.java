/*
 * Wraps an incoming Intent so that reading extras cannot crash the caller. Each overridden getter
 * catches any RuntimeException from the platform, such as one raised while unparcelling a
 * malformed extras bundle, and returns the caller's default or null instead. Getters that are not
 * overridden here keep the normal Intent behavior.
 */
package com.huawei.smarthome.common.lib.utils;

import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 包装intent，相关get方法防使用异常崩溃
 *
 */
public class SafeIntent extends Intent {
    /**
     * Uses the Intent copy constructor, so every getter below reads from the copy rather than from
     * the passed intent.
     */
    public SafeIntent(Intent o) {
        super(o);
    }

    @Override
    public boolean getBooleanExtra(String name, boolean defaultValue) {
        try {
            return super.getBooleanExtra(name, defaultValue);
        } catch (RuntimeException e) {
            // An unreadable extra yields defaultValue, so the caller cannot tell a missing extra
            // from a broken one.
            return defaultValue;
        }
    }

    @Override
    public int getIntExtra(String name, int defaultValue) {
        try {
            return super.getIntExtra(name, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    @Override
    public <T extends Parcelable> T getParcelableExtra(String name) {
        try {
            return super.getParcelableExtra(name);
        } catch (RuntimeException e) {
            // Null here means the extra is either absent or could not be read.
            return null;
        }
    }

    @Override
    public Serializable getSerializableExtra(String name) {
        try {
            return super.getSerializableExtra(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public String getStringExtra(String name) {
        try {
            return super.getStringExtra(name);
        } catch (RuntimeException e) {
            // Same rule as above: absent and unreadable strings both come back as null.
            return null;
        }
    }
}
