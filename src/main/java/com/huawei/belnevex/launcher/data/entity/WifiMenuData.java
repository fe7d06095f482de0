/*
 * Adds one Wi-Fi network's capability string, password type, signal level, connection status and
 * lock flag to a list row for a selection menu. All five are plain public fields, set and read
 * through simple accessors with no checks between them.
 */
package com.huawei.belnevex.launcher.data.entity;

import app.listitem.ListItem;

/**
 * Wifi selection menu list Info.
 *
 */
public class WifiMenuData extends ListItem {
    /**
     * Kept as the given text; nothing here derives mPasswdType or mIsLock from it, so callers must
     * set those to match.
     */
    public String mCapabilities;
    public int mPasswdType;
    /**
     * Stored with no range check, so any int is accepted.
     */
    public int mLevel;
    public int mConnectedStatus;
    /**
     * Set apart from mPasswdType; nothing here keeps the two flags consistent.
     */
    public boolean mIsLock;

    public String getCapabilities() {
        return mCapabilities;
    }

    public void setCapabilities(String capabilities) {
        this.mCapabilities = capabilities;
    }

    public int getPasswdType() {
        return mPasswdType;
    }

    public void setPasswdType(int passwdType) {
        this.mPasswdType = passwdType;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        this.mLevel = level;
    }

    public int getConnectedStatus() {
        return mConnectedStatus;
    }

    public void setConnectedStatus(int connectedStatus) {
        this.mConnectedStatus = connectedStatus;
    }

    public boolean isLock() {
        return mIsLock;
    }

    public void setLock(boolean isLock) {
        this.mIsLock = isLock;
    }
}
