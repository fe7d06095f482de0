/*
 * Shows message-board search results in a RecyclerView, one row per MessageInfo with avatar, name,
 * send time and content highlighted against the current query. updateMessages replaces the list
 * and totalCount. totalCount sets the row count, and DividerItemDecoration also reads it to skip
 * the last divider. query and wholeWord are read only at bind time, so rows bound earlier keep the
 * highlight computed then. Tapping a row reports the query to the listener, then returns the
 * message id to the calling activity as its result and closes it.
 */
package app.messageboard.search;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.CommonUtils;
import app.dralador.AvatarLoader;
import app.log.Helpers;
import app.message.board.SearchResultClickHandler;
import app.sticker.StickerPanel;

import chat.media.util.TimeFormatHelper;

import com.huawei.belnevex.message.R;
import com.huawei.belnevex.message.activity.MessageBoardSettingActivity;
import com.huawei.belnevex.videocallshare.data.MessageInfo;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public static final String logTag = "f";

    public Activity activity;
    public SearchHighlighter highlighter;
    public List<MessageInfo> messages;
    /**
     * Row count reported to RecyclerView; updateMessages keeps it equal to messages.size().
     */
    public int totalCount;

    public String query = "";
    /**
     * Passed to SearchHighlighter as isHans, so true selects word-by-word matching.
     */
    public boolean wholeWord;

    public final MessageSelectListener selectListener;

    public SearchResultAdapter(Activity activity, long groupId, MessageSelectListener listener)
    {
        this.activity = activity;
        this.highlighter = new SearchHighlighter();
        this.messages = new ArrayList<>(10);
        this.selectListener = listener;
    }

    @Override
    public int getItemCount()
    {
        return totalCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof SearchResultAdapter.MessageViewHolder)
        {
            SearchResultAdapter.MessageViewHolder messageViewHolder = (SearchResultAdapter.MessageViewHolder)holder;
            // A position outside messages leaves the holder as it was last bound.
            if (position > -1 && position < messages.size())
            {
                final MessageInfo messageInfo = messages.get(position);
                AvatarLoader.getInstance().loadAvatar(messageViewHolder.avatarView);
                // The name and avatar come from AvatarLoader rather than from the message.
                String name = AvatarLoader.getInstance().getLocalNickname();
                messageViewHolder.nameView.setText(name);
                String datetime = TimeFormatHelper.formatMessageTime(activity, messageInfo.getSendTime(), 2);
                messageViewHolder.dateView.setText(datetime);
                // An empty query or empty content gives an empty Optional, so buildSpannable then
                // receives null.
                Optional<SpannableStringBuilder> spannable = highlighter.highlight(messageInfo.getMsgContent(), query, wholeWord);
                SpannableString spannableString = StickerPanel.buildSpannable(activity, messageViewHolder.contentView, spannable.orElse(null));
                messageViewHolder.contentView.setText(spannableString);
                messageViewHolder.itemView.setOnClickListener((v) -> {
                    if (selectListener != null)
                    {
                        ((SearchResultClickHandler) selectListener).onSearchResultClick(query);
                    }

                    final long messageId = messageInfo.getId();
                    if (!Objects.isNull(activity))
                    {
                        CommonUtils.initApplicationContext(activity);
                        // The intent is never started: it carries the message id and extra_is_from
                        // 2 back as this activity's result, and finish then closes the activity.
                        Intent intent = new Intent(activity, MessageBoardSettingActivity.class);
                        intent.putExtra("intent_arg_message_id", messageId);
                        intent.putExtra("extra_is_from", 2);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }

                });
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // The parent is passed so the row's XML layout parameters apply, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.message_search_item, viewGroup, false);
        SearchResultAdapter.MessageViewHolder viewHolder = new SearchResultAdapter.MessageViewHolder(view);
        return viewHolder;
    }

    public void updateMessages(List<MessageInfo> list)
    {
        // The caller's list is stored rather than copied, so its later changes show through. A
        // null list sets totalCount to 0 but keeps the old messages and sends no change
        // notification.
        if(Objects.nonNull(list))
        {
            this.messages = list;
            this.totalCount = this.messages.size();
            this.notifyDataSetChanged();
        }
        else
        {
            this.totalCount = 0;
        }

        LogUtil.i(logTag, Helpers.newBuilderOf("mTotalSearchMessageCount=").append(totalCount).toString());
    }

    /**
     * Caches the four views of a result row so that binding avoids repeated lookups.
     */
    private static final class MessageViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView avatarView;
        public TextView nameView;
        public TextView contentView;
        public TextView dateView;

        public MessageViewHolder(final View view)
        {
            super(view);
            this.avatarView = view.findViewById(R.id.list_item_avatar_image);
            this.nameView = view.findViewById(R.id.list_item_member_name);
            this.contentView = view.findViewById(R.id.list_item_message_content);
            this.dateView = view.findViewById(R.id.list_item_message_date);
        }
    }
}
