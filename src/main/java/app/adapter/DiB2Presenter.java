/*
 * Presents DisplayItem rows in the b2 layout. onCreateViewHolder inflates the layout, keeps the
 * parent's context and wraps the root in a DiB2ViewHolder, and onBindViewHolder fills that holder
 * from one DisplayItem. Binding reads the context stored at creation, so a holder must be created
 * before any bind. The image goes through the inherited loadImageByGlide and the title is centred
 * across the full width. A click goes to the inherited callback when one is set, and shows a toast
 * otherwise.
 */
package app.adapter;

import android.widget.ImageView;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.widget.Presenter;

import app.blur.FontCache;
import app.blur.LogUtil;
import app.blur.ToastHelper;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;

/**
 * 显示 b2 样式的 DisplayItem
 */
public class DiB2Presenter extends DisplayAdapter {
    public static final String TAG = "F";

    /**
     * Hides the same-named context field of DisplayAdapter, so code that reaches this presenter
     * through a DisplayAdapter reference reads the base field instead. It holds the context of the
     * last parent a holder was created for.
     */
    public Context context;

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        super.onCreateViewHolder(parent);
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.di_b2_style_view, parent, false);
        rootView.setFocusable(false);
        context = parent.getContext();
        return new DiB2ViewHolder(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.di_b2_style_view;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, final Object data) {
        // If the holder or the data has the wrong type, the call is logged and the bind is
        // dropped, so the view keeps whatever it showed before.
        if (!(holder instanceof DiB2ViewHolder)) {
            LogUtil.logInfo(TAG, "====>viewHolder is error!!!");
            return;
        }
        if (!(data instanceof DisplayItem)) {
            LogUtil.logInfo(TAG, "====>item is error!!!");
            return;
        }
        final DisplayItem item = (DisplayItem) data;
        final DiB2ViewHolder viewHolder = (DiB2ViewHolder) holder;

        initDrawables(context);
        viewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        loadImageByGlide(viewHolder, item);
        // A null title blanks the text and leaves the title's layout params as an earlier bind set
        // them.
        if (null == item.getTitle()) {
            LogUtil.logInfo(TAG, "title is null");
            viewHolder.titleView.setText("");
        } else {
            ViewGroup.LayoutParams layoutParams = viewHolder.titleView.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                params.gravity = Gravity.CENTER;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                viewHolder.titleView.setLayoutParams(params);
            }
            viewHolder.titleView.setText(item.getTitle());
            viewHolder.titleView.setTypeface(FontCache.getTypeface(context, "HYQiHei-60S"));
            ViewGroup.LayoutParams layoutParams1 = viewHolder.view.getLayoutParams();
            // The cap is 90% of the root view's layout width, so a width of 400 px gives 360.
            // MATCH_PARENT and WRAP_CONTENT are negative constants, so the cap is a pixel width
            // only when that width is fixed.
            float maxWidth = layoutParams1.width * 0.9F;
            viewHolder.titleView.setMaxWidth((int) maxWidth);
        }

        // The listener is replaced on every bind, so a recycled view always acts on the item bound
        // last.
        viewHolder.view.setOnClickListener(view -> {
            if (null != callback) {
                callback.bind(viewHolder, item);
            } else {
                ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.funtion_developing, Toast.LENGTH_SHORT);
            }
        });
    }

    private class DiB2ViewHolder extends ImageHolder {
        private TextView titleView;

        public DiB2ViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.di_title);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }
}
