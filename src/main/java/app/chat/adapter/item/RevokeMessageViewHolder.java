/*
 * Shows the system tip for a revoked message, aligned by its measured width, and for one message
 * kind runs a countdown that replaces the tip text when it ends. Text comes from tipFormatter;
 * without a formatter, or when it yields empty text, the whole row is hidden. The holder owns at
 * most one RevokeCountDownTimer at a time and mirrors it into the revokeTimers set when that set
 * is supplied.
 */
package app.chat.adapter.item;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log2.Logger;
import app.mediaselector.util.WindowUtils;

import com.huawei.belderel.R;
import com.huawei.belnevex.message.chat.tips.TipMessageFormatter;
import com.huawei.belnevex.message.himsg.model.MessageItem;

import java.util.Set;

/**
 * Revoke message view holder
 */
public class RevokeMessageViewHolder extends ChatMessageViewHolder {
    public static final String TAG = GroupNoticeViewHolder.class.getSimpleName();

    public final int screenWidth;

    public final int padding;

    public final int maxTextWidth;

    // Message formatter interface
    public TipMessageFormatter tipFormatter;

    public TextView textView;

    /**
     * Shared set of running timers; it may be null, so every use is checked first.
     */
    public Set<CountDownTimer> revokeTimers;

    public Context context;

    public CountDownTimer revokeTimer;

    /**
     * RevokeMessageViewHolder constructor
     *
     * @param itemView itemView
     */
    public RevokeMessageViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(com.huawei.belderel.R.id.chat_message_item_info);
        context = itemView.getContext();
        Resources resources = itemView.getResources();
        screenWidth = WindowUtils.getScreenWidth(itemView.getContext());
        padding = resources.getDimensionPixelOffset(com.huawei.belderel.R.dimen.im_message_thread_main_list_padding);
        // Widest text that fits on one line, e.g. 1080 - 48 - 48 = 984 pixels.
        maxTextWidth = screenWidth - padding - padding;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, MessageItem message, int position) {
        String eventType = "GRP_OR_SINGLE_CHAT_MESSAGE_REVOKE";
        Logger.debug(true, TAG, "bindRevokeMessageToView eventType :" + eventType);
        // A recycled holder may still hold the previous message's running timer; it is cancelled
        // and removed from the set before anything new is bound.
        if (revokeTimer != null) {
            revokeTimer.cancel();
            if (revokeTimers != null) {
                revokeTimers.remove(revokeTimer);
            }
            revokeTimer = null;
        }
        if (tipFormatter != null) {
            CharSequence spannedString = tipFormatter.formatMessage(message, eventType);
            if (TextUtils.isEmpty(spannedString)) {
                Logger.debug(true, TAG, "bindRevokeMessageToView spannedString is empty");
                itemView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
            } else {
                // Message revoke layout change.
                itemView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                // LinkMovementMethod makes clickable spans in the tip respond to taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(spannedString, TextView.BufferType.SPANNABLE);
                int width = maxTextWidth;
                Rect rect = new Rect();
                Paint paint = textView.getPaint();
                String texts = textView.getText().toString();
                // The tip's unwrapped pixel width picks the alignment: wider than maxTextWidth
                // means it wraps, so it is start-aligned; otherwise it is centered.
                paint.getTextBounds(texts, 0, texts.length(), rect);
                if (width < rect.width()) {
                    textView.setGravity(Gravity.START);
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                } else {
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }

                // Only type 2 with content type 1 starts a countdown; a message sent 120000 ms ago
                // leaves 180000 ms until onFinish swaps the tip text. Once the window has passed,
                // remaining is 0 or negative and CountDownTimer finishes at once.
                if (message.getType() == 2 && message.getContentType() == 1) {
                    // Time left of the 5 minute window after sending
                    long remaining = 300000L - (System.currentTimeMillis() - message.getSentDate());
                    if (revokeTimer != null) {
                        revokeTimer.cancel();
                        if (revokeTimers != null) {
                            revokeTimers.remove(revokeTimer);
                        }
                    }
                    // Ticks every second, but only the finish changes the view since onTick does
                    // nothing.
                    revokeTimer = new RevokeCountDownTimer(this, remaining, 1000L).start();
                    if (revokeTimers != null) {
                        revokeTimers.add(revokeTimer);
                    }
                }
            }
        } else {
            Logger.debug(true, TAG, "bindRevokeMessageToView formatter is empty");
            itemView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
    }

}
