/*
 * Runs the voice-input steps of the input bar on the looper given to the constructor, and picks
 * the step by msg.what. Codes 1 and 2 show the voice hint with modes 3 and 4. Code 3 hides the
 * hint and stops any recorder, 4 applies the pending show type, and 5 resets voice input. Any
 * other code is only logged.
 */
package app.message.ui.inputbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.log2.Logger;
import app.log.Helpers;

import com.huawei.belnevex.message.chat.ui.inputbar.InputBarWidget;

public class InputBarHandler extends Handler {
    private final InputBarWidget widget;

    public InputBarHandler(final InputBarWidget widget, final Looper looper) {
        super(looper);
        this.widget = widget;
    }

    @Override
    public void handleMessage(final Message msg) {
        Logger.log(false, Helpers.newStringBuilder("handleMessage: msg.what is ").append(msg.what).toString());

        switch (msg.what) {
            case 1:
                InputBarWidget.changeVoiceInputHintVisibilityOf(widget, true, 3);
                break;
            case 2:
                InputBarWidget.changeVoiceInputHintVisibilityOf(widget, true, 4);
                break;
            case 3:
                InputBarWidget.hideVoiceHintFor(widget);

                // The recorder may be absent, so stopRecording runs only when one is set; the hint
                // is hidden either way.
                if (InputBarWidget.getAudioRecorder(this.widget) != null) {
                    InputBarWidget.getAudioRecorder(widget).stopRecording();
                }
                break;
            case 4:
                InputBarWidget.applyPendingShowType(widget);
                break;
            case 5:
                InputBarWidget.resetVoiceInput(widget);
                break;
            default:
                Logger.log(false, "default case.");
                break;
        }
    }
}
