/*
 * Runs on a background looper and turns each MSG_RESPONSE message into a send through the
 * ConnectionManager singleton, which reads the response from the message bundle. Null messages and
 * other message codes are dropped, and a failed send is only logged.
 */
package com.huawei.hisight.hisight.connection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.hisight.statemachine.HwLogger;

// 连接模块的消息处理线程, 负责发送响应数据
public class ConnectionHandler extends Handler {
    public ConnectionHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            HwLogger.warn("HiSight-ConnectionHandler", "handleMessage: msg is null", null);
            return;
        }
        switch (msg.what) {
            case ConnectionManager.MSG_RESPONSE:
                if (!ConnectionManager.getInstance().sendResponseData(msg.getData())) {
                    HwLogger.error("HiSight-ConnectionHandler", "handleMessage failed, send response failed", null);
                }
                break;
            default:
        }
    }
}
