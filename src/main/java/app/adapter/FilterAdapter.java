/*
 * Leanback presenter for filter tiles that show only a title in a bordered text view. Each bind
 * derives the tile width from the corrected w_100 padding and the screen width, sets the height to
 * width / 2.32 and writes the title. Every click only shows the function-in-development toast. The
 * context is taken from the parent in onCreateViewHolder and read by each bind.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.leanback.widget.Presenter;

import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.blur.ToastHelper;
import app.log.Helpers;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.view.FocusedWithBorderTextView;

public class FilterAdapter extends Presenter {
    public static final String TAG = "ya";

    public Context context;

    @Override
    // 创建自定义的ViewHolder
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.di_filter_view, parent, false);
        view.setFocusable(false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder holder) {
    }

    /**
     * A wrong holder type is logged and a non-DisplayItem item returns silently, so neither view
     * is touched.
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        // 边界判断
        if (!(holder instanceof FilterViewHolder)) {
            LogUtil.logInfo(TAG, "viewHolder is not instance of FilterViewHolder.");
            return;
        }
        FilterViewHolder viewHolder = (FilterViewHolder) holder;
        if (!(item instanceof DisplayItem)) {
            return;
        }
        final DisplayItem di = (DisplayItem) item;

        // 获取元素宽度
        int paddings = ScreenUtils.getW100CorrectionPadding(context);
        // The width comes from Helpers.divideDiff over the padding, the constant 2, the
        // ratio-based screen width and 8. The height truncates width / 2.32, so a 300 px width
        // gives 129 px (300 / 2.32 ≈ 129.3).
        int imgWidth = Helpers.divideDiff(paddings, 2,
                ScreenUtils.getScreenWidthByRatio(context), 8);

        if (viewHolder.filterText.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            // 设置控件宽度与高度
            FrameLayout.LayoutParams cl = (FrameLayout.LayoutParams) viewHolder.filterText.getLayoutParams();
            cl.width = imgWidth;
            cl.height = (int) (imgWidth / 2.32f);
            viewHolder.filterText.setLayoutParams(cl);
        }

        // 文字标题
        viewHolder.filterText.setVisibility(View.VISIBLE);
        viewHolder.filterText.setText(di.getTitle());

        // 设置view点击事件
        viewHolder.view.setOnClickListener(v ->
                ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.funtion_developing, Toast.LENGTH_SHORT));
    }

    /**
     * Holds the single text view, looked up once per inflated view.
     */
    private class FilterViewHolder extends Presenter.ViewHolder {
        public FocusedWithBorderTextView filterText;

        public FilterViewHolder(View itemView) {
            super(itemView);
            filterText = itemView.findViewById(R.id.ftv_filter_txt);
        }
    }
}
