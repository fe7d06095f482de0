/*
 * RecyclerView adapter for VodInfo cards: every card is sized from the screen width and shows a
 * title, an optional score tag, an optional colored corner tag taken from the first non-null
 * picture tag, and a vertical poster loaded through Glide. Tapping a card wraps its VodInfo in a
 * VodNew, puts it in an Intent for InfoRecyclerActivity and posts that Intent to the default
 * EventBus. The inner holder reaches the list and context through the static getters.
 */
package app.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.blur.VodHelper;
import app.common.ui.util.AppEnvironment;
import app.log.Helpers;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.InfoRecyclerActivity;
import com.huawei.belnevex.launcher.data.entity.CornerTag;
import com.huawei.belnevex.launcher.data.entity.v2.PictureVolume;
import com.huawei.belnevex.launcher.data.entity.v2.VerticalPosterVolume;
import com.huawei.belnevex.launcher.data.entity.v2.VodInfo;
import com.huawei.belnevex.launcher.data.entity.v2.VodNew;
import com.huawei.belnevex.launcher.view.BackGroundDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;

public class VodEpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public static final String TAG = "Ea";

    /**
     * Both sizes are fixed once in the constructor and applied to every card's container.
     */
    public int itemWidth = 0;
    public int itemHeight = 0;

    public Context context;
    public List<VodInfo> vodList;

    public VodEpisodeAdapter(Context context, List<VodInfo> vodList)  {
        // A null context or list is rejected with IllegalArgumentException, so vodList is never
        // null afterwards.
        if (context != null && vodList != null)  {
            this.context = context;
            this.vodList = vodList;
            int wVal100 = ScreenUtils.getW100CorrectionPadding(AppEnvironment.appContext);
            itemWidth = ScreenUtils.getWidthWithPadding(
                    AppEnvironment.appContext, 5, wVal100);
            // Height keeps a 0.72 width-to-height ratio: a width of 288 gives 288 / 0.72 = 400,
            // truncated to an int.
            itemHeight = (int) (itemWidth / 0.72);
        } else  {
            throw new IllegalArgumentException("params invalid");
        }

    }

    public static List<VodInfo> getVodList(VodEpisodeAdapter adapter)  {
        return adapter.vodList;
    }

    public static Context getContext(VodEpisodeAdapter adapter)  {
        return adapter.context;
    }
    
    @Override
    public int  getItemCount()  {
        return vodList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)  {
        // Holders of other types are skipped with a log line.
        if (!(holder instanceof EpisodeViewHolder))  {
            LogUtil.logInfo(TAG, "params invalid");
 
            return;
        }
        EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) holder;
        // This bound check guards every vodList.get(position) below, including the poster lookup.
        if (position < 0 || position >= vodList.size())  {
            LogUtil.logInfo(TAG, "position invalid");
            return;
        }

        // When the layout has no container view, findViewById gave null and the card keeps its
        // inflated size.
        if (episodeViewHolder.container != null)  {
            ViewGroup.LayoutParams layoutParams = episodeViewHolder.container.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            episodeViewHolder.container.setLayoutParams(layoutParams);
        }

        episodeViewHolder.title.setText(vodList.get(position).getVodName());
        if (position >= 0 && position < vodList.size())  {
            // Score is shown only when non-empty; otherwise the tag is hidden.
            if (!TextUtils.isEmpty(vodList.get(position).getScore()))  {
                episodeViewHolder.bottomTag.setVisibility(View.VISIBLE);
                episodeViewHolder.bottomTag.setText(vodList.get(position).getScore());
            } else  {
                episodeViewHolder.bottomTag.setVisibility(View.GONE);
            }
            // The top tag starts hidden on each bind, so a recycled holder only shows it when the
            // checks below succeed.
            episodeViewHolder.topTag.setVisibility(View.GONE);

            // Picks the first non-null tag of the picture's tag list; a missing picture or tag
            // list gives an empty Optional.
            Optional<CornerTag> cornerTagOpt = Optional.of(vodList.get(position)).map(VodInfo::getPicture)
                    .map(PictureVolume::getTags).flatMap(tags -> tags.stream().filter(Objects::nonNull).findFirst());
            if (!cornerTagOpt.isPresent())  {
                LogUtil.logInfo(TAG, "no corner tag to be displayed");
            } else if (cornerTagOpt.get().getPos() != 1)  {
                LogUtil.logDebug(TAG, "position invalid");
            } else  {
                String tagColor = cornerTagOpt.get().getColor();
                String tagText = cornerTagOpt.get().getText();
                // Empty text, empty color, or text equal to the none_chinese string resource
                // leaves the tag hidden.
                if (TextUtils.isEmpty(tagText) || TextUtils.isEmpty(tagColor) ||
                        TextUtils.equals(AppEnvironment.appContext.getString(com.huawei.belderel.R.string.none_chinese), tagText))  {
                    LogUtil.logDebug(TAG, "text or color invalid");
                } else  {
                    episodeViewHolder.topTag.setText(tagText);
                    try  {
                        Drawable drawable = episodeViewHolder.topTag.getBackground();
                        if (drawable != null)  {
                            // The color is stored without '#', e.g. 'FF8800' becomes '#FF8800'; a
                            // value parseColor rejects throws IllegalArgumentException, caught
                            // below, and the tag stays hidden.
                            int color = Color.parseColor("#" + tagColor);
                            drawable.setColorFilter(color, PorterDuff.Mode.SRC);
                            // Visibility is set only here, so a tag without a background drawable
                            // stays hidden even though its text was set.
                            episodeViewHolder.topTag.setVisibility(View.VISIBLE);
                        }
                    }catch (IllegalArgumentException e)  {
                        LogUtil.logInfo(TAG, "color invalid");
                    }
                }
            }
        } else  {
            LogUtil.logInfo(TAG, "index invalid");
        }

        // marquee enable
        episodeViewHolder.title.setSelected(true);
        // One BackGroundDrawable serves as placeholder, error and fallback image, so a card shows
        // it while the poster loads or if loading fails.
        final BaseRequestOptions<RequestOptions> options = new RequestOptions();
        BackGroundDrawable backGroundDrawable = new BackGroundDrawable(context, null);
        options.placeholder(backGroundDrawable).error(backGroundDrawable)
                .fallback(backGroundDrawable);
        // Takes the first URL of the first vertical poster; if the picture, poster list or URL
        // list is missing or empty, an empty string is used.
        String poster = Optional.ofNullable(vodList.get(position)).map(VodInfo::getPicture).map(PictureVolume::getVerticalPoster)
                .flatMap(list -> list.stream().findFirst()).map(VerticalPosterVolume::getUrl)
                .flatMap(list -> list.stream().findFirst()).orElse("");
        Helpers.loadRequestFor(context, poster, options).into(episodeViewHolder.poster);
    }

    public class EpisodeViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public ImageView poster;
        public TextView title;
        public TextView bottomTag;
        public TextView topTag;
        public FrameLayout container;

        public EpisodeViewHolder(View itemView, VodPlaceholder placeholder)  {
            super(itemView);
            poster = itemView.findViewById(R.id.episode_poster);
            title = itemView.findViewById(R.id.episode_title);
            TextView bottomStartTag = itemView.findViewById(R.id.episode_tag_start_bottom);
            container = itemView.findViewById(R.id.episodeRecommSample);
            bottomTag = itemView.findViewById(R.id.episode_tag_end_bottom);
            topTag = itemView.findViewById(R.id.episode_tag_end_top);

            // Each card's root view handles its own click through the holder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)  {
            VodHelper.registerListener();
            // An empty list ends the click before the position is read.
            if (getVodList(VodEpisodeAdapter.this).isEmpty())  {
                LogUtil.logInfo(TAG, "mEpisodeRecommSingles is empty");
                return;
            }
            int position = getBindingAdapterPosition();
            // NO_POSITION occurs when the holder is no longer bound; positions past the end can
            // occur if the list shrank after binding.
            if (position == RecyclerView.NO_POSITION || getVodList(VodEpisodeAdapter.this).size() <= position)  {
                LogUtil.logInfo(TAG, "adapterPosition is invalid");
                return;
            }
            Optional<VodInfo> vodInfoOpt = Optional.ofNullable(getVodList(VodEpisodeAdapter.this).get(position));
            if (!vodInfoOpt.isPresent())  {
                LogUtil.logInfo(TAG, "vodInfo is null");
                return;
            }
            // The selected VodInfo is sent as a one-element list inside a VodNew under the
            // 'vodnew' extra, with 'hasSentToHd' set to false.
            VodNew vodNew = new VodNew();
            List<VodInfo> vodInfoList = new ArrayList<>(10);
            vodInfoList.add(vodInfoOpt.get());
            vodNew.setVodInfo(vodInfoList);
            Intent intent = new Intent(getContext(VodEpisodeAdapter.this), InfoRecyclerActivity.class);
            intent.putExtra("vodnew", vodNew);
            intent.putExtra("hasSentToHd", false);
            // The Intent is posted to the default EventBus instead of being started here, so a
            // subscriber of Intent events decides how it is launched.
            EventBus.getDefault().post(intent);
            EpisodeAdapter.setClickLock(false);
        }
    }
  
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)  {
        if (parent == null)  {
            throw new IllegalArgumentException("parent is null.");
        }
 
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.relative_episode_recomm_sample,
                parent, false);
        return new EpisodeViewHolder(itemView, null);
    }
}
