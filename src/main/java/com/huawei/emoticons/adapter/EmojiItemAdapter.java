/*
 * RecyclerView adapter over every emoji the EmojiManager maps from name to resource, copied into a
 * list once when the adapter is built. Each bound cell shows the emoji's drawable and gets an
 * EmojiItemClickListener built from this adapter and that emoji. The OnEmojiClickListener set
 * through setEmojiListener is kept in a public field next to the list.
 */
package com.huawei.emoticons.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.util.ListUtils;
import app.emoji.listener.EmojiItemClickListener;
import app.emoji.manager.EmojiManager;
import app.emoji.model.RecentEmoji;

import com.huawei.emoticons.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class EmojiItemAdapter extends RecyclerView.Adapter<EmojiItemAdapter.EmojiViewHolder> {

    public List<RecentEmoji> emojiList;

    public Context context;

    public OnEmojiClickListener listener;

    public EmojiItemAdapter(Context inflateContext) {
        context = inflateContext;
        emojiList = new ArrayList<>(64);
        // The list follows the map's iteration order at construction; later map changes are not
        // picked up.
        EmojiManager.getInstance().getNameToResMap().forEach((k, v) -> {
            RecentEmoji em = new RecentEmoji(k, v);
            emojiList.add(em);
        });

    }

    @Override
    public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent only
        // supplies layout parameters.
        View view = LayoutInflater.from(context)
                .inflate(com.huawei.belderel.R.layout.em_emoji_item, parent,
                        false);
        return new EmojiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmojiViewHolder holder, int position) {
        Optional<RecentEmoji> item = ListUtils.getItemAt(this.emojiList, position);
        // A position with no item leaves the holder as it was.
        if (!item.isPresent()) {
            return;
        }
        RecentEmoji emoji = item.get();
        int emojiRes = emoji.resId;
        // Resource id 0 means no drawable; such an item skips both the image and the click
        // listener, so a reused holder keeps what it showed before.
        if (emojiRes != 0) {
            EmojiViewHolder.getEmojiImage(holder).setImageResource(emojiRes);
            EmojiViewHolder.getEmojiImage(holder).setOnClickListener(new EmojiItemClickListener(this,emoji));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (emojiList == null) {
            return 0;
        }
        return emojiList.size();
    }

    public void setEmojiListener(OnEmojiClickListener clickListener) {
        this.listener = clickListener;
    }

    public class EmojiViewHolder extends RecyclerView.ViewHolder {
        public ImageView emojiImage;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            emojiImage = (ImageView) itemView.findViewById(com.huawei.belderel.R.id.item_emoji);
        }

        public static ImageView getEmojiImage(EmojiViewHolder holder) {
            return holder.emojiImage;
        }
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(RecentEmoji emoji);
    }
}
