/*
 * Receives a screenshot over the file-transfer channel and, once the file is saved, reports it
 * back to the TV in the form the controller's protocol version expects. When the transfer
 * connects, it asks the controller for a capture tagged with this task's id, so the incoming parts
 * carry the id that ReceiveTask checks. After saving, version 1 sends a transferscreencap command
 * over the old socket, and other versions queue a result message on the controller's worker
 * thread. Errors and timeouts are only logged. The exception is a not-supported reply, which shows
 * a toast and posts progress 100 and a finish event so listeners stop waiting.
 */
package app.remote.socket;

import app.bus.KeyedEventBus;
import app.common.CommonUtils;
import app.log2.Logger;
import app.connection.config.LocalConnectionConfig;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.belnevex.tvcontrollerclient.R;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 接收截屏的任务，用于新版本
 *
 */
public class CaptureCallback extends ReceiveTask {
    public final ScreenController controller;

    public CaptureCallback(ScreenController controller, LocalConnectionConfig hdConfig, Context context, long timeout) {
        super(hdConfig, context, timeout);
        this.controller = controller;
    }

    @Override
    public void onFileSaved(final String fileName) {
        final ScreenController ctr = controller;

        // Read into a local so the queued lambda sends the id this task had when the file was
        // saved.
        final String tId = taskId;
        // 兼容旧版本的
        if (ctr.version == 1) {
            Map<String, Object> param = new HashMap<>(2);
            param.put("action", 2);
            param.put("name", fileName);
            RemoteControlManager.getInstance().sendRemoteCommand("transferscreencap:" + JSON.toJSONString(param));
        } else {
            // The result needs a device id and a live connection; otherwise nothing is reported
            // back.
            boolean isNullID = TextUtils.isEmpty(controller.hdId);
            // 只有都通过校验，才会执行
            if (isNullID || !ctr.isConnected()) {
                return;
            }
            // 新版本的协议
            ctr.executor.execute(() -> ctr.sendScreenResult(fileName, tId));
        }
    }

    @Override
    public void onCannotConnect(int networkType, String desc) {
        CommonUtils.logRemoteControlError("screen failed, file webSocket can't connect.");
    }

    @Override
    public void onConnect() {
        // Passing true makes the request carry version "2", so the TV answers through this file
        // transfer instead of directly.
        controller.requestScreenCapture(taskId, true);
    }

    @Override
    public void onError(String errorMessage) {
        CommonUtils.logRemoteControlError("screen failed, error.");
        // Any other error text is only logged.
        if (!Objects.equals("not_support_screencap", errorMessage)) {
            return;
        }
        Logger.info(false, "CAP---onReceiveScreencapNotSupport");
        ToastUtil.showShortToast(com.huawei.belderel.R.string.screenshot_not_supported);
        KeyedEventBus.post(new KeyedEventBus.Event("screenshot_receive_percentage_update", 100));
        // 不支持截屏时也通知截屏结束
        KeyedEventBus.post(new KeyedEventBus.Event("screenshot_finish", ""));
    }

    @Override
    public void onTimeout() {
        CommonUtils.logRemoteControlError("screen failed, timeout.");
    }
}
