/*
 * Presents a sport-games entry. onCreateViewHolder inflates its layout and stores the parent's
 * context in the inherited context field. onBindViewHolder shows a fixed default icon and a fixed
 * title string for the bound DisplayItem. A click goes to the inherited callback when one is set,
 * and otherwise opens the item through VodHelper.
 */
package app.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.blur.FontCache;
import app.blur.LogUtil;
import app.blur.VodHelper;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;

/**
 * description 用来特殊显示赛事的Presenter
 */
public class SportGamesPresenter extends DisplayAdapter {
    public static final String TAG = "D";

    /**
     * Adds the tv_sport_title view to the image held by ImageHolder.
     */
    private class SportGamesViewHolder extends DisplayAdapter.ImageHolder {
        private TextView titleView;

        public SportGamesViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_sport_title);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        super.onCreateViewHolder(parent);
        // No context field is declared here, so this sets DisplayAdapter's own field, which
        // TextFocusListener also reads.
        context = parent.getContext();
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_sport_games_style_view, parent, false);
        rootView.setFocusable(false);
        return new SportGamesViewHolder(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.all_sport_games_style_view;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, final Object data) {
        if (!(data instanceof DisplayItem)) {
            LogUtil.logInfo(TAG, "item cast error!");
            return;
        }
        if (!(holder instanceof SportGamesViewHolder)) {
            LogUtil.logInfo(TAG, "viewHolder cast error!");
            return;
        }
        final DisplayItem item = (DisplayItem) data;
        final SportGamesViewHolder viewHolder = (SportGamesViewHolder) holder;
        initDrawables(context);
        // The item is changed in place before loadImageByGlide reads it: its poster URL is cleared
        // and its poster resource is set to the default sport icon. The item keeps these values
        // after the bind.
        item.setPosterUrl("");
        item.setPosterResId(R.drawable.all_sport_default_icon);
        loadImageByGlide(viewHolder, item);
        // The title text always comes from the all_sport_info string, and the item's own title
        // only decides whether it is set. If the params are not FrameLayout params, both the
        // layout and the text are skipped.
        if (null != item.getTitle()) {
            ViewGroup.LayoutParams locInflaterParams = viewHolder.titleView.getLayoutParams();
            if (!(locInflaterParams instanceof FrameLayout.LayoutParams)) {
                LogUtil.logInfo(TAG, "cast error");
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) locInflaterParams;
                params.gravity = Gravity.CENTER;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                viewHolder.titleView.setLayoutParams(params);
                viewHolder.titleView.setText(context.getString(com.huawei.belderel.R.string.all_sport_info));
                viewHolder.titleView.setTypeface(FontCache.getTypeface(context, "HYQiHei-60S"));
            }
        }

        viewHolder.view.setOnClickListener(view -> {
            if (null != callback) {
                callback.bind(viewHolder, item);
            } else {
                // Without a callback, the item opens with the view's own context rather than the
                // stored one.
                VodHelper.openDisplayItem(viewHolder.view.getContext(), item, true, "");
            }
        });
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        LogUtil.logWarning(TAG, "onUnbindViewHolder");
    }
}
