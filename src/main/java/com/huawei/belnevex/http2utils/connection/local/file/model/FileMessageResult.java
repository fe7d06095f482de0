/*
 * JSON-mapped reply for one file-transfer part, naming the task, the part index and a result
 * string. The action defaults to the same text as ACTION_RESULT, and toString masks the taskId
 * before printing.
 */
package com.huawei.belnevex.http2utils.connection.local.file.model;

import androidx.annotation.Keep;

import app.connection.utils.LogMasker;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Locale;

@Keep
public class FileMessageResult {
    public static final String ACTION_RESULT = "result";
    /**
     * Index value marking a reply whose part is not known.
     */
    public static final int UNKNOWN_PART_INDEX = -10;

    @JSONField(name = "action")
    public String mAction = "result";

    @JSONField(name = "index")
    public int mIndex;

    @JSONField(name = "result")
    public String mResult;

    @JSONField(name = "taskId")
    public String mTaskId;

    public String getAction() {
        return mAction;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getResult() {
        return mResult;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public void setAction(String action) {
        mAction = action;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setResult(String result) {
        mResult = result;
    }

    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }

    @Override
    public String toString() {
        // The taskId goes through LogMasker, while action, index and result are printed unchanged.
        return String.format(Locale.ENGLISH, "taskId: %s, action: %s, index: %d, result: %s",
                new Object[] { LogMasker.maskId(mTaskId), mAction, Integer.valueOf(mIndex), mResult });
    }
}
