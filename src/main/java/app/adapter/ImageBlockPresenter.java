/*
 * Presents an image block as a full-width row whose background is the block's image. bindBlock
 * runs the base grid binding and clears any Glide load still pending for the same row view. It
 * then loads the block URL into an ImageTarget that sets the drawable as the view's background, or
 * uses album_bg when the URL is empty. It also sizes the row to the screen width by w_640 with
 * fixed margins and pads the inner grid. createBlockViewHolder sets the context that every bind
 * reads.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.leanback.widget.HorizontalGridView;

import app.blur.BizItemViewUtils;
import app.blur.LogUtil;
import app.blur.ScreenUtils;

import com.bumptech.glide.request.transition.Transition;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.Block;

public class ImageBlockPresenter extends GridBlockPresenter {
    public static final String TAG = "ja";
    public Context context;
    /**
     * Weak keys let a discarded row view be collected along with its entry; each view maps to the
     * target of its latest load only.
     */
    private final java.util.WeakHashMap<View, ImageTarget> pendingTargets = new java.util.WeakHashMap<>();

    /**
     * Glide target for a single row view; Integer.MIN_VALUE for both sizes is Glide's
     * SIZE_ORIGINAL, so the image loads at its own dimensions.
     */
    private static class ImageTarget extends com.bumptech.glide.request.target.CustomTarget {
        public static final String TAG = "a";
        public View targetView;

        public ImageTarget(View targetView, PlaceholderType placeholderType) {
            super(Integer.MIN_VALUE, Integer.MIN_VALUE);
            this.targetView = targetView;
        }

        /**
         * Nothing is undone on clear, so the last background stays on the view.
         */
        @Override
        public void onLoadCleared(Drawable drawable) {
        }

        @Override
        public void onResourceReady(Object resource, Transition transition) {
            // The cast relies on load(String), which by default produces a Drawable.
            Drawable d = (Drawable) resource;
            if (d == null) {
                LogUtil.logInfo(TAG, "drawable is null.");
                return;
            }

            // getCurrent returns the drawable a state-based drawable is showing now; for a plain
            // drawable it returns the drawable itself.
            Drawable curDrawable = d.getCurrent();
            if (targetView != null) {
                targetView.setBackground(curDrawable);
            } else {
                LogUtil.logInfo(TAG, "mTargetView must not be null.");
            }
        }
    }

    public ImageBlockPresenter() {
        // Cards in this block are rendered by StyleCardProvider, assigned to the inherited
        // itemPresenter.
        itemPresenter = new StyleCardProvider();
    }

    @SuppressLint("ResourceType")
    @Override
    public void bindBlock(BlockHolder holder, Object item) {
        // The base grid binding runs first, and the image and sizing below are applied on top of
        // it.
        super.bindBlock(holder, item);
        if (item instanceof Block) {
            if (holder instanceof GridBlockHolder) {
                GridBlockPresenter.GridBlockHolder gridBlockHolder = (GridBlockPresenter.GridBlockHolder) holder;
                Block block = (Block) item;
                String url = block.getUrl();

                LinearLayout.LayoutParams layoutParams = null;
                // Removing the old target before the new put keeps at most one target per view.
                // Clearing the old request stops a slower earlier image from overwriting the new
                // background.
                ImageTarget previousTarget = pendingTargets.remove(gridBlockHolder.view);
                if (previousTarget != null && BizItemViewUtils.isContextAlive(context)) {
                    com.bumptech.glide.Glide.with(context).clear(previousTarget);
                }
                // With a URL but a context that is no longer alive, nothing is loaded and the old
                // background stays.
                if (!TextUtils.isEmpty(url)) {
                    if (BizItemViewUtils.isContextAlive(context)) {
                        ImageTarget target = new ImageTarget(gridBlockHolder.view, null);
                        pendingTargets.put(gridBlockHolder.view, target);
                        com.bumptech.glide.Glide.with(context).load(url).into(target);
                    }
                } else {
                    LogUtil.logDebug(TAG, "====>user default pic");
                    gridBlockHolder.view.setBackground(context.getDrawable(R.drawable.album_bg));
                }

                // Existing LinearLayout params are reused when present, and new ones are built
                // otherwise; either way the row gets the full screen width and the w_640 height,
                // so on a 1920-pixel-wide screen it is 1920 wide.
                ViewGroup.LayoutParams params = gridBlockHolder.view.getLayoutParams();
                int screenWidth = ScreenUtils.getScreenMetrics(context).widthPixels;
                int expHeight = context.getResources().getDimensionPixelOffset(com.huawei.belderel.R.dimen.w_640);
                if (params instanceof LinearLayout.LayoutParams) {
                    layoutParams = (LinearLayout.LayoutParams) params;
                    layoutParams.width = screenWidth;
                    layoutParams.height = expHeight;
                }
                if (layoutParams == null) {
                    layoutParams = new LinearLayout.LayoutParams(screenWidth, expHeight);
                }
                layoutParams.bottomMargin = context.getResources().getDimensionPixelOffset(com.huawei.belderel.R.dimen.w_48);
                layoutParams.topMargin = context.getResources().getDimensionPixelOffset(com.huawei.belderel.R.dimen.w_64);
                gridBlockHolder.view.setLayoutParams(layoutParams);

                // The grid gets w_672 padding at the start, w_104 at top and bottom and none at
                // the end; this step is skipped when the layout has no block_content grid.
                int paddingStart = context.getResources().getDimensionPixelOffset(com.huawei.belderel.R.dimen.w_672);
                int paddingTopBottom = context.getResources().getDimensionPixelOffset(com.huawei.belderel.R.dimen.w_104);
                if (null != gridBlockHolder.gridView) {
                    gridBlockHolder.gridView.setPadding(paddingStart, paddingTopBottom, 0, paddingTopBottom);
                }
            }
        }
    }


    @Override
    public BlockHolder createBlockViewHolder(ViewGroup vp) {
        // A null parent fails fast, because the context taken from it is needed by every later
        // bind.
        if (null == vp) {
            throw new IllegalArgumentException("parent is null.");
        }

        context = vp.getContext();
        // hostView is an inherited field, set here to the parent.
        hostView = vp;
        View view = View.inflate(vp.getContext(), R.layout.one_row_base_style_horizontal, null);
        HorizontalGridView horizontalGridView = view.findViewById(R.id.block_content);
        return new GridBlockPresenter.GridBlockHolder(view, horizontalGridView);
    }


}
