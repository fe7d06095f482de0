/*
 * Delete-dialog callback for the detail screen: confirming syncs read messages, and cancelling
 * does nothing.
 */
package app.family.callback;

import com.huawei.smarthome.family.activity.MessageCenterDetailActivity;

import app.deeplink.MessageDeleteDialog;

public class MessageCenterCallback extends MessageDeleteDialog.Callback2 {

    private final MessageCenterDetailActivity activity;

    public MessageCenterCallback(MessageCenterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        MessageCenterDetailActivity.syncReadMessages(activity);
    }

    /**
     * Left empty, so dismissing the dialog changes no state.
     */
    @Override
    public void onCancel() {
    }
}
