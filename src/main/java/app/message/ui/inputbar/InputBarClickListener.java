/*
 * Sends taps on the send, text and voice buttons of the input bar to the matching InputBarWidget
 * action, matched by view id. All the work happens in onDoubleClick. onSingleClick is empty, and
 * the int given to the constructor goes straight to DoubleClickListener.
 */
package app.message.ui.inputbar;

import android.view.View;

import app.log2.Logger;
import app.core.util.DoubleClickListener;

import com.huawei.belnevex.message.R;
import com.huawei.belnevex.message.chat.ui.inputbar.InputBarWidget;

public class InputBarClickListener extends DoubleClickListener {
    private final InputBarWidget widget;

    public InputBarClickListener(final InputBarWidget widget, final int msg) {
        super(msg);
        this.widget = widget;
    }

    @Override
    public void onSingleClick() {
    }

    @Override
    public void onDoubleClick(final View view) {
        if (view == null) {
            return;
        }
        if (view.getId() == R.id.chat_message_send_bt) {
            InputBarWidget.onSendClicked(widget);
        } else if (view.getId() == R.id.chat_message_text_bt) {
            InputBarWidget.switchToTextInput(widget);

            // The widget may have no extensions panel, so closePanel is called only when one
            // exists.
            if (InputBarWidget.getExtensionsPanel(this.widget) != null) {
                InputBarWidget.getExtensionsPanel(this.widget).closePanel();
            }
        } else if (view.getId() == R.id.chat_message_voice_bt) {
            InputBarWidget.switchToVoiceInput(this.widget);
        } else {
            // Any other view id does nothing beyond this log line.
            Logger.log(true, "InputBarWidget", "onNormalClick. invalid view");
        }
    }
}
