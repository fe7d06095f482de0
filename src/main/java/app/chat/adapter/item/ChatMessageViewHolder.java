/*
 * Base holder for chat message rows. The constructor finds the views that the row layouts share,
 * and bindViewHolder checks the position, records the item, hands it to the subclass's bindItem
 * and then marks the holder as bound. Subclasses read outgoing, adapter and bodyView while
 * binding, and getLayoutType gives them the message width for the row's direction.
 * setMessageStatus maps the message type to the send-failure icon and the progress spinner, and
 * updateViewHolder and onMessageUpdated are hooks that subclasses may override.
 */
package app.chat.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CommonUtils;
import app.log2.Logger;
import app.core.util.ListUtils;

import com.huawei.belnevex.message.R;
import com.huawei.belnevex.message.himsg.model.MessageItem;
import com.huawei.support.widget.HwProgressBar;

import java.util.List;

public abstract class ChatMessageViewHolder extends RecyclerView.ViewHolder {
    public static final String TAG = "m";
    public View bodyView;
    public ImageView avatarView;
    public TextView numberText;
    public View dateTimeView;
    public boolean dateVisible;
    public TextView dateText;
    public View checkboxView;
    public CheckBox checkBox;
    public Context context;
    public boolean outgoing;
    public ImageView sendFailImage;
    public View sendStatusView;
    public HwProgressBar statusProgress;
    public View messageView;
    public MessageItem messageItem;
    public FragmentManager fragmentManager;
    /**
     * Set to true only after bindItem returns for an item that was found; resetViews clears it.
     */
    public boolean bound = false;
    public RecyclerView.Adapter adapter;
    /**
     * True by default; GroupNoticeViewHolder sets it to false when binding.
     */
    public boolean bodyVisible = true;

    public ChatMessageViewHolder(View view) {
        super(view);
        this.context = view.getContext();
        ConstraintLayout layout = view.findViewById(R.id.chat_message_layout);
        this.dateText = (TextView) view.findViewById(R.id.chat_message_item_date);
        this.numberText = (TextView) view.findViewById(R.id.chat_message_item_number);
        this.avatarView = (ImageView) view.findViewById(R.id.chat_message_item_avatar);
        this.bodyView = view.findViewById(R.id.chat_message_item_body);
        this.messageView = view.findViewById(R.id.chat_message_item_view);
        this.checkboxView = view.findViewById(R.id.chat_message_checkbox_view);
        this.checkBox = (CheckBox) view.findViewById(R.id.chat_message_item_checkbox);
        this.sendFailImage = (ImageView) view.findViewById(R.id.chat_message_item_send_fail_image);
        this.dateTimeView = view.findViewById(R.id.chat_message_item_date_time);
        this.statusProgress = (HwProgressBar) view.findViewById(R.id.chat_message_item_status);
        this.sendStatusView = view.findViewById(R.id.chat_message_send_status_view);
    }

    /**
     * Static accessor that ChatLinkTextCallback uses to reach the number text.
     */
    public static TextView getNumberText(ChatMessageViewHolder holder) {
        return holder.numberText;
    }

    public abstract void bindItem(RecyclerView.ViewHolder viewHolder, MessageItem messageItem, int position);

    /**
     * Returns the width CommonUtils computes for this context and direction. ChatAudioViewHolder
     * uses it as its maximum content width.
     */
    public int getLayoutType() {
        return CommonUtils.calculateMessageWidth(this.context, this.outgoing);
    }

    /**
     * Clears bound and hides both date views; GroupNoticeViewHolder calls it at bind.
     */
    public void resetViews() {
        this.bound = false;
        this.dateTimeView.setVisibility(View.GONE);
        this.dateText.setVisibility(View.GONE);
    }

    /**
     * The default only logs. ChatAudioViewHolder overrides it to handle start, pause and stop
     * actions.
     */
    public void updateViewHolder(MessageItem messageItem, int updateType) {
        Logger.info(true, TAG, "updateViewHolder not be overrode");
    }

    public void onMessageUpdated(MessageItem messageItem) {}

    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, List<MessageItem> messageItems, int position) {
        // For an empty list, size - 1 is -1, so every position fails. With 3 items, position 3 is
        // rejected because 3 > 2.
        if (messageItems == null || position < 0 || position > messageItems.size() - 1) {
            Logger.error(
                    true, TAG, "bindViewHolder, message list is empty or pos is invalid, pos: "
                            + position);
            return;
        }

        // Cleared first so that a failed lookup leaves no item from an earlier bind; only a bound item has the
        // adapter bind the rest (date, status, clicks).
        this.messageItem = null;
        this.bound = false;
        // If bindItem throws, the next line is skipped and bound stays false.
        ListUtils.getItemAt(messageItems, position).ifPresent(e -> {
            this.messageItem = e;
            bindItem(viewHolder, this.messageItem, position);
            this.bound = true;
        });
    }

    public View getCheckboxView() {
        return this.checkboxView;
    }

    /**
     * Only type 4 shows the failure icon; types 2, 5 and all others hide it. Each view is
     * null-checked because a row layout may not contain it.
     */
    public void setMessageStatus(MessageItem messageItem) {
        int status = messageItem.getType();
        Logger.info(true, TAG, "setMessageStatus: type " + status);
        // the progress shows only for type 5 messages that are not multi-file messages
        int visibility = View.VISIBLE;
        if (status == 5) {
            if (this.sendFailImage != null) {
                this.sendFailImage.setVisibility(View.GONE);
            }
        } else {
            if (status == 2) {
                if (this.sendFailImage != null) {
                    this.sendFailImage.setVisibility(View.GONE);
                }
            } else if (status == 4) { // send_failed
                if (this.sendFailImage != null) {
                    this.sendFailImage.setVisibility(View.VISIBLE);
                }
            } else if (this.sendFailImage != null) {
                this.sendFailImage.setVisibility(View.GONE);
            }
            visibility = View.GONE;
        }
        if (messageItem.getContentType() == 21 && messageItem.getMessageFileItems() != null
                && messageItem.getMessageFileItems().size() > 1) {
            visibility = View.GONE;
        }
        // The spinner is null-checked for the same reason as the failure icon.
        if (this.statusProgress != null) {
            this.statusProgress.setVisibility(visibility);
        }
    }
}
