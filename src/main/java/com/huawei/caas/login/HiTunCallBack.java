/*
 * Callback that HwLoginApi.init sets on UspHiTun: it passes message 102 to
 * RmtDeviceStateSync.INSTANCE.onStateFetched, logs any other message code, and returns 1 only for
 * a null message, otherwise 0.
 */
package com.huawei.caas.login;

import app.log.Helpers;

import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSysCb;

public class HiTunCallBack implements UspSysCb {
    public static final String TAG = "HiTunCallBack";

    @Override // com.huawei.usp.UspSysCb
    public int onRecvMsg(UspMessage uspMessage) {
        if (uspMessage == null) {
            HwLogUtil.e(TAG, "received message is null", true);
            return 1;
        }
        int msg = uspMessage.getMsg();
        if (msg != 102) {
            Helpers.logInfoInt("received unknow message : ", msg, TAG, true);
            return 0;
        }
        RmtDeviceStateSync.INSTANCE.onStateFetched(uspMessage);
        return 0;
    }
}
