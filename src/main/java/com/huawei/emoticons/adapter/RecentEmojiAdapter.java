/*
 * RecyclerView adapter for recently used emojis, empty until updateList fills it. Cells bind like
 * the full emoji grid: the drawable comes from the emoji's resource id, and a
 * RecentEmojiClickListener is built from this adapter and that emoji. The static getListener
 * exposes the OnEmojiClickListener stored by setListener.
 */
package com.huawei.emoticons.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.util.ListUtils;
import app.core.util.TvLogger;
import app.emoji.listener.RecentEmojiClickListener;
import app.emoji.model.RecentEmoji;

import com.huawei.emoticons.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class RecentEmojiAdapter extends RecyclerView.Adapter<RecentEmojiAdapter.RecentEmojiViewHolder> {
    public static final String TAG = "RecentEmojiAdapter";

    public EmojiItemAdapter.OnEmojiClickListener listener;

    public List<RecentEmoji> recentList;

    public Context context;

    public RecentEmojiAdapter(Context inflateContext) {
        context = inflateContext;
        // Starts empty, so nothing is shown until updateList runs.
        recentList = new ArrayList<>(64);
    }

    public static EmojiItemAdapter.OnEmojiClickListener getListener(RecentEmojiAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        if (recentList == null) {
            return 0;
        }
        return recentList.size();
    }

    @Override
    public void onBindViewHolder(RecentEmojiViewHolder holder, int position) {
        Optional<RecentEmoji> item = ListUtils.getItemAt(this.recentList, position);
        // A position with no item leaves the holder unchanged.
        if (!item.isPresent()) {
            return;
        }
        RecentEmoji emoji = item.get();
        int emojiRes = emoji.resId;
        // Resource id 0 skips both image and click listener, so a reused holder keeps its previous
        // content.
        if (emojiRes != 0) {
            RecentEmojiViewHolder.getEmojiImage(holder).setImageResource(emojiRes);
            RecentEmojiViewHolder.getEmojiImage(holder).setOnClickListener(new RecentEmojiClickListener(this, emoji));
        }
    }

    @Override
    public RecentEmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(context)
                .inflate(com.huawei.belderel.R.layout.em_emoji_item, parent,
                        false);
        return new RecentEmojiViewHolder(view);
    }

    public void updateList(List<RecentEmoji> emojiList) {
        // Null is logged as a warning and the current entries are kept.
        if (emojiList == null) {
            TvLogger.logWarning(TAG, "update list is null");
            return;
        }
        // Entries are replaced by copying references, so later changes to the caller's list do not
        // reach the adapter; passing recentList itself would leave it empty after clear. This
        // method does not notify RecyclerView, so callers do that after updating.
        this.recentList.clear();
        this.recentList.addAll(emojiList);
    }

    public void setListener(EmojiItemAdapter.OnEmojiClickListener listener) {
        this.listener = listener;
    }

    public class RecentEmojiViewHolder extends RecyclerView.ViewHolder {
        public ImageView emojiImage;

        public RecentEmojiViewHolder(View itemView) {
            super(itemView);
            emojiImage = (ImageView) itemView.findViewById(com.huawei.belderel.R.id.item_emoji);
        }

        public static ImageView getEmojiImage(RecentEmojiViewHolder holder) {
            return holder.emojiImage;
        }
    }
}
