/*
 * Names one position in a trace: a trace id string and a span id, with "1" as the root span. The
 * string constructors uppercase the trace id with Locale.ROOT and turn null into an empty string.
 * The manager's createTraceWithTraceId uppercases ids the same way. TagEnum supplies the integer
 * tags that CaasTraceManager passes to the native trace calls.
 */
package com.huawei.caas.trace;

import java.util.Locale;

public class CaasTrace {
    public static final String ROOT_SPAN_ID = "1";

    public String mSpanId = ROOT_SPAN_ID;

    public String mTraceId;

    public CaasTrace(String traceId) {
        // Locale.ROOT keeps uppercasing independent of the device language, e.g. "ab12" always
        // becomes "AB12".
        mTraceId = (traceId != null) ? traceId.toUpperCase(Locale.ROOT) : "";
    }

    public CaasTrace(String traceId, String spanId) {
        mTraceId = (traceId != null) ? traceId.toUpperCase(Locale.ROOT) : "";
        mSpanId = spanId;
    }

    /**
     * A null source yields empty trace and span ids, not the root span "1" the other constructors
     * default to.
     */
    public CaasTrace(CaasTrace other) {
        mTraceId = (other != null) ? other.getTraceId() : "";
        mSpanId = (other != null) ? other.getSpanId() : "";
    }

    public String getSpanId() {
        return mSpanId;
    }

    public String getTraceId() {
        return mTraceId;
    }

    public void setSpanId(String spanId) {
        mSpanId = spanId;
    }

    /**
     * Unlike the constructors, this setter stores the id as given, without uppercasing or null
     * replacement.
     */
    public void setTraceId(String traceId) {
        mTraceId = traceId;
    }

    public enum TagEnum {
        OUTGOING(1),

        CHECK_SIGNIN(2),

        SIGNIN(3),

        CALL(4),

        PUSH(5),

        QUERY_RMT_DEVICE(6),

        INIT_RTC(7),

        CREATE_RTC_ENGINE(8),

        INCOMING(9);

        public int mIndex;

        TagEnum(int index) {
            mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }
}
