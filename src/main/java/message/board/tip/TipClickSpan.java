/*
 * Clickable span for a tip message: tapping it puts the message body into the board's input field
 * through the formatter's activity, when one exists. It draws in the formatter's link colour with
 * no underline.
 */
package message.board.tip;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.huawei.belnevex.message.chat.tips.TipMessageFormatter;
import com.huawei.belnevex.message.himsg.model.MessageItem;

/**
 * TipClickSpan
 */
public class TipClickSpan extends ClickableSpan {
    public final TipMessageFormatter formatter;

    public final MessageItem messageItem;

    public TipClickSpan(TipMessageFormatter tipMessageFormatterSrc, MessageItem messageItemSrc) {
        this.formatter = tipMessageFormatterSrc;
        this.messageItem = messageItemSrc;
    }

    @Override
    public void onClick(View widget) {
        // When the formatter has no activity, the tap is ignored.
        if (TipMessageFormatter.getActivity(formatter) != null) {
            TipMessageFormatter.getActivity(formatter).setInputText(messageItem.getBody());
        }
    }

    @Override
    public void updateDrawState(TextPaint tptPaint) {
        super.updateDrawState(tptPaint);
        tptPaint.setColor(TipMessageFormatter.getLinkColor(formatter));
        tptPaint.setUnderlineText(false);
    }
}
