package com.huawei.belnevex.message.chat.tips;

import android.content.Context;
import android.text.SpannableString;

import message.board.tip.PlaceholderFormatter;
import message.board.tip.TipClickSpan;
import app.log2.Logger;
import app.log.Helpers;

import com.huawei.belnevex.message.R;
import com.huawei.belnevex.message.activity.HwMessageBoardActivity;
import com.huawei.belnevex.message.himsg.model.MessageItem;

import java.util.Objects;

/**
 * Builds the tip text for local message events. Only revoke events produce text.
 */
public class TipMessageFormatter {
    public static final String TAG = TipMessageFormatter.class.getSimpleName();

    public final Context context;

    public HwMessageBoardActivity activity;

    /**
     * Constructor
     *
     * @param context - context
     */
    public TipMessageFormatter(Context context) {
        this.context = context;
    }

    /**
     * Activity accessor used by the revoke edit span
     *
     * @param formatter - formatter
     * @return the activity set on the formatter
     */
    public static HwMessageBoardActivity getActivity(TipMessageFormatter formatter) {
        // Returns null until setActivity has been called.
        return formatter.activity;
    }

    /**
     * Link color accessor used by the revoke edit span
     *
     * @param formatter - formatter
     * @return the link color
     */
    public static int getLinkColor(TipMessageFormatter formatter) {
        // The color is read from the context on every call.
        return formatter.context.getColor(R.color.emui_tips_color_blue);
    }

    /**
     * Format Message and add link
     *
     * @param messageItem - message
     * @param eventType - local message event type
     * @return result CharSequence
     */
    public CharSequence formatMessage(final MessageItem messageItem, String eventType) {
        // A missing context or message gives an empty string, never null.
        if (context == null || messageItem == null) {
            Logger.info(true, TAG, "format :: Context or messageItem is null.");
            return "";
        }
        Logger.info(true, TAG, Helpers.concatC("format :: eventType is : ", eventType));
        if (Objects.equals("GRP_OR_SINGLE_CHAT_MESSAGE_REVOKE", eventType)) {
            // Only content type 1 sent less than 300000 ms ago gets the editable text. A message
            // sent 299 s ago is editable; one sent 300 s ago gets the no-edit text.
            if (messageItem.getContentType() == 1 && System.currentTimeMillis() - messageItem.getSentDate() < 300000L) {
                return PlaceholderFormatter.format(context.getString(com.huawei.belderel.R.string.im_message_self_revoke), createRevokeEditSpan(messageItem));
            } else {
                return context.getString(com.huawei.belderel.R.string.im_message_self_revoke_no_edit);
            }
        } else {
            // Any other event type, including null, gives empty text.
            return "";
        }
    }

    public final SpannableString createRevokeEditSpan(MessageItem messageItem) {
        String content = context.getString(com.huawei.belderel.R.string.im_message_revoke_edit);
        SpannableString revokeEditSpan = new SpannableString(content);
        // The click span covers the whole string, from 0 to its length.
        revokeEditSpan.setSpan(new TipClickSpan(this, messageItem), 0, revokeEditSpan.length(), 0);
        return revokeEditSpan;
    }

    public void setActivity(HwMessageBoardActivity activity) {
        this.activity = activity;
    }
}
