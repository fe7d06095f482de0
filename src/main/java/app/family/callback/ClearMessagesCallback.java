/*
 * Applies the result of clearing several messages on the detail screen. On success the screen's
 * list is replaced with the messages supplied at construction, multi-select ends and a redraw is
 * requested through the handler; on failure an error toast shows the code.
 */
package app.family.callback;

import android.os.Message;

import com.huawei.smarthome.family.activity.MessageCenterDetailActivity;

import java.util.List;

import app.log2.Logger;
import app.device.callback.ResultCallback;

public class ClearMessagesCallback implements ResultCallback {

    private final MessageCenterDetailActivity activity;
    private final List messages;

    public ClearMessagesCallback(MessageCenterDetailActivity activity, List messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public void onResult(int resultCode, String message, Object data) {
        if (resultCode == 0) {
            // Clear followed by addAll swaps the contents in place, so the list object the screen
            // already holds stays the same.
            MessageCenterDetailActivity.getMessageList(activity).clear();
            MessageCenterDetailActivity.getMessageList(activity).addAll(messages);
            Logger.logMessage(true, MessageCenterDetailActivity.TAG, "clearMultipleMessage success");
            MessageCenterDetailActivity.cancelMultiSelect(activity);
            Message msg = Message.obtain();
            msg.what = 0;
            // Any queued what 3 messages are removed before the what 0 message is sent.
            MessageCenterDetailActivity.getHandler(activity).removeMessages(3);
            MessageCenterDetailActivity.getHandler(activity).sendMessage(msg);
        } else {
            MessageCenterDetailActivity.callShowErrorToast(activity, resultCode);
        }
    }
}
