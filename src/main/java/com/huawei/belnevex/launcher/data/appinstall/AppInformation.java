/*
 * Unannotated holder for one app: name, task id, package name, two version strings, file path,
 * size, icon Drawable, two counters and a status code. It carries no JSON annotations, and every
 * member is a plain field with a getter and setter.
 */
package com.huawei.belnevex.launcher.data.appinstall;

import android.graphics.drawable.Drawable;

public class AppInformation {
    public String mName;
    public String mTaskId;
    public String mPackageName;
    public String mRelVersion;
    public String mVersion;
    public String mPath;
    /**
     * Boxed Long, null until setSize is called; unboxing getSize into a long before then throws
     * NullPointerException.
     */
    public Long mSize;
    public Drawable mDrawable;
    /**
     * Both counts and the status start at 0; nothing here keeps mCount within mTotalCount or
     * limits the status values.
     */
    public int mCount;
    public int mTotalCount;
    public int mStatus;

    public int getCount() {
        return mCount;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public String getName() {
        return mName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getPath() {
        return mPath;
    }

    public String getRelVersion() {
        return mRelVersion;
    }

    public Long getSize() {
        return mSize;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setRelVersion(String relVersion) {
        mRelVersion = relVersion;
    }

    public void setSize(Long size) {
        mSize = size;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    public void setVersion(String version) {
        mVersion = version;
    }
}
