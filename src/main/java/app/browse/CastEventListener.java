/*
 * Receives cast kit callbacks and turns each Event into an Android Message whose what field is the
 * event id, sent to the Handler held by the given SinkFragment; only the id travels, no other
 * event data. Display events are declined by returning false.
 */
package app.browse;

import android.os.Message;

import app.blur.LogUtil;

import com.huawei.castpluskit.DisplayInfo;
import com.huawei.castpluskit.Event;
import com.huawei.castpluskit.IEventListener;

/**
 * 将cast plus的Event以其id作为消息转发给连接处理的Handler
 */
public class CastEventListener extends IEventListener.Stub {
    public final SinkFragment handler;

    public CastEventListener(SinkFragment connectHandler) {
        handler = connectHandler;
    }

    @Override
    public boolean onEvent(Event event) {
        if (event == null) {
            LogUtil.logInfo("CastPlusHandler", "event is null");
            return false;
        }
        // A missing Handler drops the event but still reports it as handled.
        if (handler.handler == null) {
            LogUtil.logInfo("CastPlusHandler", "callback handler is null");
            return true;
        }
        Message message = handler.handler.obtainMessage();
        message.what = event.getEventId();
        message.sendToTarget();
        return true;
    }

    @Override
    public boolean onDisplayEvent(int type, DisplayInfo displayInfo) {
        return false;
    }
}
