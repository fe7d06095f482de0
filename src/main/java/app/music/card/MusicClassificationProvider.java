/*
 * Binds music classification cards, which show only a text title. It inflates a non-focusable
 * card, sizes the title view for five visible columns at a 2.68 width-to-height ratio, sets its
 * text and hides the cover image that MusicViewHolder provides. No image is loaded for these
 * cards.
 */
package app.music.card;

import androidx.leanback.widget.Presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.blur.ScreenUtils;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;

/**
 * Music classification card.
 */
public class MusicClassificationProvider extends MusicCardPresenter {
    /**
     * Set from the parent in onCreateViewHolder and used only for the column width during bind.
     */
    public Context context;

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view =
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.di_music_classification_view, viewGroup, false);
        view.setFocusable(false);
        context = viewGroup.getContext();
        return new MusicClassificationViewHolder(view);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.di_music_classification_view;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The superclass bind runs before the type checks, so it also runs for items that this
        // provider then ignores.
        super.onBindViewHolder(viewHolder, item);

        if (!(viewHolder instanceof MusicClassificationViewHolder)) {
            return;
        }

        MusicClassificationViewHolder vh = (MusicClassificationViewHolder) viewHolder;

        if (!(item instanceof DisplayItem)) {
            return;
        }

        DisplayItem di = (DisplayItem) item;

        // A null title leaves the title view untouched, including its size, visibility and text.
        if (di.getTitle() != null) {
            int columnWidth = ScreenUtils.getWidthByVisibleCols(context, 5);
            ViewGroup.LayoutParams params = vh.classificationTitle.getLayoutParams();
            params.width = columnWidth;
            // Height is the width divided by 2.68, rounded: a 536 px column gives 200 px.
            params.height = Math.round(columnWidth / 2.68F);
            vh.classificationTitle.setLayoutParams(params);
            vh.classificationTitle.setVisibility(View.VISIBLE);
            vh.classificationTitle.setText(di.getTitle());
        }
        // The cover is hidden on every valid bind, whatever the title, so these cards never show
        // an image.
        vh.coverImage.setVisibility(View.GONE);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    /**
     * Music classification view's view holder.
     */
    public class MusicClassificationViewHolder extends MusicViewHolder {
        /**
         * TextView.
         */
        public TextView classificationTitle;

        public MusicClassificationViewHolder(View view) {
            super(view);
            // Must exist in di_music_classification_view, because bind uses it without a null
            // check.
            classificationTitle = view.findViewById(R.id.music_list_Classification_txt);
        }
    }
}
