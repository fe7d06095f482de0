/*
 * Binds a plain text message: the body is set as spannable text through StickerPanel, long presses
 * open text selection for incoming messages, and a MessageTouchListener handles releases. Width is
 * capped by getLayoutType, and outside a MessageListAdapter the text container's top margin is set
 * to 0.
 */
package app.chat.adapter.item;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.adapter.MessageListAdapter;
import app.sticker.StickerPanel;

import com.huawei.belderel.R;
import com.huawei.belnevex.message.himsg.model.MessageItem;

/**
 * Chat text message view holder
 */
public class TextMessageViewHolder extends ChatMessageViewHolder {
    public static final String TAG = "t";

    public RecyclerView.Adapter adapter;

    public Context context;

    public TextView textView;

    public View container;

    public TextMessageViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        textView = itemView.findViewById(com.huawei.belderel.R.id.chat_message_item_text);
        container = itemView.findViewById(com.huawei.belderel.R.id.im_chat_message_item_text_view);
        Resources resources = context.getResources();
        resources.getDimensionPixelSize(com.huawei.belderel.R.dimen.im_message_chat_reply_image_radius);
        resources.getDimensionPixelSize(com.huawei.belderel.R.dimen.im_message_chat_image_border_width);
        resources.getColor(com.huawei.belderel.R.color.im_chat_message_image_border, null);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, MessageItem message, int position) {
        // Taken from the binding adapter on the first bind and kept after that.
        if (adapter == null) {
            adapter = getBindingAdapter();
        }
        // The body goes through StickerPanel with a 1.6 size factor before being set as spannable
        // text.
        textView.setText(StickerPanel.buildSpannableWithSize(context, textView, message.getBody(),
            1.6F), TextView.BufferType.SPANNABLE);
        // The listener always returns true, so a long press is consumed even when no selection is
        // shown, as for outgoing messages.
        textView.setOnLongClickListener(view -> {
            if (adapter instanceof MessageListAdapter && !outgoing) {
                ((MessageListAdapter) adapter).showTextSelection(bodyView, textView, position);
            }
            return true;
        });
        // A new touch listener is attached on each bind and reads this holder's outgoing flag at
        // touch time.
        textView.setOnTouchListener(new MessageTouchListener(this));

        // The max width comes from getLayoutType on each bind, the same call the media holder uses
        // for its width cap.
        int maxWidth = getLayoutType();
        textView.setMaxWidth(maxWidth);

        if (!(adapter instanceof MessageListAdapter)) {
            RelativeLayout.LayoutParams layoutParams = null;
            // Only RelativeLayout params have their topMargin changed; other parameter types are
            // left as they are.
            if (container.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            }
            if (layoutParams != null) {
                layoutParams.topMargin = 0;
                container.setLayoutParams(layoutParams);
            }
        }
    }
}
