/*
 * Answers error-tip callbacks by driving the holder's number text view: it either hides that view,
 * or shows spannable text whose links respond to taps. Empty text is ignored and leaves the view
 * as it was.
 */
package app.chat.adapter.item;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.dralador.ChatErrorTips;

public class ChatLinkTextCallback implements ChatErrorTips.ErrorTipCallback {
    public final ChatMessageViewHolder holder;

    public ChatLinkTextCallback(ChatMessageViewHolder holder) {
        this.holder = holder;
    }

    public void hideNumberView() {
        if (ChatMessageViewHolder.getNumberText(this.holder) != null) {
            ChatMessageViewHolder.getNumberText(this.holder).setVisibility(View.GONE);
        }
    }

    public void showLinkText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // LinkMovementMethod lets clickable spans receive taps, and the SPANNABLE buffer type
        // keeps the spans on the text.
        ChatMessageViewHolder.getNumberText(this.holder).setVisibility(View.VISIBLE);
        ChatMessageViewHolder.getNumberText(this.holder).setMovementMethod(LinkMovementMethod.getInstance());
        ChatMessageViewHolder.getNumberText(this.holder).setText(text, TextView.BufferType.SPANNABLE);
    }
}
