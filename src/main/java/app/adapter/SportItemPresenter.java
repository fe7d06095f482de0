/*
 * Binds a sports live card with a fixed background image, an optional top-right corner tag, a
 * title, a state label chosen from the channel's live status and a cover poster loaded through
 * Glide. onCreateViewHolder inflates the card and records the parent's context in the inherited
 * context field, which every later bind and click reads. Each bind first resets the corner tag,
 * title and state views, so recycled holders do not keep earlier content. A click goes to the
 * inherited callback when one is set; otherwise it opens the item through VodHelper.
 */
package app.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.blur.FontCache;
import app.blur.LogUtil;
import app.blur.PageContentHelper;
import app.blur.TimeUtils;
import app.blur.VodHelper;
import app.log.Helpers;

import com.bumptech.glide.request.RequestOptions;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.CornerTag;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.data.entity.LiveChannel;
import com.huawei.belnevex.launcher.view.DelayMarqueeTextView;

/**
 * 体育直播卡片
 */
public class SportItemPresenter extends DisplayAdapter {
    public static final String TAG = "Xa";

    @Override
    public int getLayoutId() {
        // Same layout that onCreateViewHolder inflates directly.
        return R.layout.di_sport_style_content;
    }

    @Override
    public androidx.leanback.widget.Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The holder returned by super is discarded; this presenter returns its own
        // SportViewHolder.
        super.onCreateViewHolder(parent);
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.di_sport_style_content, parent, false);
        // The card root is made non-focusable here.
        view.setFocusable(false);
        context = parent.getContext();
        return new SportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(androidx.leanback.widget.Presenter.ViewHolder viewHolder, Object item) {
        if (!(viewHolder instanceof SportViewHolder)) {
            LogUtil.logInfo(TAG, "cast viewHolder error");
            return;
        }
        SportViewHolder holder = (SportViewHolder) viewHolder;
        if (!(item instanceof DisplayItem)) {
            LogUtil.logInfo(TAG, "cast item error");
            return;
        }
        DisplayItem displayItem = (DisplayItem) item;

        // 加载背景图
        initDrawables(context);
        // The poster URL and resource id are overwritten on the DisplayItem object itself before
        // the inherited image loading runs. The loader is therefore given the sport background
        // resource in place of the item's poster.
        displayItem.setPosterUrl("");
        displayItem.setPosterResId(R.drawable.sport_item_bg);
        loadImageByGlide(holder, displayItem);

        // 角标的展示
        CornerTag cornerTag = displayItem.getCornerTag();
        // Hidden first so a recycled card does not keep a previous tag. It is shown again only
        // when the text is non-empty, the style is non-zero, the position is 1 and the view has
        // FrameLayout params.
        holder.cornerTagView.setVisibility(View.GONE);
        if (cornerTag != null) {
            String text = cornerTag.getText();
            int style = cornerTag.getStyle();
            if (TextUtils.isEmpty(text) || style == 0) {
                LogUtil.logDebug(TAG, "setCornerTag: text is empty or style is no cornerTag.");
            } else {
                int position = cornerTag.getPos();
                if (position != 1) {
                    Helpers.logWithValue("setCornerTag: position is not 1(POSITION_RIGHT_UP), position:",
                            position, TAG);
                } else {
                    //设置右上角标
                    ViewGroup.LayoutParams params = holder.cornerTagView.getLayoutParams();
                    if (params instanceof FrameLayout.LayoutParams) {
                        FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) params;
                        applyCornerTagMargins(position, llp);
                        holder.cornerTagView.setBackground(getCornerTagDrawable(style, context));
                        // Vertical padding is zeroed while the existing horizontal padding is
                        // kept.
                        holder.cornerTagView.setPadding(holder.cornerTagView.getPaddingLeft(), 0,
                                holder.cornerTagView.getPaddingRight(), 0);
                        holder.cornerTagView.setLayoutParams(llp);
                        holder.cornerTagView.setText(text);
                        holder.cornerTagView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // 标题的展示
        String title = displayItem.getDesc();
        // Cleared first so recycled cards drop the old title. A non-empty description is shown
        // only when the title's params are FrameLayout params.
        holder.titleView.setText("");
        if (!TextUtils.isEmpty(title)) {
            ViewGroup.LayoutParams plp = holder.titleView.getLayoutParams();
            if (plp instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) plp;
                holder.titleView.setLayoutParams(lp);
                holder.titleView.setText(title);
                Typeface custom_font = FontCache.getTypeface(context, "HYQiHei-60S");
                holder.titleView.setTypeface(custom_font);
                // 调整标题显示的maxwide
                if (holder.cornerTagView != null) {
                    // The max width depends on the corner tag's visibility set above, so the tag
                    // must be resolved before the title.
                    int w = PageContentHelper.getSportTitleMaxWidth(context, holder.cornerTagView.getVisibility());
                    holder.titleView.setMaxWidth(w);
                }
            }
        }

        // 点击事件的跳转
        if (holder.view != null) {
            holder.view.setOnClickListener(v -> {
                // callback is read at click time, so a callback set after binding still applies.
                if (callback != null) {
                    callback.bind(holder, displayItem);
                } else {
                    VodHelper.openDisplayItem(context, displayItem, true,
                            "");
                }
            });
        }

        // 直播状态的更新
        LiveChannel liveChannel = displayItem.getLiveChannel();
        // With no live channel, the state views are hidden and the live poster is cleared before
        // the method returns.
        if (liveChannel == null) {
            LogUtil.logInfo(TAG, "liveChannel is error");
            holder.liveStateView.setVisibility(View.GONE);
            holder.liveTimeLayout.setVisibility(View.GONE);
            // Clearing through Glide cancels any pending poster request before the drawable is
            // removed, so a late load cannot refill it.
            com.bumptech.glide.Glide.with(context).clear(holder.posterView);
            holder.posterView.setImageDrawable(null);
            return;
        }
        int liveStatus = liveChannel.getLiveStatus();
        // The time layout is hidden in every branch. Statuses 2, 1 and 3 each set the state
        // label's text, color and typeface, and any other status hides the label.
        switch (liveStatus) {
            case 2: //直播中
                // 直播状态信息
                holder.liveStateView.setVisibility(View.VISIBLE);
                holder.liveStateView.setText(com.huawei.belderel.R.string.sport_live_state);
                // setTextSize with a bare number is in sp, so 10sp here and 12sp for the start
                // time.
                holder.liveStateView.setTextSize(10);
                Typeface typeface = FontCache.getTypeface(context, "HYQiHei-60S");
                holder.liveStateView.setTypeface(typeface);
                holder.liveStateView.setTextColor(context.getColor(R.color.color_FFFF6969));

                // 时间信息
                holder.liveTimeLayout.setVisibility(View.GONE);
                break;
            case 1:  //未开始 -- 显示直播时间
                // 直播状态信息
                holder.liveStateView.setVisibility(View.VISIBLE);
                holder.liveStateView.setTextColor(context.getColor(R.color.white_60alpha));
                holder.liveStateView.setText("");

                // 时间信息
                holder.liveTimeLayout.setVisibility(View.GONE);
                // Text, size and typeface are set only when both formatted parts are non-empty.
                // Otherwise the text stays empty and only the color above changes.
                String time = liveChannel.getStartTime();
                String timeC = TimeUtils.formatTimeHHmm(time);
                String dateTime = TimeUtils.formatDateTime(context, time);

                StringBuilder sb = new StringBuilder(16);
                if (!TextUtils.isEmpty(dateTime) && !TextUtils.isEmpty(timeC)) {
                    // The label reads dateTime, then a space, then timeC, both formatted from the
                    // same start time string.
                    Helpers.appendThreeStrings(sb, dateTime, " ", timeC);

                    //设置未开始试用的Typeface
                    holder.liveStateView.setTextSize(12);
                    Typeface live_typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                    holder.liveStateView.setTypeface(live_typeface);
                    holder.liveStateView.setTextColor(context.getColor(R.color.white));
                    holder.liveStateView.setText(sb.toString());
                }
                break;
            case 3://结束
                // 直播状态信息
                holder.liveStateView.setVisibility(View.VISIBLE);
                holder.liveStateView.setText(com.huawei.belderel.R.string.sport_finish_state);
                holder.liveStateView.setTextSize(10);
                Typeface live_typeface = FontCache.getTypeface(context, "HYQiHei-60S");
                holder.liveStateView.setTypeface(live_typeface);
                holder.liveStateView.setTextColor(context.getColor(R.color.white_60alpha));

                // 时间信息
                holder.liveTimeLayout.setVisibility(View.GONE);
                break;
            default:
                holder.liveStateView.setVisibility(View.GONE);
                holder.liveTimeLayout.setVisibility(View.GONE);
                break;
        }

        // 贴图的展示
        String cover = displayItem.getLivePosterUrl();
        // Placeholder, error and fallback all use the same default icon, so a loading, failed or
        // missing cover shows it, center-cropped.
        com.bumptech.glide.request.BaseRequestOptions<RequestOptions> simparams = new RequestOptions();
        simparams.centerCrop().placeholder(R.drawable.live_video_default_icon)
                .error(R.drawable.live_video_default_icon)
                .fallback(R.drawable.live_video_default_icon);
        // The background is cleared before the cover is loaded into the poster view.
        holder.posterView.setBackground(null);
        Helpers.loadRequestFor(context, cover, simparams).into(holder.posterView);
    }

    @Override
    public void onUnbindViewHolder(androidx.leanback.widget.Presenter.ViewHolder viewHolder) {
        // Only logs; the card's views keep their state until the next bind resets them.
        LogUtil.logWarning(TAG, "onUnbindViewHolder");
    }

    /**
     * Non-static inner holder that looks up the state, title, corner tag, time layout and poster
     * views once at creation; the root view comes from ImageHolder.
     */
    private class SportViewHolder extends ImageHolder {
        public TextView liveStateView;
        public DelayMarqueeTextView titleView;
        public LinearLayout liveTimeLayout;
        public TextView cornerTagView;
        public ImageView posterView;

        public SportViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.sport_title);
            cornerTagView = view.findViewById(R.id.di_corner_tag);
            liveStateView = view.findViewById(R.id.tv_sport_state);
            liveTimeLayout = view.findViewById(R.id.ll_sport_time);
            posterView = view.findViewById(R.id.center_img);
        }
    }
}
