/*
 * Receives USP response messages, pulls out the response and HTTP codes and descriptions, and
 * hands them to RestfulRspCallback: first for response-code processing and fault reporting, then,
 * unless the HTTP description is judged too long, for dispatch by the message's destination
 * resource id.
 */
package com.huawei.caas.messages.rcsmts;

import com.huawei.caas.common.RestfulRspCallback;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSysCb;

import java.util.Locale;

public class MtsUspCallBack implements UspSysCb {
    public static final String LOG_TAG = "MtsUspCallBack";
    public static final long EXPIRE_ADVANCE_TIME = 60 * 60 * 1000L;

    @Override
    public int onRecvMsg(UspMessage uspMsg) {
        if (uspMsg == null) {
            UspLog.e(LOG_TAG, "received uspMsg is null");
            return 0x1;
        }
        int rspCode = uspMsg.getUint(1, -1);
        String rspDesc = uspMsg.getString(2);
        int httpCode = uspMsg.getUint(0, 0);
        String httpDesc = uspMsg.getString(3);
        int rspType = uspMsg.getDstResId();
        UspLog.d(LOG_TAG, String.format(Locale.ROOT,
                "recMsg: [%d] , rspCode: %d, stateCode: %d", uspMsg.getMsg(), rspCode, httpCode));
        RestfulRspCallback.processResponseCode(rspType, uspMsg.getSrcPid(), uspMsg.getMsg(), rspCode, httpCode);
        RestfulRspCallback.processReportFault(rspType, rspCode, httpCode, rspDesc, httpDesc);
        // An over-long description stops dispatch only after code processing and fault reporting
        // have already run, returning the same 0x1 as a null message.
        if (RestfulRspCallback.isTooManyChar(httpDesc)) {
            return 0x1;
        }
        return RestfulRspCallback.doCallbackByType(rspType, rspCode, httpCode, httpDesc, 1);
    }
}
