/*
 * Reacts to the view model's phone-number-removed ui event by logging it and asking the message
 * board activity to show its no-phone-number dialog.
 */
package app.message.board;

import app.dralador.MessageViewModel;

import com.huawei.belnevex.message.activity.HwMessageBoardActivity;
import com.huawei.belnevex.videocallshare.util.LogUtil;

public class NumberRemovedListener extends MessageViewModel.UiEventAdapter {
    public final HwMessageBoardActivity activity;

    public NumberRemovedListener(HwMessageBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhoneNumberRemoved() {
        LogUtil.debug(MessageViewModel.TAG, "UiEvent: onNumberRemoved");
        activity.showNoPhoneNumberDialog();
    }
}
