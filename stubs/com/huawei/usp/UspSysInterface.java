// Stand-in for the absent native USP engine (com.huawei.usp): the app-side hooks the engine calls
// (thread hand-over of its messages, library path).
package com.huawei.usp;

public interface UspSysInterface {
    int sendMessage(int what, Object obj);

    void loadThirdLibrary();

    String getLibPath();

    String getLibIgnore();
}
