/*
 * Holds settings for a set of log files: how many files, the size of each, a cache size and a
 * directory. The no-argument constructor fills them from the DEFAULT_ constants. Values are stored
 * as given, with no range or null checks.
 */
package com.huawei.caas.common.model;

public class HwLogFileInfo {
    public static final int DEFAULT_FILE_COUNT = 20;
    /**
     * Evaluates to 524288, that is 1024 * 1024 halved by integer division.
     */
    public static final int DEFAULT_FILE_SIZE = 1024 * 1024 / 2;
    public static final int DEFAULT_CACHE_SIZE = 10;
    public static final String DEFAULT_FILE_DIR = "/mnt/sdcard/hrslog";
    public int mFileCount;
    public int mFileSize;
    public int mCacheSize;
    public String mFileDir;

    /**
     * Delegates to the four-argument constructor, so a default instance has 20 files of 524288
     * each, a cache size of 10 and the default directory.
     */
    public HwLogFileInfo() {
        this(DEFAULT_FILE_COUNT,DEFAULT_FILE_SIZE,DEFAULT_CACHE_SIZE,DEFAULT_FILE_DIR);
    }

    public HwLogFileInfo(int fileCount, int fileSize, int cacheSize, String filePath) {
        mFileCount = fileCount;
        mFileSize = fileSize;
        mCacheSize = cacheSize;
        mFileDir = filePath;
    }

    public int getCacheSize() {
        return mCacheSize;
    }

    public int getFileCount() {
        return mFileCount;
    }

    public String getFileDir() {
        return mFileDir;
    }

    public int getFileSize() {
        return mFileSize;
    }

    public void setCacheSize(int cacheSize) {
        this.mCacheSize = cacheSize;
    }

    public void setFileCount(int fileCount) {
        this.mFileCount = fileCount;
    }

    public void setFileDir(String filePath) {
        this.mFileDir = filePath;
    }

    public void setFileSize(int fileSize) {
        this.mFileSize = fileSize;
    }
}
