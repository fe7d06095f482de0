/*
 * Hands the outcome of an asynchronous action back to the message-center detail screen, tagged
 * with the id captured at construction.
 */
package app.family.callback;

import com.huawei.smarthome.family.activity.MessageCenterDetailActivity;

import app.device.callback.ResultCallback;

public class ActionResultCallback implements ResultCallback {

    private final MessageCenterDetailActivity activity;
    private final long id;

    public ActionResultCallback(MessageCenterDetailActivity activity, long id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onResult(int resultCode, String message, Object data) {
        // The message string is not passed on; only the result code, the data payload and the
        // stored id reach callDealWithResult.
        MessageCenterDetailActivity.callDealWithResult(activity, resultCode, data, id);
    }
}
