/*
 * Binds song-list items to a square card in one of two forms, chosen per item by the UI type's
 * horizontal value. With 0, the card shows a calendar panel with today's day of month and hides
 * the play-count panel. With any other value it does the reverse and shows the item's score as a
 * formatted play count. Both forms size the cover, panels and title from a five-column width,
 * which onBindViewHolder computes with the context stored by onCreateViewHolder. Both end by
 * passing the poster URL to the inherited loadPosterUrl.
 */
package app.music.card;

import androidx.leanback.widget.Presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.blur.NumberUtils;
import app.blur.ScreenUtils;
import app.common.ui.util.AppEnvironment;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;

import java.util.Calendar;

public class MusicSongListAdapter extends MusicCardPresenter {
    public Context context;

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.di_music_song_list_view, viewGroup, false);
        view.setFocusable(false);
        // Shared field overwritten by every create. onBindViewHolder needs it, so a bind before
        // any create passes null to ScreenUtils.
        context = viewGroup.getContext();
        return new SongListHolder(view, null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.di_music_song_list_view;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);
        if (viewHolder instanceof SongListHolder) {
            SongListHolder songListHolder = (SongListHolder) viewHolder;
            DisplayItem displayItem = null;
            if (item instanceof DisplayItem) {
                displayItem = (DisplayItem) item;
            }
            if (displayItem == null) {
                return;
            }
            // Any nonzero value, not only 1, selects the play-count form below.
            if (displayItem.getUiType().getHorizontal() == 0) {
                songListHolder.layout.setVisibility(View.VISIBLE);
                // Example: at a width of 300 px the calendar panel and cover are 300 by 300, the
                // calendar image is 180 by 180 and the title's top margin is round(315.0) = 315.
                int widthByVisibleCols = ScreenUtils.getWidthByVisibleCols(context, 5);
                RelativeLayout relativeLayout = songListHolder.layout.findViewById(R.id.songlist_calendar_layout);
                ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
                layoutParams.height = widthByVisibleCols;
                layoutParams.width = widthByVisibleCols;
                relativeLayout.setLayoutParams(layoutParams);
                relativeLayout.setVisibility(View.VISIBLE);
                // The other form's panel is hidden explicitly because a holder can be reused for
                // either form.
                songListHolder.layout.findViewById(R.id.songlist_play_num_layout).setVisibility(View.GONE);
                ((TextView) songListHolder.layout.findViewById(R.id.music_calendar_txt)).setText("" + Calendar.getInstance().get(5));
                TextView textView = songListHolder.layout.findViewById(R.id.musiclist_recommend_desc_txt);
                // A null title leaves the text and margins from the holder's previous bind in
                // place.
                if (displayItem.getTitle() != null) {
                    textView.setText(displayItem.getTitle());
                    if (textView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                        layoutParams2.width = widthByVisibleCols;
                        // A margin of 1.05 times the width places the title five percent of the
                        // cover size beyond the cover's own height.
                        layoutParams2.topMargin = Math.round(((float) widthByVisibleCols) * 1.05f);
                        textView.setLayoutParams(layoutParams2);
                    }
                }
                ImageView imageView = relativeLayout.findViewById(R.id.songlist_calendar_img);
                ViewGroup.LayoutParams layoutParams3 = imageView.getLayoutParams();
                float f = (float) widthByVisibleCols;
                // The calendar image takes 60 percent of the panel side, rounded.
                layoutParams3.width = Math.round(0.6f * f);
                layoutParams3.height = Math.round(f * 0.6f);
                imageView.setLayoutParams(layoutParams3);
                ViewGroup.LayoutParams layoutParams4 = songListHolder.coverImage.getLayoutParams();
                layoutParams4.height = widthByVisibleCols;
                layoutParams4.width = widthByVisibleCols;
                songListHolder.coverImage.setLayoutParams(layoutParams4);
                loadPosterUrl(songListHolder, displayItem.getPosterUrl(), songListHolder.coverImage);
                // Returning here keeps the calendar form from running the play-count code below.
                return;
            }
            songListHolder.layout.setVisibility(View.VISIBLE);
            int widthByVisibleCols2 = ScreenUtils.getWidthByVisibleCols(context, 5);
            RelativeLayout relativeLayout2 = songListHolder.layout.findViewById(R.id.songlist_play_num_layout);
            relativeLayout2.setVisibility(View.VISIBLE);
            songListHolder.layout.findViewById(R.id.songlist_calendar_layout).setVisibility(View.GONE);
            if (relativeLayout2.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) relativeLayout2.getLayoutParams();
                // At a width of 300 px the count panel's top margin is round(255.0) = 255, and its
                // left margin is the w_15 dimension in pixels.
                layoutParams5.topMargin = Math.round(((float) widthByVisibleCols2) * 0.85f);
                layoutParams5.leftMargin = context.getResources().getDimensionPixelOffset(com.huawei.belderel.R.dimen.w_15);
                relativeLayout2.setLayoutParams(layoutParams5);
            }
            TextView textView2 = songListHolder.layout.findViewById(R.id.songlist_paly_num_txt);
            // With a null score the count text is cleared.
            if (displayItem.getScore() != null) {
                textView2.setText(NumberUtils.formatPlayTimes(AppEnvironment.appContext, displayItem.getScore()));
            } else {
                textView2.setText(null);
            }
            TextView textView3 = songListHolder.layout.findViewById(R.id.musiclist_recommend_desc_txt);
            if (displayItem.getTitle() != null) {
                textView3.setText(displayItem.getTitle());
                // Unlike the calendar form, this cast is unguarded. The title view must have
                // RelativeLayout.LayoutParams or binding throws ClassCastException.
                RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) textView3.getLayoutParams();
                layoutParams6.width = widthByVisibleCols2;
                layoutParams6.topMargin = Math.round(((float) widthByVisibleCols2) * 1.05f);
                textView3.setLayoutParams(layoutParams6);
            }
            ViewGroup.LayoutParams layoutParams7 = songListHolder.coverImage.getLayoutParams();
            layoutParams7.width = widthByVisibleCols2;
            layoutParams7.height = widthByVisibleCols2;
            songListHolder.coverImage.setLayoutParams(layoutParams7);
            // loadPosterUrl is inherited from MusicCardPresenter, and the URL is passed as is,
            // even when null.
            loadPosterUrl(songListHolder, displayItem.getPosterUrl(), songListHolder.coverImage);
        }
    }

    /**
     * Holds only the content layout. The cover image view used by both forms comes from
     * MusicViewHolder.
     */
    public class SongListHolder extends MusicViewHolder {
        public RelativeLayout layout;

        public SongListHolder(View view, SongListUnusedStub unused) {
            super(view);
            layout = view.findViewById(R.id.songlist_recommend_layout);
        }
    }
}
