/*
 * When the text dialog is confirmed, resets the settings activity's message number to 0 and then
 * clears its messages, in that order.
 */
package app.message.board;

import app.device.timepicker.TextDialog;

import com.huawei.belnevex.message.activity.MessageBoardSettingActivity;

public class BoardSettingCallback extends TextDialog.DialogCallback {
    public final MessageBoardSettingActivity activity;

    public BoardSettingCallback(MessageBoardSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        MessageBoardSettingActivity.setMessageNumber(activity, 0);
        MessageBoardSettingActivity.clearMessages(activity);
    }
}
