/*
 * Wraps a single int entrance value, which defaults to 0.
 */
package com.huawei.belnevex.launcher.data.remotesearch;

public class RecomSubject {
    public int mEntrance;

    public int getEntrance() {
        return mEntrance;
    }

    public void setEntrance(int entrance) {
        mEntrance = entrance;
    }
}
