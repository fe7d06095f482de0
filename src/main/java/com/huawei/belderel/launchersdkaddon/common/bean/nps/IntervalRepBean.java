/*
 * Holds the parsed reply to an interval query. Fastjson binds the top-level keys responseCode,
 * responseData and responseDesc through the annotated accessors, and it binds responseData into
 * the nested IntervalResponseDataBean. Each accessor pair maps one m-prefixed field to its JSON
 * key, so the Java name and the wire name can differ. @Keep stops code shrinking from removing or
 * renaming these members, which the reflection-based binding depends on.
 */
package com.huawei.belderel.launchersdkaddon.common.bean.nps;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Query the bean class of the response body
 */
@Keep
public class IntervalRepBean {
    /**
     * An int, so a reply without responseCode leaves it at 0.
     */
    public int mResponseCode;

    /**
     * Stays null when the reply has no responseData, so callers must check it before reading the
     * nested fields.
     */
    public IntervalResponseDataBean mResponseData;

    public String mResponseDesc;

    @JSONField(name = "responseCode")
    public int getResponseCode() {
        return mResponseCode;
    }

    @JSONField(name = "responseData")
    public IntervalResponseDataBean getResponseData() {
        return mResponseData;
    }

    @JSONField(name = "responseDesc")
    public String getResponseDesc() {
        return mResponseDesc;
    }

    @JSONField(name = "responseCode")
    public void setResponseCode(int mResponseCode) {
        this.mResponseCode = mResponseCode;
    }

    @JSONField(name = "responseData")
    public void setResponseData(IntervalResponseDataBean mResponseData) {
        this.mResponseData = mResponseData;
    }

    @JSONField(name = "responseDesc")
    public void setResponseDesc(String mResponseDesc) {
        this.mResponseDesc = mResponseDesc;
    }

    /**
     * IntervalRepBean data class.
     */
    @Keep
    public static class IntervalResponseDataBean {
        public String mBatch;

        /**
         * Kept as the String the reply delivers; nothing here parses its contents.
         */
        public String mIntervals;

        public String mNpsId;

        public String mNpsTitle;

        /**
         * An int, so it reads as 0 when the reply does not supply a value for it.
         */
        public int mQuantity;

        @JSONField(name = "batch")
        public String getBatch() {
            return mBatch;
        }

        @JSONField(name = "intervals")
        public String getIntervals() {
            return mIntervals;
        }

        @JSONField(name = "npsId")
        public String getNpsId() {
            return mNpsId;
        }

        @JSONField(name = "npsTitle")
        public String getNpsTitle() {
            return mNpsTitle;
        }

        @JSONField(name = "qty")
        public int getQty() {
            return mQuantity;
        }

        @JSONField(name = "batch")
        public void setBatch(String mBatch) {
            this.mBatch = mBatch;
        }

        @JSONField(name = "intervals")
        public void setIntervals(String mIntervals) {
            this.mIntervals = mIntervals;
        }

        @JSONField(name = "npsId")
        public void setNpsId(String mNpsId) {
            this.mNpsId = mNpsId;
        }

        @JSONField(name = "npsTitle")
        public void setNpsTitle(String mNpsTitle) {
            this.mNpsTitle = mNpsTitle;
        }

        @JSONField(name = "quantity")
        public void setQty(int mQuantity) {
            this.mQuantity = mQuantity;
        }
    }
}
