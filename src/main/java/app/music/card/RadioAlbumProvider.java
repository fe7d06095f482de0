/*
 * Binds radio album cards. A square cover one column wide out of five sits above a name and a
 * subtitle in an album layout of the same width, and the poster URL is handed to the inherited
 * loadPosterUrl. The album layout's own image view is hidden, and the text views are made visible
 * on every bind. A shared context field set in onCreateViewHolder supplies the column width.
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

import app.blur.ScreenUtils;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;

/**
 * Music radio album card.
 */
public class RadioAlbumProvider extends MusicCardPresenter {
    /**
     * Set from the parent in onCreateViewHolder and used for the column width during bind.
     */
    public Context context;

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view =
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.di_radio_vocal_ablum_view, viewGroup, false);
        view.setFocusable(false);
        context = viewGroup.getContext();
        return new RadioAlbumViewHolder(view);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.di_radio_vocal_ablum_view;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);
        if (!(viewHolder instanceof RadioAlbumViewHolder)) {
            return;
        }

        RadioAlbumViewHolder vh = (RadioAlbumViewHolder) viewHolder;
        if (!(item instanceof DisplayItem)) {
            return;
        }

        DisplayItem di = (DisplayItem) item;
        vh.albumLayout.setVisibility(View.VISIBLE);
        // Every size on this card derives from this one column width out of five.
        int columnWidth = ScreenUtils.getWidthByVisibleCols(context, 5);

        ImageView muscAlbumImg = vh.albumLayout.findViewById(R.id.hifi_album_img);
        // The album image view is hidden; the poster goes into vh.coverImage instead.
        muscAlbumImg.setVisibility(View.GONE);

        TextView muscNameTxt = vh.albumLayout.findViewById(R.id.hifi_music_name_txt);
        if (muscNameTxt.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) muscNameTxt.getLayoutParams();
            // The name sits columnWidth + 28 px from the top, below the square cover, with 8 px of
            // right padding; a 300 px column gives a 328 px margin.
            params.topMargin = columnWidth + 28;
            muscNameTxt.setPadding(0, 0, 8, 0);
            muscNameTxt.setLayoutParams(params);
        }
        muscNameTxt.setVisibility(View.VISIBLE);
        // A null title or subtitle keeps the holder's earlier text while the view is still shown.
        if (di.getTitle() != null) {
            muscNameTxt.setText(di.getTitle());
        }

        TextView muscSingerTxt = vh.albumLayout.findViewById(R.id.hifi_music_singer_txt);
        muscSingerTxt.setVisibility(View.VISIBLE);
        if (di.getSubTitle() != null) {
            muscSingerTxt.setText(di.getSubTitle());
        }

        // The cover is square, one column on each side.
        ViewGroup.LayoutParams params = vh.coverImage.getLayoutParams();
        params.width = columnWidth;
        params.height = columnWidth;
        vh.coverImage.setLayoutParams(params);

        ViewGroup.LayoutParams muscListParams = vh.albumLayout.getLayoutParams();
        // The album layout takes the column width, so the text block matches the cover width.
        muscListParams.width = columnWidth;
        vh.albumLayout.setLayoutParams(muscListParams);
        // The URL, which may be null, is passed with the cover view to the inherited
        // loadPosterUrl.
        loadPosterUrl(vh, di.getPosterUrl(), vh.coverImage);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    /**
     * RadioAlbumProvider's ViewHolder.
     *
     */
    public class RadioAlbumViewHolder extends MusicViewHolder {
        /**
         * RelativeLayout.
         */
        public RelativeLayout albumLayout;

        /**
         * RadioAlbumViewHolder.
         *
         * @param view view
         */
        public RadioAlbumViewHolder(View view) {
            super(view);
            // Must exist in di_radio_vocal_ablum_view, because bind looks up its children without
            // a null check.
            albumLayout = view.findViewById(R.id.hifi_album_layout);
        }
    }
}
