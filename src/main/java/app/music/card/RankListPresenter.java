/*
 * Renders a chart card for music rank lists, extending MusicCardPresenter. The bind runs the
 * parent bind for the click handling, hides the base cover and shows the rank layout. It sizes
 * that layout from a two-column width, and fills a play count and up to three song and artist
 * pairs parsed from the item's JSON description. A square cover is then loaded through
 * Helpers.loadInto, or the view is cleared back to img_bg_music when there is no poster URL.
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

import app.blur.BizItemViewUtils;
import app.blur.LogUtil;
import app.blur.NumberUtils;
import app.blur.ScreenUtils;
import app.common.ui.util.AppEnvironment;
import app.log.Helpers;

import com.bumptech.glide.request.RequestOptions;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.view.FocusedRoundCornerRelativeLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankListPresenter extends MusicCardPresenter {

    public static final String TAG = "q";

    /**
     * Set from each new holder's parent and used to compute the card width and to resolve the
     * Glide context.
     */
    public Context rankContext;

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view =
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.di_music_rank_list_view, viewGroup, false);
        view.setFocusable(false);
        rankContext = viewGroup.getContext();
        return new RankViewHolder(view, null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.di_music_rank_list_view;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object object) {
        super.onBindViewHolder(viewHolder, object);
        if (viewHolder instanceof RankViewHolder) {
            RankViewHolder rankViewHolder = (RankViewHolder) viewHolder;

            DisplayItem di = null;
            if (object instanceof DisplayItem) {
                di = (DisplayItem) object;
            }
            if (di == null) {
                return;
            }

            rankViewHolder.coverImage.setVisibility(View.GONE);
            rankViewHolder.rankLayout.setVisibility(View.VISIBLE);
            // The card spans the width of one column when two are visible, with a 1.8 aspect
            // ratio: a width of 900 gives a height of 500.
            int N2 = ScreenUtils.getWidthByVisibleCols(rankContext, 2);
            ViewGroup.LayoutParams paramsImage = rankViewHolder.rankLayout.getLayoutParams();
            paramsImage.width = N2;
            paramsImage.height = Math.round(N2 / 1.8f);
            rankViewHolder.rankLayout.setLayoutParams(paramsImage);

            RelativeLayout rlScore =rankViewHolder.rankLayout.findViewById(R.id.music_rank_score_layout);
            if (rlScore.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams scoreLayoutParam =
                        (RelativeLayout.LayoutParams) rlScore.getLayoutParams();
                // Places the score row at 85% of the card height, for example 425 for a 500 pixel
                // card.
                scoreLayoutParam.topMargin = Math.round(paramsImage.height * 0.85f);
                rlScore.setLayoutParams(scoreLayoutParam);
            }

            TextView playNumTextView = rankViewHolder.rankLayout
                    .findViewById(R.id.music_rank_play_num_txt);
            // With a null score the play count text is cleared.
            if (di.getScore() != null) {
                // The formatted count comes from NumberUtils.formatPlayTimes using the application
                // context.
                playNumTextView.setText(NumberUtils.formatPlayTimes(AppEnvironment.appContext, di.getScore()));
            } else {
                playNumTextView.setText(null);
            }

            // Six slots hold song name and artist for three entries. Unfilled slots stay empty
            // strings, so a missing or short list blanks the remaining text views.
            String[] songOtherInfos = new String[]{"", "","","","",""};
            if (di.getDesc() != null) {
                try {
                    JSONObject jsonObject = new JSONObject(di.getDesc());
                    JSONArray jsonArray = jsonObject.getJSONArray("chartContentList");
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject songObject = jsonArray.getJSONObject(i);
                        // Entry i fills slots 2i and 2i+1: i = 0, 1 and 2 fill slots 0 to 5, and
                        // from i = 3 on, index + 1 is 7 or more, so later entries are ignored.
                        int index = i * 2;
                        if (songObject != null && (index + 1) < songOtherInfos.length) {
                            songOtherInfos[index] = songObject.getString("songName");
                            songOtherInfos[index + 1] = songObject.getString("artistName");
                        }
                    }
                } catch (JSONException e) {
                    // A missing key or bad JSON stops the parsing. Entries filled before the
                    // failure are kept, and the rest stay empty.
                    LogUtil.logInfo(TAG, "JSONObject exception");
                }
            }
            ((TextView) (rankViewHolder.rankLayout
                    .findViewById(R.id.music_rank_first_song_name_txt))).setText(songOtherInfos[0]);
            ((TextView) (rankViewHolder.rankLayout
                    .findViewById(R.id.music_rank_first_singer_name_txt))).setText(songOtherInfos[1]);
            ((TextView) (rankViewHolder.rankLayout
                    .findViewById(R.id.music_rank_second_song_name_txt))).setText(songOtherInfos[2]);
            ((TextView) (rankViewHolder.rankLayout
                    .findViewById(R.id.music_rank_second_singer_name_txt))).setText(songOtherInfos[3]);
            ((TextView) (rankViewHolder.rankLayout
                    .findViewById(R.id.music_rank_third_song_name_txt))).setText(songOtherInfos[4]);
            ((TextView) (rankViewHolder.rankLayout
                    .findViewById(R.id.music_rank_third_singer_name_txt))).setText(songOtherInfos[5]);

            ImageView imageCover = rankViewHolder.rankLayout.findViewById(R.id.music_rank_img);
            ViewGroup.LayoutParams layoutParams = imageCover.getLayoutParams();
            // The cover is a square whose side equals the card height, so it fills the card's full
            // height.
            layoutParams.width = imageCover.getLayoutParams().height = paramsImage.height;
            imageCover.setLayoutParams(layoutParams);

            if (di.getPosterUrl() != null) {
                LogUtil.logTrace(TAG, di.getPosterUrl());
                String posterUrl = di.getPosterUrl();
                ImageView imageView = imageCover;
                if (posterUrl != null) {
                    // Fresh options are used for each bind, so the rank cover does not share the
                    // parent's requestOptions.
                    com.bumptech.glide.request.BaseRequestOptions<RequestOptions> options = new RequestOptions();
                    options.centerCrop()
                            .placeholder(R.drawable.img_bg_music)
                            .error(R.drawable.img_bg_music)
                            .fallback(R.drawable.img_bg_music);
                    Context ctx = BizItemViewUtils.resolveContext(rankContext, imageView);
                    if (BizItemViewUtils.isContextAlive(ctx)) {
                        Helpers.loadInto(ctx, posterUrl, options, imageView);
                    }
                }
            } else {
                // Clearing the pending request keeps a recycled card from receiving another item's
                // cover.
                com.bumptech.glide.Glide.with(imageCover.getContext()).clear(imageCover);
                imageCover.setImageResource(R.drawable.img_bg_music);
            }
        }
    }

    /**
     * Adds the rank layout to the base holder; the second constructor parameter is not read.
     */
    public class RankViewHolder extends MusicViewHolder {
        public FocusedRoundCornerRelativeLayout rankLayout;

        public RankViewHolder(View itemView, Placeholder placeholder) {
            super(itemView);
            this.rankLayout = itemView.findViewById(R.id.music_rank_layout);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

}
