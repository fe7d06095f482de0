/*
 * Binds group notice rows by hiding their content: it resets the date views, hides the info text
 * and sets bodyVisible to false. The message item passed in is not read.
 */
package app.chat.adapter.item;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log2.Logger;

import com.huawei.belnevex.message.R;
import com.huawei.belnevex.message.himsg.model.MessageItem;

public class GroupNoticeViewHolder extends ChatMessageViewHolder {
    public static final String TAG = "n";

    public TextView infoText;

    public GroupNoticeViewHolder(View view) {
        super(view);
        this.infoText = (TextView) view.findViewById(R.id.chat_message_item_info);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, MessageItem messageItem, int position) {
        Logger.info(true, TAG, "bindGroupNoticeByMessageItem formatter is empty");
        resetViews();
        this.infoText.setVisibility(View.GONE);
        this.bodyVisible = false;
    }
}
