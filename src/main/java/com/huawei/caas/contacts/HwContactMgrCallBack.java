/*
 * Receives Usp messages for the contact manager and forwards their results to RestfulRspCallback.
 * It reads the status codes, body and fault text, reports the response code and any fault, then
 * runs the callback stored for the message's destination resource id.
 */
package com.huawei.caas.contacts;

import com.huawei.caas.common.RestfulRspCallback;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSysCb;

/**
 * This class provides common callback functions
 */
public class HwContactMgrCallBack implements UspSysCb {

    public static final String LOG_TAG = "HwContactMgrCallBack";

    /**
     * onRecvMsg
     *
     * @param msg The message
     * @return int
     */
    @Override
    public int onRecvMsg(UspMessage msg) {
        // A null message returns 1 without reaching any callback.
        if (msg == null) {
            UspLog.e(LOG_TAG, "received message is null");
            return 1;
        }
        // Missing fields default to -1 for hwcode and 0 for errorcode.
        int hwcode = msg.getUint(1, -1);
        int errorcode = msg.getUint(0, 0);
        String str = msg.getString(2);
        int uObjId = msg.getDstResId();
        String faulttree = msg.getString(4);
        UspLog.i(LOG_TAG, "recMsg[" + msg.getMsg() + "] msgCookie :" + uObjId);
        RestfulRspCallback.processResponseCode(uObjId, msg.getSrcPid(), msg.getMsg(),
                hwcode, errorcode);
        RestfulRspCallback.processReportFault(uObjId, hwcode, errorcode, faulttree, str);
        // The callback's return value goes back to the Usp layer.
        return RestfulRspCallback.doCallback(uObjId, hwcode, errorcode, str);
    }
}
