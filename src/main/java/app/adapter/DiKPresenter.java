/*
 * Presents DisplayItem rows in the k layout, placing the title, score and shadow over the bottom
 * edge of the poster image with margins computed from the image's layout size. onCreateViewHolder
 * inflates the layout and keeps the parent's context. onBindViewHolder then uses that context for
 * drawables, fonts and dp conversion, so creation must come first. Binding stops early for items
 * without a UI type. Otherwise it loads the image and lays out the title, shadow, optional score
 * and optional right-top corner tag. It then installs a click listener that chooses its action
 * from the item's target.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.widget.Presenter;

import app.blur.DensityUtils;
import app.blur.FontCache;
import app.blur.LogUtil;
import app.blur.ToastHelper;
import app.blur.VodHelper;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.CornerTag;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;

import app.log.Helpers;

/**
 * 显示 k 样式的 DisplayItem
 */
public class DiKPresenter extends DisplayAdapter {
    public static final String TAG = "Ea";

    /**
     * Hides DisplayAdapter's context field. The click handler below reads the base field through
     * super.context instead.
     */
    public Context context;

    /**
     * Holds the title, score, shadow and corner-tag views, found by id in the k layout, next to
     * the image held by ImageHolder.
     */
    private class DiKViewHolder extends ImageHolder {
        private TextView titleView;
        private TextView scoreView;

        private ImageView shadowView;

        private ImageView getShadowView() {
            return shadowView;
        }

        private TextView cornerTagView;

        public DiKViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.di_title);
            scoreView = view.findViewById(R.id.di_score);
            shadowView = view.findViewById(R.id.di_shadow);
            cornerTagView = view.findViewById(R.id.di_corner_tag);
        }
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        super.onCreateViewHolder(parent);
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.di_k_style_view, parent, false);
        rootView.setFocusable(false);
        context = parent.getContext();
        return new DiKViewHolder(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.di_k_style_view;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, final Object item) {
        if (!(holder instanceof DiKViewHolder) || !(item instanceof DisplayItem)) {
            LogUtil.logInfo(TAG, "error params.");
            return;
        }
        final DiKViewHolder viewHolder = (DiKViewHolder) holder;
        final DisplayItem di = (DisplayItem) item;

        initDrawables(context);
        if (null == di.getUiType()) {
            // Clearing the id and the click listener stops a recycled view from acting on the item
            // it showed before. The other child views keep their earlier content.
            viewHolder.view.setId(-1);
            viewHolder.view.setOnClickListener(null);
            LogUtil.logInfo(TAG, "====>onBindViewHolder: di.ui_type is null");
            return;
        }

        loadImageByGlide(viewHolder, di);
        // All placement below uses the image's layout width and height, so these are expected to
        // be fixed pixel sizes, not MATCH_PARENT or WRAP_CONTENT.
        ViewGroup.LayoutParams layoutParams = viewHolder.image.getLayoutParams();
        int totalHeight = layoutParams.height;
        int width = layoutParams.width;
        // 设置标题样式
        if (null != di.getTitle()) {
            ViewGroup.LayoutParams locInflaterParams = viewHolder.titleView.getLayoutParams();
            if (locInflaterParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) locInflaterParams;
                // Take an image 600 px wide and 340 px high with a 60 px title. The title gets
                // width 400, a 45 px left margin and a top margin of 280, so its bottom meets the
                // image's bottom.
                params.width = width * 2 / 3;
                params.gravity = Gravity.LEFT;
                params.leftMargin = 45;
                params.topMargin = totalHeight - params.height;
                viewHolder.titleView.setLayoutParams(params);
            }
            viewHolder.titleView.setText(di.getTitle());
            viewHolder.titleView.setTypeface(FontCache.getTypeface(context, "HYQiHei-60S"));
            // The text cap is 90% of the image width, which is 540 px for a 600 px image and wider
            // than the 2/3 box set above.
            float maxWidth = width * 0.9F;
            viewHolder.titleView.setMaxWidth((int) maxWidth);
        } else {
            viewHolder.titleView.setText(null);
        }
        ViewGroup.LayoutParams shadowLayout = viewHolder.getShadowView().getLayoutParams();
        if (shadowLayout instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) shadowLayout;
            params.width = width;
            params.gravity = Gravity.LEFT;
            // The shadow spans the image width. It is pushed 8 dp right, and 8 dp below the point
            // where its bottom would meet the image's bottom.
            params.topMargin = totalHeight - params.height + DensityUtils.dip2px(context, 8.0f);
            params.leftMargin = DensityUtils.dip2px(context, 8.0f);
            viewHolder.getShadowView().setLayoutParams(params);
        }
        // 设置分数样式
        if (!TextUtils.isEmpty(di.getScore()) && !"0".equals(di.getScore())) {
            ViewGroup.LayoutParams layoutParams1 = viewHolder.scoreView.getLayoutParams();
            if (layoutParams1 instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams1;
                params.gravity = Gravity.RIGHT;
                params.topMargin = totalHeight - params.height;
                params.rightMargin = 32;
                viewHolder.scoreView.setLayoutParams(params);
            }
            viewHolder.scoreView.setText(di.getScore());
            viewHolder.scoreView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.scoreView.setVisibility(View.GONE);
        }
        // The tag is hidden first so a recycled view drops the previous item's tag. It shows again
        // only when the tag has text, a non-zero style and position 1; any other position is
        // logged and the tag stays hidden.
        viewHolder.cornerTagView.setVisibility(View.GONE);
        CornerTag cornerTag = di.getCornerTag();
        if (null != cornerTag) {
            String text = cornerTag.getText();
            int style = cornerTag.getStyle();
            if (!TextUtils.isEmpty(text) && style != 0) {
                int pos = cornerTag.getPos();
                if (pos != 1) {
                    Helpers.logLaE("====>setCornerTag: position is not 1(POSITION_RIGHT_UP), position:", pos, TAG);
                } else {
                    ViewGroup.LayoutParams params = viewHolder.cornerTagView.getLayoutParams();
                    if (params instanceof FrameLayout.LayoutParams) {
                        // applyCornerTagMargins edits these params in place before they are set
                        // back on the view.
                        applyCornerTagMargins(pos, (FrameLayout.LayoutParams) params);
                        viewHolder.cornerTagView.setLayoutParams(params);
                    }
                    viewHolder.cornerTagView.setBackground(getCornerTagDrawable(style, context));
                    viewHolder.cornerTagView.setText(cornerTag.getText());
                    viewHolder.cornerTagView.setVisibility(View.VISIBLE);
                }

            } else {
                LogUtil.logTrace(TAG, "====>setCornerTag: text is empty or style is no cornerTag.");
            }
        }

        // If the target has both a package name and an action, only the UserCenterActivity action
        // is acted on, and it shows a toast. A target lacking either one opens through VodHelper
        // with the base context. A missing target shows the video_not_support toast.
        viewHolder.view.setOnClickListener(v -> {
            if (null != di.getTarget() && null != di.getTarget().getPkgName()
                    && null != di.getTarget().getAction()) {
                new Intent();
                if ("com.huawei.belnevex.launcher.activity.UserCenterActivity"
                        .equals(di.getTarget().getAction())) {
                    ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.funtion_developing, Toast.LENGTH_SHORT);
                }
            } else if (null != di.getTarget()) {
                // 基类的 context
                VodHelper.openDisplayItem(super.context, di, true, "");
            } else {
                ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.video_not_support, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}
