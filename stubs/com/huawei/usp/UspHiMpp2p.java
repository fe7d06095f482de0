// Stand-in for the absent native USP engine (com.huawei.usp): the Java face of its multipath P2P module
// (PID 160). The native module is absent; object ids come from UspSys, callbacks are registered
// with UspSys's in-process message routing, and requests are answered by the calling-cloud stand-in UspCloud.
package com.huawei.usp;

public class UspHiMpp2p {
    public static final int PID = 160;

    public static int initial() {
        return 0;
    }

    public static int destroy() {
        return 0;
    }

    public static int deactivate() {
        return 0;
    }

    public static int objAlloc(int instanceId, int userData) {
        return UspSys.allocObjId(userData);
    }

    public static void objFree(int objId) {
    }

    public static int setCallback(int id, UspSysCb callback) {
        UspSys.registerCallBack(PID, id, callback);
        return 0;
    }

    public static int unsetCallback(int id) {
        UspSys.unregisterCallBack(PID, id);
        return 0;
    }
}
