/*
 * Runnable that carries a domain and the id of the requesting object to DnsQueryHandler.queryDns
 * on a pool thread; its priority, 0 unless setPriority is called, orders it in DnsThreadPool's
 * waiting queue.
 */
package com.huawei.caas.login.dns;

/**
 * Resolves a domain and reports the result for the requesting object.
 */
public class DnsHandleTask implements Runnable {
    public static final String TAG = "DnsHandleTask";

    public String mDomain;

    public int mObjID;

    public int mPriority;

    public DnsHandleTask(String robjid, int objid) {
        mDomain = robjid;
        mObjID = objid;
    }

    public int getPriority() {
        return mPriority;
    }

    @Override
    public void run() {
        DnsQueryHandler.queryDns(mDomain, mObjID);
    }

    public void setPriority(int priority) {
        this.mPriority = priority;
    }
}
