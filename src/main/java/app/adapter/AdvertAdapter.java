/*
 * Presents a DisplayItem as an advert tile: onCreateViewHolder inflates the tile layout and
 * remembers its context, and onBindViewHolder loads the image, sizes it from the builder's
 * GridItemInfo, lays out an optional title below it and wires the click. Instances come only from
 * AdvertBuilder.build, which copies the builder's size and title flag. Binding relies on context4
 * having been set by an earlier onCreateViewHolder call.
 */
package app.adapter;

import android.widget.ImageView;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.blur.FontCache;
import app.blur.LogUtil;
import app.blur.VodHelper;
import app.common.ui.util.AppEnvironment;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.data.entity.GridItemInfo;
import com.huawei.belnevex.launcher.view.RoundCornerImageView;

/**
 * 广告位的样式
 */
public class AdvertAdapter extends DisplayAdapter {
    public static final String TAG = "B";

    // 大小
    public GridItemInfo itemInfo;

    // 是否显示标题
    public boolean showTitle = true;

    /**
     * Context of the parent view from the most recent onCreateViewHolder; every bind reuses it for
     * drawables, fonts and opening items.
     */
    public Context context4;

    /**
     * Copies both settings; because the builder's boolean starts false, new
     * AdvertBuilder().build() yields showTitle false despite this field's initial true.
     */
    private AdvertAdapter(AdvertBuilder advertBuilder) {
        itemInfo = advertBuilder.itemInfo;
        showTitle = advertBuilder.showTitle;
    }



    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        super.onCreateViewHolder(viewGroup);
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adver_style_view, viewGroup,
                                                                     false);
        v.setFocusable(false);
        context4 = viewGroup.getContext();
        return new AdvertHolder(v);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, Object obj) {
        if (!(obj instanceof DisplayItem)) {
            LogUtil.logInfo(TAG, "====>item is error!!!");
            return;
        }
        if (!(holder instanceof AdvertHolder)) {
            LogUtil.logInfo(TAG, "====>viewholder is not instance of ViewHolder!!!");
            return;
        }
        DisplayItem item = (DisplayItem) obj;
        AdvertHolder mHolder = (AdvertHolder) holder;

        initDrawables(context4);
        loadImageByGlide(mHolder, item);
        RoundCornerImageView image = mHolder.image;

        image.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams pa = image.getLayoutParams();
        // With no itemInfo the image keeps whatever layout params it already has; otherwise width
        // and height come from itemInfo, and params are created if none exist.
        if (itemInfo != null) {
            if (pa == null) {
                pa = new ViewGroup.LayoutParams(itemInfo.getItemWidth(), itemInfo.getItemHeight());
            } else {
                pa.width = itemInfo.getItemWidth();
                pa.height = itemInfo.getItemHeight();
            }
        }
        image.setLayoutParams(pa);
        // A title needs both non-null text and showTitle; otherwise it is made INVISIBLE, so it
        // still keeps its space in the tile.
        if (item.getTitle() != null && showTitle) {
            TextView title = AdvertHolder.getTitleView(mHolder);
            title.setText(item.getTitle());
            title.setTypeface(FontCache.getTypeface(context4, "HYQiHei-60S"));
            if (title.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) title.getLayoutParams();
                titleParams.gravity = Gravity.BOTTOM | Gravity.START;
                // The title is as wide as the image less the view_padding dimension and starts 26
                // px below the image, e.g. a 300 px tall image gives a top margin of 326.
                titleParams.width = pa.width - AppEnvironment.appContext.getResources()
                        .getDimensionPixelSize(com.huawei.belderel.R.dimen.view_padding);
                titleParams.topMargin = image.getLayoutParams().height + 26;
                title.setLayoutParams(titleParams);
            }
            title.setVisibility(View.VISIBLE);
        } else {
            AdvertHolder.getTitleView(mHolder).setVisibility(View.INVISIBLE);
        }

        // Reset on every bind so a recycled view acts on its current item; a set callback takes
        // over from the default VodHelper opening.
        mHolder.view.setOnClickListener(view -> {
            if (callback != null) {
                callback.bind(mHolder, item);
            } else {
                VodHelper.openDisplayItem(context4, item, true, "");
            }
        });
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder holder) {
    }

    /**
     * builder for adapter
     */
    public static class AdvertBuilder {
        public GridItemInfo itemInfo;
        public boolean showTitle;

        public AdvertBuilder() {

        }

        public AdvertAdapter build() {
            return new AdvertAdapter(this);
        }
    }

    private class AdvertHolder extends ImageHolder {
        public TextView titleView;

        public AdvertHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.di_title);
        }

        // 获取标题控件
        public static TextView getTitleView(AdvertHolder holder) {
            return holder.titleView;
        }
    }
}
