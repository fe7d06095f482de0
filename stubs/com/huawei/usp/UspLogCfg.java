// Stand-in for the absent native USP engine (com.huawei.usp): log file limits handed to the engine.
package com.huawei.usp;

public class UspLogCfg {
    public int fileCnt;

    public int fileSize;

    public int cacheSize;

    public UspLogCfg(int fileCnt, int fileSize, int cacheSize) {
        this.fileCnt = fileCnt;
        this.fileSize = fileSize;
        this.cacheSize = cacheSize;
    }
}
