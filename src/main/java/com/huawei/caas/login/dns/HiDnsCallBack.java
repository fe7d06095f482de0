/*
 * USP receive callback that turns an incoming query into a DnsHandleTask, taking the domain from
 * string field 0 and the reply target from the message's source resource id. It returns 1 for a
 * null message and 0 once the task is queued, before the lookup has run.
 */
package com.huawei.caas.login.dns;

import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSysCb;

/**
 * Receives DNS query requests and hands them to the DNS thread pool.
 */
public class HiDnsCallBack implements UspSysCb {
    public final String TAG = HiDnsCallBack.class.getSimpleName();

    @Override
    public int onRecvMsg(UspMessage message) {
        if (message == null) {
            HwLogUtil.e(TAG, "received message is null", true);
            return 1;
        }
        HwLogUtil.i(TAG, "received query message", true);
        String robjid = message.getString(0);
        int objid = message.getSrcResId();
        DnsThreadPool.getsInstance().executeNewTask(new DnsHandleTask(robjid, objid));
        return 0;
    }
}
