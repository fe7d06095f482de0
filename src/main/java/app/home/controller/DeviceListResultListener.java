/*
 * Result callback for a device fetch. It logs the error code, and on any nonzero code it schedules
 * message 997 again on the presenter's invite handler, half a second later.
 */
package app.home.controller;

import app.log2.Logger;
import app.device.callback.ResultCallback;

public class DeviceListResultListener implements ResultCallback {
    public final BelneVexPresenter.InviteEventHandler handler;

    public DeviceListResultListener(BelneVexPresenter.InviteEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(int errCode, String description, Object data) {
        Logger.error(true, BelneVexPresenter.logTag, "get devices finish errCode : ", Integer.valueOf(errCode));
        if (errCode != 0) {
            // 失败时延迟500ms重新发送997消息
            this.handler.removeMessages(997);
            this.handler.sendMessageDelayed(this.handler.obtainMessage(997), 500L);
        }
    }
}
