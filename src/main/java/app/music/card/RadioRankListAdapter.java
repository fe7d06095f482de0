/*
 * Binds radio chart items to a wide card that shows a play count, up to three song names parsed
 * from the item's JSON description, and a square poster. onCreateViewHolder inflates the layout
 * and stores the parent's context. onBindViewHolder uses that context for a two-column width, from
 * which the card height, the score panel offset and the poster size all follow. The poster loads
 * straight through Glide with img_bg_music as placeholder, error and fallback, while the inherited
 * cover image stays hidden.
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

import app.blur.LogUtil;
import app.blur.NumberUtils;
import app.blur.ScreenUtils;
import app.common.ui.util.AppEnvironment;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.view.FocusedRoundCornerRelativeLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RadioRankListAdapter extends MusicCardPresenter {
    public static final String TAG = "y";
    public Context context;

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.di_radio_rank_list_view, viewGroup, false);
        view.setFocusable(false);
        context = viewGroup.getContext();
        return new RankHolder(view, null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.di_radio_rank_list_view;
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        DisplayItem displayItem;
        super.onBindViewHolder(viewHolder, item);
        // The cast is unchecked, so this presenter must only receive RankHolder instances, which
        // is what onCreateViewHolder creates.
        RankHolder rankHolder = (RankHolder) viewHolder;
        if (item instanceof DisplayItem) {
            displayItem = (DisplayItem) item;
        } else {
            displayItem = null;
        }
        if (displayItem == null) {
            // A missing item is logged, and the recycled holder keeps its previous content.
            LogUtil.logInfo(TAG, "====>onBindViewHolder: di is null");
            return;
        }
        rankHolder.coverImage.setVisibility(View.GONE);
        rankHolder.layout.setVisibility(View.VISIBLE);
        int widthByVisibleCols = ScreenUtils.getWidthByVisibleCols(context, 2);
        ViewGroup.LayoutParams layoutParams = rankHolder.layout.getLayoutParams();
        layoutParams.width = widthByVisibleCols;
        // The cast truncates. At a width of 840 px the card is 840 by 400, since 840 / 2.1 = 400.
        layoutParams.height = (int) (((float) widthByVisibleCols) / 2.1f);
        rankHolder.layout.setLayoutParams(layoutParams);
        RelativeLayout relativeLayout = rankHolder.layout.findViewById(R.id.radio_rank_score_layout);
        ViewGroup.LayoutParams layoutParams2 = relativeLayout.getLayoutParams();
        if (layoutParams2 instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) layoutParams2;
            // Measured from the card height just set, not the width: 400 * 0.82 = 328 px.
            layoutParams3.topMargin = Math.round(((float) layoutParams.height) * 0.82f);
            relativeLayout.setLayoutParams(layoutParams3);
        }
        TextView textView = rankHolder.layout.findViewById(R.id.music_rank_play_num_txt);
        // A null score clears the count instead of leaving the previous item's number.
        if (displayItem.getScore() != null) {
            textView.setText(NumberUtils.formatPlayTimes(AppEnvironment.appContext, displayItem.getScore()));
        } else {
            textView.setText(null);
        }
        // Song names go to the even slots; the odd (singer) slots stay empty
        String[] rankTexts = {"", "", "", "", "", ""};
        // A null description leaves all six texts empty.
        if (displayItem.getDesc() != null) {
            try {
                // Expects a JSON object with a chartContentList array whose entries each carry a
                // songName string.
                JSONArray chartContentList = new JSONObject(displayItem.getDesc()).getJSONArray("chartContentList");
                for (int i = 0; i < chartContentList.length(); i++) {
                    JSONObject chartEntry = chartContentList.getJSONObject(i);
                    int slot = i * 2;
                    // A fourth entry would need slot 6, past the end of the array, so at most
                    // three names show.
                    if (slot < rankTexts.length) {
                        rankTexts[slot] = chartEntry.getString("songName");
                    }
                }
            } catch (JSONException unused) {
                LogUtil.logInfo(TAG, "JSONObject exception");
            }
        }
        ((TextView) rankHolder.layout.findViewById(R.id.music_rank_first_song_name_txt)).setText(rankTexts[0]);
        ((TextView) rankHolder.layout.findViewById(R.id.music_rank_first_singer_name_txt)).setText(rankTexts[1]);
        ((TextView) rankHolder.layout.findViewById(R.id.music_rank_second_song_name_txt)).setText(rankTexts[2]);
        ((TextView) rankHolder.layout.findViewById(R.id.music_rank_second_singer_name_txt)).setText(rankTexts[3]);
        ((TextView) rankHolder.layout.findViewById(R.id.music_rank_third_song_name_txt)).setText(rankTexts[4]);
        ((TextView) rankHolder.layout.findViewById(R.id.music_rank_third_singer_name_txt)).setText(rankTexts[5]);
        ImageView imageView = rankHolder.layout.findViewById(R.id.music_rank_img);
        ViewGroup.LayoutParams layoutParams4 = imageView.getLayoutParams();
        // The poster is a square whose side is the card's height, 400 by 400 in the example above.
        layoutParams4.width = layoutParams.height;
        layoutParams4.height = layoutParams.height;
        imageView.setLayoutParams(layoutParams4);
        // With no poster URL the image view shows img_bg_music.
        if (displayItem.getPosterUrl() != null) {
            LogUtil.logTrace(TAG, displayItem.getPosterUrl());
            String posterUrl = displayItem.getPosterUrl();
            if (posterUrl != null) {
                com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> requestOptions = new com.bumptech.glide.request.RequestOptions();
                requestOptions.centerCrop().placeholder(R.drawable.img_bg_music).error(R.drawable.img_bg_music).fallback(R.drawable.img_bg_music);
                com.bumptech.glide.Glide.with(imageView.getContext()).load(posterUrl).apply(requestOptions).into(imageView);
            }
        } else {
            // Clearing first cancels an earlier request for this recycled view, so it cannot
            // replace the default image.
            com.bumptech.glide.Glide.with(imageView.getContext()).clear(imageView);
            imageView.setImageResource(R.drawable.img_bg_music);
        }
    }

    public class RankHolder extends MusicViewHolder {
        public FocusedRoundCornerRelativeLayout layout;

        public RankHolder(View view, RankListUnusedStub unused) {
            super(view);
            layout = view.findViewById(R.id.music_rank_layout);
        }
    }
}
