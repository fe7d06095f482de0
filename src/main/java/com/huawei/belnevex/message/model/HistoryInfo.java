/*
 * Carries one record made of an int id, a thread id, a body string and a long date. Each field is
 * read and written through plain accessors and defaults to 0 or null until it is set.
 */
package com.huawei.belnevex.message.model;

/**
 * HistoryInfo
 *
 */
public class HistoryInfo {
    public int mId;

    public long mThreadId;

    public String mBody;

    public long mDate;


    public String getBody() {
        return mBody;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public long getDate() {
        return mDate;
    }

    public void setDate(long date) {
        mDate = date;
    }

    public long getThreadId() {
        return mThreadId;
    }

    public void setThreadId(long threadId) {
        mThreadId = threadId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }
}
