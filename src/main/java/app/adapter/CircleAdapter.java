/*
 * Leanback presenter for circular poster tiles. Each bind sizes a square CircleImageView from a
 * corrected padding and a six-column width, loads the poster with Glide and centres the title
 * below the circle. The context captured in onCreateViewHolder is reused by every bind. A click
 * opens the item through VodHelper and then posts, on the default EventBus, a MessageEvent of type
 * 1 that carries the clicked view.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.blur.BizItemViewUtils;
import app.blur.FontCache;
import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.blur.VodHelper;
import com.bumptech.glide.Glide;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.data.entity.MessageEvent;
import com.huawei.belnevex.launcher.view.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class CircleAdapter extends Presenter {
    public static final String TAG = "wa";

    /**
     * Set by onCreateViewHolder and read by every bind and click, so it must be set before any
     * bind.
     */
    public Context context;

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.circle_style_view, parent, false);
        context = parent.getContext();
        view.setFocusable(false);
        return new CircleViewHolder(view);
    }

    /**
     * Looks up the circle image and title views once per inflated view.
     */
    private class CircleViewHolder extends Presenter.ViewHolder {
        public CircleImageView circleImage;  // 圆形图片控件
        public TextView titleView;  // title标题控件

        public CircleViewHolder(View itemView) {
            super(itemView);
            circleImage = itemView.findViewById(R.id.di_circle_image);
            titleView = itemView.findViewById(R.id.music_circleimg_title_txt);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder holder) {
    }

    /**
     * A wrong holder type is logged and a non-DisplayItem item is skipped silently; both views are
     * made visible on every bind.
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        // 边界判断
        if (!(holder instanceof CircleViewHolder)) {
            LogUtil.logInfo(TAG, "viewHolder is not instance of CircleViewHolder.");
            return;
        }
        CircleViewHolder viewHolder = (CircleViewHolder) holder;
        if (!(item instanceof DisplayItem)) {
            return;
        }
        final DisplayItem di = (DisplayItem) item;

        viewHolder.circleImage.setVisibility(View.VISIBLE);
        viewHolder.titleView.setVisibility(View.VISIBLE);

        // 获取元素padding值
        float originWidth = context.getResources().getDimension(com.huawei.belderel.R.dimen.w_100);
        // The w_100 dimension is rounded and corrected by ScreenUtils before the six-column width
        // is computed. That one value serves as both width and height, so the image is square.
        int paddings = (int) Math.round(originWidth);
        // 修正padding值
        paddings = ScreenUtils.getCorrectionPadding(context, paddings);
        // 获取元素宽度
        int imgWidth = ScreenUtils.getWidthWithPadding(context, 6, paddings);

        if (viewHolder.circleImage.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            // 设置图片宽度与高度
            FrameLayout.LayoutParams cl = (FrameLayout.LayoutParams) viewHolder.circleImage.getLayoutParams();
            cl.width = imgWidth;
            cl.height = imgWidth;
            // 获取图片并显示
            Context imageContext = BizItemViewUtils.resolveContext(context, viewHolder.circleImage);
            // The poster is loaded only when BizItemViewUtils reports the resolved context alive.
            if (BizItemViewUtils.isContextAlive(imageContext)) {
                Glide.with(imageContext).load(di.getPosterUrl()).into(viewHolder.circleImage);
            }
        }

        // 标题
        if (di.getTitle() != null) {
            // The title spans the parent width, centred, 26 px below the circle, with a max width
            // of 90% of the circle. For imgWidth 200, the top margin is 226 and the max width is
            // 180.
            viewHolder.titleView.setText(di.getTitle());
            ViewGroup.LayoutParams lp = viewHolder.titleView.getLayoutParams();
            if (lp instanceof FrameLayout.LayoutParams) {
                lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
                ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER_HORIZONTAL;
                ((FrameLayout.LayoutParams) lp).topMargin = imgWidth + 26;
                // 设置控件宽度
                viewHolder.titleView.setLayoutParams(lp);
                // 设置字体
                Typeface typeface = FontCache.getTypeface(context, "HYQiHei-60S");
                viewHolder.titleView.setTypeface(typeface);
                viewHolder.titleView.setMaxWidth((int) (imgWidth * 0.9f));
            }
        } else {
            // Clearing the text keeps a recycled holder from showing an old title.
            viewHolder.titleView.setText("");
        }

        // 设置view点击事件
        viewHolder.view.setOnClickListener(v -> {
            VodHelper.openDisplayItem(context, di, true, "");
            MessageEvent messageEvent = new MessageEvent
                    .Builder(1)
                    .setView(viewHolder.view)
                    .build();
            // 发送点击事件
            EventBus.getDefault().post(messageEvent);
        });
    }
}
