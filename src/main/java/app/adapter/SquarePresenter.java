/*
 * Binds square image cards with a title placed below the image. A click either goes to the
 * inherited callback, or opens the item and posts a MessageEvent on the default EventBus.
 * onCreateViewHolder stores the parent's context in context6, which each bind and click reads, so
 * creation must come before binding.
 */
package app.adapter;

import android.widget.ImageView;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.blur.FontCache;
import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.blur.VodHelper;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.data.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class SquarePresenter extends DisplayAdapter {
    public static final String TAG = "Za";

    /**
     * All holders share this field, and each onCreateViewHolder call overwrites it.
     */
    public Context context6;

    @Override
    public final androidx.leanback.widget.Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        super.onCreateViewHolder(parent);

        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.squre_style_view, parent, false);
        contentView.setFocusable(false);

        context6 = parent.getContext();
        return new SquareViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(androidx.leanback.widget.Presenter.ViewHolder viewHolder, Object item) {

        if (!(viewHolder instanceof SquareViewHolder)) {
            LogUtil.logInfo(TAG, "====>viewHolder is error!!!");
            return;
        }

        if (!(item instanceof DisplayItem)) {
            LogUtil.logInfo(TAG, "====>item is error!!!");
            return;
        }

        SquareViewHolder holder = (SquareViewHolder) viewHolder;
        DisplayItem data = (DisplayItem) item;

        // 加载图片
        initDrawables(context6);
        loadImageByGlide(holder, data);

        // The image side comes from the rounded w_100 dimension, corrected by ScreenUtils and
        // passed with 6 to getWidthWithPadding. The same value is used for both width and height.
        int p1 = Math.round(context6.getResources().getDimension(com.huawei.belderel.R.dimen.w_100)); //边距大小
        int paddingW100 = ScreenUtils.getCorrectionPadding(context6, p1);
        int imageSize = ScreenUtils.getWidthWithPadding(context6, 6, paddingW100);
        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).width = imageSize;
            ((FrameLayout.LayoutParams) lp).height = imageSize;
            holder.image.setLayoutParams(lp);
        }

        if (data.getTitle() != null) {
            ViewGroup.LayoutParams layoutParams = holder.titleView.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                // -1 is MATCH_PARENT; a top margin of imageSize plus 26 pixels places the title
                // below the square image.
                layoutParams.width = -1;
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.LEFT;
                ((FrameLayout.LayoutParams) layoutParams).topMargin = imageSize + 26;
                holder.titleView.setLayoutParams((FrameLayout.LayoutParams) layoutParams);
                holder.titleView.setText(data.getTitle());

                Typeface custom_font = FontCache.getTypeface(context6, "HYQiHei-60S");
                holder.titleView.setTypeface(custom_font);

                //调整标题显示的maxwide
                int maxWidth = (int) ((float) imageSize * 0.9f);
                holder.titleView.setMaxWidth(maxWidth);
            }
        } else {
            // A null title clears the text, so a recycled card does not show the previous one.
            holder.titleView.setText(null);
        }
        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);

        // set view click listener
        holder.view.setOnClickListener(view -> {
            if (callback != null) {
                callback.bind(holder, data);
            } else {
                // Without a callback, the item is opened and then a MessageEvent built with 1 and
                // this card's view is posted.
                VodHelper.openDisplayItem(context6, data, true, "");
                MessageEvent messageEvent = new MessageEvent.Builder(1)
                        .setView(holder.view)
                        .build();
                EventBus.getDefault().post(messageEvent);
            }
        });
    }

    /**
     * Nothing is released on unbind; the next bind sets the title and click listener again.
     */
    @Override
    public void onUnbindViewHolder(androidx.leanback.widget.Presenter.ViewHolder viewHolder) {
    }

    /**
     * Adds the title view to the views held by ImageHolder.
     */
    private class SquareViewHolder extends ImageHolder {

        public TextView titleView;

        public SquareViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.di_title);
        }
    }

}
