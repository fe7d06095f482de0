/*
 * Describes one event to record in a trace: a TypeEnum kind, a tag, an optional function name and
 * description, and an ordered map of string key-value pairs. The setters and putValue return this,
 * so a point is built in one chained expression and then passed to CaasTraceManager or UspHiTrace.
 * LinkedHashMap keeps the values in the order they were put, so keys come out in insertion order.
 */
package com.huawei.caas.trace;

import java.util.LinkedHashMap;
import java.util.Map;

public class CaasTracePoint {
    public TypeEnum mType;

    public String mFuncName;

    public String mTag;

    public String mDesc;

    public Map<String, String> mValues;

    public CaasTracePoint(TypeEnum type, String tag) {
        mValues = new LinkedHashMap<String, String>();
        mType = type;
        mTag = tag;
    }

    /**
     * Same as the constructor; exists for chaining, e.g. build(TypeEnum.SEND,
     * tag).putValue("size", 12).setDesc(d).
     */
    public static CaasTracePoint build(TypeEnum type, String tag) {
        return new CaasTracePoint(type, tag);
    }

    /**
     * Open and close points use an empty tag; the spelling TRACE_OEPN is the constant's actual
     * name.
     */
    public static CaasTracePoint buildOpenTracePoint() {
        return new CaasTracePoint(TypeEnum.TRACE_OEPN, "");
    }

    public static CaasTracePoint buildCloseTracePoint() {
        return new CaasTracePoint(TypeEnum.TRACE_CLOSE, "");
    }

    public String getDesc() {
        return mDesc;
    }

    public String getFuncName() {
        return mFuncName;
    }

    public String getTag() {
        return mTag;
    }

    /**
     * Dereferences mType, so a point built with a null type fails here.
     */
    public int getTypeIndex() {
        return mType.getIndex();
    }

    public Map<String, String> getValues() {
        return mValues;
    }

    /**
     * Numbers are stored as decimal text, e.g. 12 becomes "12" and -5L becomes "-5"; putting an
     * existing key replaces its value but keeps its original position.
     */
    public CaasTracePoint putValue(String key, int value) {
        mValues.put(key, "" + value);
        return this;
    }

    public CaasTracePoint putValue(String key, long value) {
        mValues.put(key, "" + value);
        return this;
    }

    public CaasTracePoint putValue(String key, String value) {
        mValues.put(key, value);
        return this;
    }

    /**
     * Booleans become the fixed strings "TRUE" or "FALSE", not Java's lowercase toString form.
     */
    public CaasTracePoint putValue(String key, boolean value) {
        mValues.put(key, value ? "TRUE" : "FALSE");
        return this;
    }

    public CaasTracePoint setFuncName(String funcName) {
        mFuncName = funcName;
        return this;
    }

    public CaasTracePoint setDesc(String desc) {
        mDesc = desc;
        return this;
    }

    /**
     * getTypeIndex passes these indexes, 1 to 7, across the native boundary, so changing them
     * changes what the native side receives.
     */
    public enum TypeEnum {
        TRACE_OEPN(1),

        TRACE_CLOSE(2),

        BEGIN(3),

        END(4),

        SEND(5),

        RECV(6),

        NORMAL(7);

        public int mIndex;

        TypeEnum(int index) {
            mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }
}
