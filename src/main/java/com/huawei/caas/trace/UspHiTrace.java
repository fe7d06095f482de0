/*
 * Java binding to the native trace library: native methods for setup, object allocation and trace
 * calls, plus Java wrappers that register a UspSysCb for trace messages. CaasTraceManager calls
 * init, then objAlloc and setCallback. The constants define the message id and element ids that
 * CaasTraceManager reads from incoming reports.
 */
package com.huawei.caas.trace;

import com.huawei.usp.UspSys;
import com.huawei.usp.UspSysCb;

public class UspHiTrace {
    /**
     * The id under which setCallback and unsetCallback register and remove the callback with
     * UspSys.
     */
    public static final int PID_HITRACE = 0xAE;

    /**
     * The one message id CaasTraceManager's callback acts on; its elements are read with the two
     * element ids below.
     */
    public static final int JEN_UHITRACE_MSG_TRACE_REPORT = 1;

    public static final int JEN_UHITRACE_IE_TRACE_ID = 0;

    public static final int JEN_UHITRACE_IE_TRACE_JSON = 1;

    public static native int init();

    public static native int destroy();

    public static native int objAlloc(int usp_inst, int config);

    public static native void objFree(int objId);

    public static native CaasTrace createSpan(CaasTrace parentSpan, int origintagId, CaasTracePoint tracePoint);

    public static native CaasTrace createTrace(int origintagId, CaasTracePoint tracePoint);

    public static native CaasTrace createTraceWithTraceId(String traceId, int origintagId, CaasTracePoint tracePoint);

    public static native void endTrace(CaasTrace caasTrace, CaasTracePoint tracePoint);

    public static native void point(CaasTrace caasTrace, CaasTracePoint tracePoint);

    public static native void pointOnTraceTag(int tagIndex, CaasTracePoint tracePoint);

    /**
     * Always returns 0, whatever UspSys.registerCallBack did, so the result carries no error
     * information; CaasTraceManager ignores it.
     */
    public static int setCallback(int handle, UspSysCb uspCallback) {
        UspSys.registerCallBack(PID_HITRACE, handle, uspCallback);
        return 0;
    }

    public static int unsetCallback(int handle) {
        UspSys.unregisterCallBack(PID_HITRACE, handle);
        return 0;
    }

    /**
     * Plain wrappers: initial returns init's result and deactivate returns destroy's result
     * unchanged.
     */
    public static int initial() {
        return init();
    }

    public static int deactivate() {
        return destroy();
    }
}
