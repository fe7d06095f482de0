/*
 * Binds system-list items to a square cover card with a name line and a singer line.
 * onCreateViewHolder inflates the layout and stores the parent's context, which onBindViewHolder
 * uses to get a five-column width. The bind hides the album image, sizes both texts and the cover
 * to that width, fills in title and subtitle, and passes the poster URL to the inherited
 * loadPosterUrl.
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

public class MusicSystemListAdapter extends MusicCardPresenter {
    public Context context;

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.di_music_system_list_view, viewGroup, false);
        view.setFocusable(false);
        // onBindViewHolder reads this field, so a bind before any create passes null to
        // ScreenUtils.
        context = viewGroup.getContext();
        return new SystemListHolder(view, null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.di_music_system_list_view;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);
        if (viewHolder instanceof SystemListHolder) {
            SystemListHolder systemListHolder = (SystemListHolder) viewHolder;
            DisplayItem displayItem = null;
            if (item instanceof DisplayItem) {
                displayItem = (DisplayItem) item;
            }
            // A null or non-DisplayItem item returns early and leaves the recycled holder's old
            // content.
            if (displayItem == null) {
                return;
            }
            systemListHolder.layout.setVisibility(View.VISIBLE);
            int widthByVisibleCols = ScreenUtils.getWidthByVisibleCols(context, 5);
            ((ImageView) systemListHolder.layout.findViewById(R.id.hifi_album_img)).setVisibility(View.GONE);
            TextView textView = systemListHolder.layout.findViewById(R.id.hifi_music_name_txt);
            if (textView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                // Example: at a width of 300 px the name text starts 328 px down, is 300 px wide
                // and keeps 8 px of right padding. The padding is only set when the params are
                // RelativeLayout ones.
                layoutParams.topMargin = widthByVisibleCols + 28;
                layoutParams.width = widthByVisibleCols;
                textView.setPadding(0, 0, 8, 0);
                textView.setLayoutParams(layoutParams);
            }
            textView.setVisibility(View.VISIBLE);
            // A null title or subtitle leaves the text from the holder's previous item, since
            // neither is cleared.
            if (displayItem.getTitle() != null) {
                textView.setText(displayItem.getTitle());
            }
            TextView textView2 = systemListHolder.layout.findViewById(R.id.hifi_music_singer_txt);
            // The singer line is sized without a type check, since every ViewGroup.LayoutParams
            // has a width.
            ViewGroup.LayoutParams layoutParams2 = textView2.getLayoutParams();
            layoutParams2.width = widthByVisibleCols;
            textView2.setLayoutParams(layoutParams2);
            textView2.setVisibility(View.VISIBLE);
            if (displayItem.getSubTitle() != null) {
                textView2.setText(displayItem.getSubTitle());
            }
            ViewGroup.LayoutParams layoutParams3 = systemListHolder.coverImage.getLayoutParams();
            layoutParams3.width = widthByVisibleCols;
            layoutParams3.height = widthByVisibleCols;
            systemListHolder.coverImage.setLayoutParams(layoutParams3);
            // The cover is made square at the column width before loadPosterUrl, inherited from
            // MusicCardPresenter, fills it.
            loadPosterUrl(systemListHolder, displayItem.getPosterUrl(), systemListHolder.coverImage);
        }
    }

    public class SystemListHolder extends MusicViewHolder {
        public RelativeLayout layout;

        public SystemListHolder(View view, SystemListUnusedStub unused) {
            super(view);
            layout = view.findViewById(R.id.hifi_album_layout);
        }
    }
}
