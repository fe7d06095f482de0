/*
 * Watches the input text. After each change it enables send only for non-empty text, and it
 * scrolls the board to the bottom when the line count grows. On each change it also passes the
 * line count to the widget to size the input bar. The value stored through setTouchY holds the
 * previous line count between calls.
 */
package app.message.ui.inputbar;

import java.util.Optional;
import android.text.Editable;
import android.text.TextUtils;

import chat.media.util.InputCutOffHelper;
import app.log2.Logger;
import app.log.Helpers;

import com.huawei.belnevex.message.activity.HwMessageBoardActivity;
import com.huawei.belnevex.message.chat.ui.inputbar.InputBarWidget;

public class InputBarTextWatcher extends InputCutOffHelper.EmptyTextWatcher {
    private final InputBarWidget widget;

    public InputBarTextWatcher(final InputBarWidget widget) {
        this.widget = widget;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        if (s == null) {
            Logger.log(true, "InputBarWidget", "after text change invalid editable");
            return;
        }
        if (TextUtils.isEmpty(s.toString())) {
            InputBarWidget.setSendEnabled(widget, false);
        } else {
            InputBarWidget.setSendEnabled(this.widget, true);
        }
        final int n6 = InputBarWidget.getEditText(this.widget).getLineCount();
        // Scrolls only when the text gained lines and has at most 6. Example: going from 2 to 3
        // lines scrolls, and going from 6 to 7 does not. The activity comes from a reference that
        // may be cleared, so an absent one is skipped.
        if (n6 > InputBarWidget.getTouchY(this.widget) && n6 <= 6) {
            Optional.ofNullable(InputBarWidget.getActivityRef(this.widget).get()).ifPresent((messageBoardActivity) -> {
                final HwMessageBoardActivity.BottomScrollListener listener = (HwMessageBoardActivity.BottomScrollListener) messageBoardActivity.createScrollCallback();
                listener.scrollToBottom();
            });
        }
        // Stored on every call, also when lines shrink, so the next comparison uses the latest
        // count.
        InputBarWidget.setTouchY(this.widget, n6);
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int lengthBefore, final int lengthAfter) {
        final int lineCount = InputBarWidget.getEditText(this.widget).getLineCount();
        // The line count is not laid out yet; read it again after layout.
        if (lineCount == 0 && !TextUtils.isEmpty(s)) {
            this.widget.post(() -> InputBarWidget.updateInputBarHeight(this.widget, InputBarWidget.getEditText(this.widget).getLineCount()));
        } else {
            InputBarWidget.updateInputBarHeight(this.widget, lineCount);
        }
    }
}
