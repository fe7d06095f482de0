// Stand-in for the absent native USP engine (com.huawei.usp): log file limits handed to the engine.
package com.huawei.usp;

public class UspLogCfg {
    public int fileCount;

    public int fileSize;

    public int cacheSize;

    public UspLogCfg(int fileCount, int fileSize, int cacheSize) {
        this.fileCount = fileCount;
        this.fileSize = fileSize;
        this.cacheSize = cacheSize;
    }
}
