/*
 * A named trace point whose enter() and exit() write debug entries "<name> enter." and "<name>
 * exit." under its tag through HwLogger; these are recorded only while recording is enabled.
 */
package com.huawei.hisight.statemachine;

import android.os.Message;

/**
 * trace point
 */
public class TraceScope {
    public String tag;
    public String name;

    public TraceScope(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    /**
     * enter
     */
    public void enter() {
        HwLogger.debug(tag, name + " enter.", null);
    }

    /**
     * exit
     */
    public void exit() {
        HwLogger.debug(tag, name + " exit.", null);
    }

    /**
     * on message
     *
     * @param message message
     * @return false by default
     */
    public boolean onMessage(Message message) {
        // Returns false for every message; subclasses can override it.
        return false;
    }

    @Override
    public String toString() {
        return name;
    }
}
