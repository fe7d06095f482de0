// Stand-in for the absent native USP engine (com.huawei.usp): a message between USP modules.
// The native engine carries it to the module process id (PID) it names; this stand-in hands it to
// UspSys, which routes it in-process to the UspSysCb registered for that PID and object.
package com.huawei.usp;

public class UspMessage extends UspBundle {
    private final int instanceId;

    private int srcPid;

    private int srcResId;

    private final int dstPid;

    private final int dstResId;

    private final int msg;

    public UspMessage(int instanceId, int dstPid, int srcResId, int dstResId, int msg) {
        this.instanceId = instanceId;
        this.dstPid = dstPid;
        this.srcResId = srcResId;
        this.dstResId = dstResId;
        this.msg = msg;
    }

    public int getInstanceId() {
        return instanceId;
    }

    public int getMsg() {
        return msg;
    }

    public int getSrcPid() {
        return srcPid;
    }

    public void setSrcPid(int srcPid) {
        this.srcPid = srcPid;
    }

    public int getSrcResId() {
        return srcResId;
    }

    public int getDstPid() {
        return dstPid;
    }

    public int getDstResId() {
        return dstResId;
    }

    /** Hands the message to UspSys; 0 when a callback took it, non-zero when none is registered. */
    public int send() {
        return UspSys.sendMsg(this);
    }
}
