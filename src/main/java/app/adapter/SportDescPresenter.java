/*
 * Binds one sport DisplayItem into a card with a title, a corner tag, a status or start-time line
 * and a poster. onCreateViewHolder inflates the card and stores the context that onBindViewHolder
 * later reads, so it must run first. onBindViewHolder works in a fixed order: background poster,
 * corner tag, title width (which depends on whether the tag ended up visible), click handler, then
 * a branch on the live channel's status. Last comes a Glide load of the live poster, which is
 * skipped when the item has no live channel.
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

import androidx.leanback.widget.Presenter;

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
 * <p>
 * 赛事 块  类型A 内容  显示presenter
 * </p>
 */
public class SportDescPresenter extends DisplayAdapter {
    public static final String TAG = "Va";
    @Override
    public int getLayoutId() {
        return R.layout.sport_desc_style_content;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The holder returned by super is discarded. A separate, non-focusable root view is
        // inflated from the same layout that getLayoutId returns.
        super.onCreateViewHolder(parent);

        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_desc_style_content, parent, false);
        rootView.setFocusable(false);
        // Saved for onBindViewHolder and its click and layout callbacks; each created holder
        // overwrites it.
        context = parent.getContext();
        return new SportDescViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder vh, Object objItem) {
        // A wrong holder or item type is logged and the bind is skipped, so the views keep
        // whatever they showed before.
        if (!(vh instanceof SportDescViewHolder)) {
            LogUtil.logInfo(TAG, "cast viewHolder error");
            return;
        }

        SportDescViewHolder viewHolder = (SportDescViewHolder) vh;
        if (!(objItem instanceof DisplayItem)) {
            LogUtil.logInfo(TAG, "cast item error");
            return;
        }

        DisplayItem item = (DisplayItem) objItem;


        initDrawables(context);
        // These setters change the bound DisplayItem object itself, replacing its poster URL and
        // poster resource before loadImageByGlide receives it.
        item.setPosterUrl("");
        item.setPosterResId(R.drawable.sport_item_bg);
        loadImageByGlide(viewHolder, item);
        TextView cornerTagTextView = SportDescViewHolder.getCornerTagView(viewHolder);
        //角标
        CornerTag cornerTag = item.getCornerTag();

        //默认隐藏
        cornerTagTextView.setVisibility(View.GONE);

        // The tag is shown only when all of these hold: a tag exists, its text is non-empty, its
        // style is not 0, its position is 1 and its layout params are FrameLayout params. Every
        // other path leaves it hidden.
        if (cornerTag != null) {
            String cornerText = cornerTag.getText();
            int cornerStyle = cornerTag.getStyle();
            //文本是空的或者是 无上标都进行隐藏
            if (TextUtils.isEmpty(cornerText) || cornerStyle == 0) {
                LogUtil.logDebug(TAG, "setCornerTag: text is empty or style is no cornerTag.");
            } else {
                int cornerPosition = cornerTag.getPos();
                //右上
                if (cornerPosition == 1) {
                    ViewGroup.LayoutParams layoutParams = cornerTagTextView.getLayoutParams();
                    if (layoutParams instanceof FrameLayout.LayoutParams) {
                        FrameLayout.LayoutParams cornerTagParams = (FrameLayout.LayoutParams) layoutParams;
                        //设置layout的margin
                        applyCornerTagMargins(cornerPosition, cornerTagParams);
                        // The background comes from the tag style. Top and bottom padding are
                        // zeroed while left and right padding are kept.
                        cornerTagTextView.setBackground(getCornerTagDrawable(cornerStyle, context));
                        cornerTagTextView.setPadding(cornerTagTextView.getPaddingLeft(), 0,
                                cornerTagTextView.getPaddingRight(), 0);
                        //重新设置位置
                        cornerTagTextView.setLayoutParams(cornerTagParams);
                        cornerTagTextView.setText(cornerText);
                        cornerTagTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Other positions are only logged, and the tag stays hidden.
                    Helpers.logLaE("setCornerTag: position is not 1(POSITION_RIGHT_UP), position:",
                            cornerPosition, TAG);
                }
            }
        }
        // An empty description clears the title view.
        if (!TextUtils.isEmpty(item.getDesc())) {
            TextView titleTextView = viewHolder.titleView;
            titleTextView.setText(item.getDesc());
            titleTextView.setTypeface(FontCache.getTypeface(context, "HYQiHei-60S"));
            if (cornerTagTextView != null) {
                // The max width depends on the corner tag's final visibility, which is why the tag
                // is settled above before the title width is set.
                int maxWidth = PageContentHelper.getSportTitleMaxWidth(context, cornerTagTextView.getVisibility());
                titleTextView.setMaxWidth(maxWidth);
            }
        } else {
            viewHolder.titleView.setText("");
        }

        // The item's title goes into descView, while its description went into titleView above.
        String title = item.getTitle();
        TextView descTextView = SportDescViewHolder.getDescView(viewHolder);
        descTextView.setText(title);

        //反馈点击
        View focusView = viewHolder.view;
        if (focusView != null) {
            // callback is read at click time, not at bind time; with no callback the item is
            // opened directly.
            focusView.setOnClickListener(v -> {
                ItemBinder callback = this.callback;
                if (callback != null) {
                    callback.bind(viewHolder, item);
                } else {
                    VodHelper.openDisplayItem(context, item, true, "");
                }
            });
        }

        LiveChannel sportLiveChannel = item.getLiveChannel();
        // With no live channel, the state and start-time views are hidden and the poster image is
        // cleared.
        if (sportLiveChannel == null) {
            LogUtil.logInfo(TAG, "liveChannel is error");
            viewHolder.stateView.setVisibility(View.GONE);
            viewHolder.startTimeView.setVisibility(View.GONE);
            // Clearing the Glide request stops a load started for an earlier item of this recycled
            // holder from landing here. The early return also skips the live poster load at the
            // end.
            com.bumptech.glide.Glide.with(context).clear(viewHolder.posterView);
            viewHolder.posterView.setImageDrawable(null);
            return;
        }
        // Each case sets the visibility of both the state view and the start-time view, so a
        // recycled card never shows both at once.
        int liveStatus = sportLiveChannel.getLiveStatus();
        switch (liveStatus) {
            //直播中
            case 2:
                //status
                TextView statusView = viewHolder.stateView;
                statusView.setVisibility(View.VISIBLE);
                viewHolder.startTimeView.setVisibility(View.GONE);
                //set status
                statusView.setText(com.huawei.belderel.R.string.sport_live_state);
                statusView.setTextSize(10.0F);
                statusView.setTypeface(FontCache.getTypeface(context, "HYQiHei-60S"));
                statusView.setTextColor(context.getColor(R.color.color_FFFF6969));
                break;
            // 未开始
            case 1:
                statusView = viewHolder.stateView;
                // Status 1 hides the state view and shows the start-time view even when the time
                // text cannot be built.
                statusView.setVisibility(View.GONE);
                //Starttime
                TextView startTimeView = viewHolder.startTimeView;
                startTimeView.setVisibility(View.VISIBLE);
                // The same start-time string is formatted twice through TimeUtils, once into a
                // time part and once into a date part.
                String utcTime = sportLiveChannel.getStartTime();
                String timeHH = TimeUtils.formatTimeHHmm(utcTime);
                String dataMD = TimeUtils.formatDateTime(context, utcTime);
                StringBuilder startTimeText = new StringBuilder(16);
                // If either formatted part is empty, the start-time view is still shown but its
                // text is cleared.
                if (!TextUtils.isEmpty(dataMD) && !TextUtils.isEmpty(timeHH)) {
                    // The text is the date part, a space, then the time part.
                    Helpers.appendThreeStrings(startTimeText, dataMD, " ", timeHH);
                    startTimeView.setTextSize(12.0F);
                    startTimeView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    startTimeView.setTextColor(context.getColor(R.color.white));
                    startTimeView.setText(startTimeText.toString());
                    ViewGroup.LayoutParams layoutParams = startTimeView.getLayoutParams();
                    if (layoutParams instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                        // Only this branch sets the start-time view's bottom margin; the other
                        // branches leave its layout params unchanged.
                        params.bottomMargin = context.getResources().
                                getDimensionPixelOffset(com.huawei.belderel.R.dimen.sport_start_time_bottom_margin);
                        startTimeView.setLayoutParams(params);
                    }
                } else {
                    startTimeView.setText("");
                }
                break;
            //已结束
            case 3:
                statusView = viewHolder.stateView;
                statusView.setVisibility(View.VISIBLE);
                viewHolder.startTimeView.setVisibility(View.GONE);
                statusView.setTextSize(10.0F);
                statusView.setTypeface(FontCache.getTypeface(context, "HYQiHei-60S"));
                statusView.setText(com.huawei.belderel.R.string.sport_finish_state);
                statusView.setTextColor(context.getColor(R.color.white_60alpha));
                break;
            default:
                TextView stateTextView = viewHolder.stateView;
                stateTextView.setVisibility(View.GONE);
                viewHolder.startTimeView.setVisibility(View.GONE);
                TextView itemDescTextView = SportDescViewHolder.getDescView(viewHolder);
                // 等待recetview 布局完成，再移动desc 的topMargin
                itemDescTextView.post(() -> {
                    // Heights are read inside the posted runnable, after layout, because views
                    // that have not been measured report a height of zero.
                    int descViewHeight = itemDescTextView.getHeight();
                    int posterViewHeight = viewHolder.posterView.getHeight();
                    ViewGroup.LayoutParams params = itemDescTextView.getLayoutParams();
                    if (params instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) params;
                        // Centres the description against the poster height: a 200-pixel poster
                        // and a 40-pixel description give a top margin of 80.
                        params2.topMargin = (posterViewHeight - descViewHeight) / 2;
                        itemDescTextView.setLayoutParams(params2);
                    }
                });
                break;
        }

        //add image
        String livePosterUrl = item.getLivePosterUrl();
        // Placeholder, error and fallback are the same default icon, so a poster URL that is
        // loading, fails to load or is null shows that icon; centerCrop fills the poster view.
        com.bumptech.glide.request.BaseRequestOptions<RequestOptions> imageRequestOptions = new RequestOptions();
        imageRequestOptions.centerCrop().placeholder(R.drawable.live_video_default_icon).
                error(R.drawable.live_video_default_icon).fallback(R.drawable.live_video_default_icon);
        viewHolder.posterView.setBackground(null);
        com.bumptech.glide.Glide.with(context).load(livePosterUrl).apply(imageRequestOptions).into(viewHolder.posterView);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder vh) {
        // Only logs; no image request or view state is released when the card is unbound.
        LogUtil.logWarning(TAG, "onUnbindViewHolder");
    }

    /**
     * <p>
     * 内部类，专用赛事 类型一 内容 viewHolder
     * </p>
     */
    private class SportDescViewHolder extends DisplayAdapter.ImageHolder {
        public DelayMarqueeTextView titleView;
        public TextView cornerTagView;
        public TextView stateView;
        public ImageView posterView;
        public TextView descView;
        public TextView startTimeView;

        public SportDescViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.sport_title);
            cornerTagView = view.findViewById(R.id.di_corner_tag);
            stateView = view.findViewById(R.id.tv_sport_state);
            posterView = view.findViewById(R.id.center_img);
            descView = view.findViewById(R.id.tv_sport_desc);
            startTimeView = view.findViewById(R.id.tv_sport_start_time);
        }

        public static TextView getDescView(SportDescViewHolder viewHolder) {
            return viewHolder.descView;
        }

        public static TextView getCornerTagView(SportDescViewHolder viewHolder) {
            return viewHolder.cornerTagView;
        }
    }
}
