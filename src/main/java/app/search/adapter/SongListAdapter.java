/*
 * RecyclerView adapter for a list of songs: each bound row shows the song name and the artist
 * subtitle, with a quality label icon drawn into the subtitle via CloudSearchHelper when the
 * quality is '2' or '3'. Binding stores the position in the row's tag and installs the shared
 * SongClickListener, which uses the static getters to reach the songs and the SongActionListener
 * when a row is tapped.
 */
package app.search.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.auth.CloudSearchHelper;
import app.blur.LogUtil;
import app.log.Helpers;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.music.SongSimpleInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "Ga";
    public Context context;
    public List<SongSimpleInfo> songs;
    /**
     * Set directly by callers; while null, row taps do nothing.
     */
    public SongActionListener actionListener;
    /**
     * Created once and reused for every row, since the row index travels in the view tag rather
     * than in the listener.
     */
    public View.OnClickListener clickListener = new SongClickListener(this);

    public SongListAdapter(Context context, List<SongSimpleInfo> songs)  {
        this.context = context;
        this.songs = songs;
    }

    public static SongActionListener getActionListener(SongListAdapter adapter)  {
        return adapter.actionListener;
    }

    public static List<SongSimpleInfo> getSongs(SongListAdapter adapter)  {
        return adapter.songs;
    }

    @Override
    public int getItemCount()  {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)  {
        SongViewHolder songViewHolder = holder instanceof SongViewHolder ? (SongViewHolder) holder : null;
        if (songViewHolder == null)  {
            LogUtil.logInfo(TAG, "viewHolder invalid");
            return;
        }
        // The tag holds the adapter position at bind time, which SongClickListener reads back as
        // an Integer.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
 
        String itemSongName, itemAuthorName, songQuality;
        itemSongName = itemAuthorName = songQuality = null;
        // Out-of-range positions leave all three values null, so the author text is cleared and
        // the song name is left as it was.
        if (position >= 0 && position < songs.size())  {
            itemAuthorName = songs.get(position).getSubTitle();
            itemSongName = songs.get(position).getContentName();
            songQuality = songs.get(position).getQuality();
        }

        // -1 means no label: quality '3' selects ic_label_sq, '2' selects ic_label_hq, and
        // anything else, null included, logs and keeps -1.
        int labelIcon = -1;
        if ("3".equals(songQuality))  {
            labelIcon = R.drawable.ic_label_sq;
        } else if("2".equals(songQuality))  {
            labelIcon = R.drawable.ic_label_hq;
        } else  {
            LogUtil.logInfo(TAG, "songQuality invalid");
        }

        // Both an author name and a label are required for the span; otherwise the plain name,
        // possibly null, is set.
        if (itemAuthorName != null && labelIcon != -1)  {
            itemAuthorName = Helpers.concatC(" ", itemAuthorName);
            final Map<String, Integer> iconSpanParams = new HashMap<>(16);
            iconSpanParams.put("textColor", R.color.white_sixty);
            iconSpanParams.put("textIcon", labelIcon);
            SpannableString ss = CloudSearchHelper.buildKeywordSpan(
                    context, iconSpanParams, itemAuthorName, 0);
            songViewHolder.authorName.setText(ss);
        } else  {
            songViewHolder.authorName.setText(itemAuthorName);
        }

        if (itemSongName != null)  {
            songViewHolder.songName.setText(itemSongName);
            // Height is reset to WRAP_CONTENT on every bind, so the name view sizes to the new
            // text whatever height its layout params held before.
            ViewGroup.LayoutParams lp = songViewHolder.songName.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            songViewHolder.songName.setLayoutParams(lp);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)  {
        // A null parent is rejected before inflation, which needs its context.
        if (parent == null)  {
            throw new IllegalArgumentException("parent is null.");
        }
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_song_list,
                parent, false);
        return new SongViewHolder(itemView);
    }

    /**
     * action listener interface
     */
    public interface SongActionListener {
        void onSongClick(View view, int position, SongSimpleInfo song);
    }

    public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView songName;
        public TextView authorName;

        public SongViewHolder(View itemView)  {
            super(itemView);
            songName = itemView.findViewById(R.id.song_name);
            authorName = itemView.findViewById(R.id.song_author_name);
            // onBindViewHolder replaces this listener with the shared clickListener, so this
            // logging handler is active only before the row's first bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)  {
            // getBindingAdapterPosition gives RecyclerView.NO_POSITION (-1) when the row is no
            // longer bound.
            int adapterPosition = getBindingAdapterPosition();
            LogUtil.logTrace(TAG, Helpers.newBuilderOf("Position is ").append(adapterPosition).toString());
        }
    }
}
