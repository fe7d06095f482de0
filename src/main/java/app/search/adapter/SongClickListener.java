/*
 * One click listener shared by every song row: it reads the row index from the view's tag, checks
 * it against the adapter's songs list at click time, and passes view, index and song to the
 * adapter's SongActionListener.
 */
package app.search.adapter;

import android.view.View;

import app.blur.LogUtil;

public class SongClickListener implements View.OnClickListener {
    public final SongListAdapter adapter;

    public SongClickListener(SongListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)  {
        if (v == null)  {
            LogUtil.logInfo(SongListAdapter.TAG, "view in mViewOnClickListener is null.");
            return;
        }
        // With no action listener set, clicks end here without logging.
        if (SongListAdapter.getActionListener(adapter) == null)  {
            return;
        }
        Object viewIndex = v.getTag();
        // Tags that are not Integers, null included, are ignored.
        if (viewIndex instanceof Integer)  {
            int index = (Integer) viewIndex;
            // Range is checked against the current songs list.
            if (index >= 0 && index < SongListAdapter.getSongs(adapter).size())  {
                SongListAdapter.getActionListener(adapter)
                        .onSongClick(v, index, SongListAdapter.getSongs(adapter).get(index));
            } else  {
                LogUtil.logInfo(SongListAdapter.TAG, "index is out of range.");
            }
        }
    }
}
