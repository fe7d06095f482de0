/*
 * Click handler for one cell of the recently used row: a click reads the listener through the
 * static RecentEmojiAdapter.getListener accessor and, when one is set, passes this cell's
 * RecentEmoji to it as an EmojiInsertListener.
 */
package app.emoji.listener;

import android.view.View;

import app.emoji.model.RecentEmoji;
import app.emoticons.input.EmojiInsertListener;

import com.huawei.emoticons.adapter.RecentEmojiAdapter;

/**
 * 最近使用表情项点击后的监听
 */
public class RecentEmojiClickListener implements View.OnClickListener {
    public final RecentEmojiAdapter adapter;
    public final RecentEmoji item;

    public RecentEmojiClickListener(RecentEmojiAdapter adapter, RecentEmoji item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (RecentEmojiAdapter.getListener(adapter) != null) {
            ((EmojiInsertListener) RecentEmojiAdapter.getListener(adapter)).onEmojiClick(item);
        }
    }
}
