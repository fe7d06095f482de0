/*
 * Click handler bound to one emoji cell: a click hands its fixed RecentEmoji item to the adapter's
 * listener, cast to EmojiInsertListener, and does nothing while no listener is set.
 */
package app.emoji.listener;

import android.view.View;

import app.emoji.model.RecentEmoji;
import app.emoticons.input.EmojiInsertListener;

import com.huawei.emoticons.adapter.EmojiItemAdapter;

/**
 * 对表情项点击后的监听
 */
public class EmojiItemClickListener implements View.OnClickListener {
    public final EmojiItemAdapter adapter;
    public final RecentEmoji item;

    public EmojiItemClickListener(EmojiItemAdapter adapter, RecentEmoji item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            ((EmojiInsertListener) adapter.listener).onEmojiClick(item);
        }
    }
}
