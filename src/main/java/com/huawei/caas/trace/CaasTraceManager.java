/*
 * Front end to the native trace library. getInstance loads "usphitrace" and builds one shared
 * instance; the constructor initializes the native side and registers sUspSysCb. Callers then
 * create traces and spans, add points and end traces. Each call checks its tag and forwards the
 * tag's index to UspHiTrace. Trace reports come back asynchronously through sUspSysCb, which hands
 * the trace id and JSON to the static ICaasTraceCallback set by setTraceCallback. The callback is
 * static, so it can be set before or after getInstance.
 */
package com.huawei.caas.trace;

import com.huawei.caas.rtx.utils.HwLogUtil;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSys;
import com.huawei.usp.UspSysCb;

import java.util.Locale;

public class CaasTraceManager {
    public static final String TAG = "CaasTraceManager";

    /**
     * volatile lets the unsynchronized first null check in getInstance see a fully constructed
     * instance published by another thread.
     */
    public static volatile CaasTraceManager sInstance;

    /**
     * Static and shared by all callers; setting it again replaces the previous callback, and null
     * turns forwarding off.
     */
    public static ICaasTraceCallback mCaasTraceCallback;

    /**
     * Stays 0 when native init fails, because the constructor returns before allocation.
     */
    public int mNativeObjId;

    public static UspSysCb sUspSysCb = new UspSysCb() {
        public static final String LOG_TAG = "CaasTraceSysCallback";

        // Returns 1 only for a null message and 0 otherwise, including for message ids it ignores.
        // Only JEN_UHITRACE_MSG_TRACE_REPORT is passed on to handleTraceReport.
        @Override
        public int onRecvMsg(UspMessage uspMsg) {
            if (uspMsg == null) {
                HwLogUtil.e(LOG_TAG, "received message is null");
                return 1;
            }
            HwLogUtil.i(LOG_TAG, "received message : " + uspMsg.getMsg());
            if (uspMsg.getMsg() == UspHiTrace.JEN_UHITRACE_MSG_TRACE_REPORT) {
                handleTraceReport(uspMsg);
            }
            return 0;
        }
    };

    public CaasTraceManager() {
        // A nonzero result from init stops setup here, so neither the object allocation nor the
        // callback registration happens and reports never arrive.
        if (UspHiTrace.init() != 0) {
            return;
        }
        mNativeObjId = UspHiTrace.objAlloc(UspSys.getInitialInstanceId(), 0);
        UspHiTrace.setCallback(UspSys.instanceSolutionGet(UspSys.getInitialInstanceId()), sUspSysCb);
    }

    /**
     * Double-checked locking: the inner check stops a second thread that waited on the lock from
     * loading the library and constructing again. The library load sits inside the lock, before
     * the constructor, so the native init call finds its code loaded.
     */
    public static CaasTraceManager getInstance() {
        if (sInstance == null) {
            synchronized (CaasTraceManager.class) {
                if (sInstance == null) {
                    UspSys.loadLibrary("usphitrace");
                    CaasTraceManager instance = new CaasTraceManager();
                    sInstance = instance;
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads the trace id and trace JSON from the message by the element ids UspHiTrace defines, 0
     * and 1.
     */
    public static void handleTraceReport(UspMessage uspMsg) {
        String traceId = uspMsg.getString(UspHiTrace.JEN_UHITRACE_IE_TRACE_ID);
        String traceJson = uspMsg.getString(UspHiTrace.JEN_UHITRACE_IE_TRACE_JSON);

        // Copying the static field to a local means the null check and the call use the same
        // reference even if setTraceCallback runs meanwhile.
        ICaasTraceCallback callback = mCaasTraceCallback;
        if (callback != null) {
            callback.onTraceString(traceId, traceJson);
        }
    }

    public static void setTraceCallback(ICaasTraceCallback caasTraceCallback) {
        mCaasTraceCallback = caasTraceCallback;
        if (mCaasTraceCallback == null) {
            HwLogUtil.w(TAG, "setTraceCallback, invalid callback.");
        }
    }

    /**
     * Parses the id as base-16, e.g. "1A" gives 26. Null, non-hex text or a value above
     * 7FFFFFFFFFFFFFFF throws NumberFormatException, which is caught and turned into 0.
     */
    public static long traceId2Long(String traceId) {
        try {
            return Long.parseLong(traceId, 16);
        } catch (NumberFormatException e) {
            HwLogUtil.e(TAG, "traceId2Long, invalid traceId.");
        }
        return 0;
    }

    /**
     * Prints the value as unsigned hex in upper case, e.g. 26 gives "1A" and -1 gives
     * "FFFFFFFFFFFFFFFF"; traceId2Long maps that last string to 0.
     */
    public static String traceId2Str(long traceId) {
        return Long.toHexString(traceId).toUpperCase(Locale.ROOT);
    }

    /**
     * Returns null for a null tag without calling native code; otherwise the result is whatever
     * CaasTrace the native createSpan returns.
     */
    public CaasTrace createSpan(CaasTrace parentSpan, CaasTrace.TagEnum traceTag, CaasTracePoint tracePoint) {
        if (traceTag == null) {
            HwLogUtil.e(TAG, "createSpan, invalid traceTag.");
            return null;
        }
        return UspHiTrace.createSpan(parentSpan, traceTag.getIndex(), tracePoint);
    }

    public CaasTrace createTrace(CaasTrace.TagEnum traceTag, CaasTracePoint tracePoint) {
        if (traceTag == null) {
            HwLogUtil.e(TAG, "createTrace, invalid traceTag.");
            return null;
        }
        return UspHiTrace.createTrace(traceTag.getIndex(), tracePoint);
    }

    /**
     * Uppercases the id with Locale.ROOT before the native call, matching how the CaasTrace
     * constructors store ids.
     */
    public CaasTrace createTraceWithTraceId(String traceId, CaasTrace.TagEnum traceTag, CaasTracePoint tracePoint) {
        if (traceId == null || traceTag == null) {
            HwLogUtil.e(TAG, "createTraceWithTraceId, invalid traceId or traceTag.");
            return null;
        }
        return UspHiTrace.createTraceWithTraceId(traceId.toUpperCase(Locale.ROOT), traceTag.getIndex(), tracePoint);
    }

    /**
     * No null checks here or in point; the arguments go straight to the native side.
     */
    public void endTrace(CaasTrace caasTrace, CaasTracePoint tracePoint) {
        UspHiTrace.endTrace(caasTrace, tracePoint);
    }

    public void point(CaasTrace caasTrace, CaasTracePoint tracePoint) {
        UspHiTrace.point(caasTrace, tracePoint);
    }

    public void pointOnTraceTag(CaasTrace.TagEnum traceTag, CaasTracePoint tracePoint) {
        if (traceTag == null) {
            HwLogUtil.e(TAG, "pointOnTraceTag, invalid traceTag.");
            return;
        }
        UspHiTrace.pointOnTraceTag(traceTag.getIndex(), tracePoint);
    }
}
