/*
 * Presents a DisplayItem as an icon tile with title, score, shadow and corner tag, all positioned
 * relative to the image's layout size. onCreateViewHolder inflates di_i_style_view and stores the
 * parent's context in context5, which onBindViewHolder then uses for drawables, fonts and pixel
 * conversion, so creation must precede binding. Binding rejects a wrong holder or item type with a
 * log, and leaves items without a ui type inert with view id -1 and no click listener. Each
 * optional part is reset per bind, so recycled views never carry an earlier item's title, score or
 * tag.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.blur.DensityUtils;
import app.blur.FontCache;
import app.blur.LogUtil;
import app.blur.VodHelper;
import app.log.Helpers;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.CornerTag;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;

/**
 * 对应ui_type:di_i_style
 */
public class IconStyleAdapter extends DisplayAdapter {
    public static final String TAG = "Ca";

    /**
     * Set only by onCreateViewHolder; null until then.
     */
    public Context context5;

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        super.onCreateViewHolder(viewGroup);
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.di_i_style_view, viewGroup,
                false);
        view.setFocusable(false);
        context5 = viewGroup.getContext();
        return new IconStyleHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        if (!(holder instanceof IconStyleHolder)
                || !(item instanceof DisplayItem)) {
            LogUtil.logInfo(TAG, "error params.");
            return;
        }
        IconStyleHolder iconHolder = (IconStyleHolder) holder;
        DisplayItem di = (DisplayItem) item;

        initDrawables(context5);
        if (di.getUiType() == null) {
            iconHolder.view.setId(-1);
            iconHolder.view.setOnClickListener(null);
            LogUtil.logInfo(TAG, "====>onBindViewHolder: di.ui_type is null");
            return;
        }
        loadImageByGlide(iconHolder, di);

        // The image's layout width and height drive every offset below; they must be fixed pixel
        // sizes, since MATCH_PARENT (-1) or WRAP_CONTENT (-2) would produce negative widths and
        // shifted margins.
        ViewGroup.LayoutParams params = iconHolder.image.getLayoutParams();
        int imageViewHeight = params.height;
        int imageViewWidth = params.width;
        if (di.getTitle() != null) {
            ViewGroup.LayoutParams titleParams = iconHolder.title.getLayoutParams();
            if (titleParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams titleLayoutParams = (FrameLayout.LayoutParams) titleParams;
                // The title takes two thirds of the image width with integer division, e.g. 301 px
                // gives 200 px, and its top margin puts its bottom edge on the image's bottom
                // line.
                titleLayoutParams.width = imageViewWidth * 2 / 3;
                titleLayoutParams.gravity = Gravity.LEFT;
                titleLayoutParams.topMargin = imageViewHeight - titleLayoutParams.height;
                titleLayoutParams.leftMargin = 45;
                iconHolder.title.setLayoutParams(titleLayoutParams);
            }

            iconHolder.title.setText(di.getTitle());
            iconHolder.title.setTypeface(FontCache.getTypeface(context5, "HYQiHei-60S"));
            // Caps the text at 90% of the image width, e.g. (int)(300 * 0.9F) = 270.
            iconHolder.title.setMaxWidth((int) (imageViewWidth * 0.9F));
        } else {
            // Cleared rather than hidden, since visibility is forced to VISIBLE at the end of
            // binding.
            iconHolder.title.setText("");
        }
        ViewGroup.LayoutParams tlp = IconStyleHolder.getShadowView(iconHolder).getLayoutParams();
        if (tlp instanceof FrameLayout.LayoutParams) {
            // Despite the variable name these are the shadow's params: full image width,
            // bottom-aligned like the title but pushed down and right by dip2px(context5, 8.0F).
            FrameLayout.LayoutParams titleLayoutParams = (FrameLayout.LayoutParams) tlp;
            titleLayoutParams.width = imageViewWidth;
            titleLayoutParams.gravity = Gravity.LEFT;
            titleLayoutParams.topMargin = imageViewHeight - titleLayoutParams.height
                    + DensityUtils.dip2px(context5, 8.0F);
            titleLayoutParams.leftMargin = DensityUtils.dip2px(context5, 8.0F);
            IconStyleHolder.getShadowView(iconHolder).setLayoutParams(titleLayoutParams);
        }

        // An empty score or "0" clears the score text.
        if (!TextUtils.isEmpty(di.getScore()) && !"0".equals(di.getScore())) {
            iconHolder.score.setText(di.getScore());
            ViewGroup.LayoutParams spt = iconHolder.score.getLayoutParams();
            if (spt instanceof FrameLayout.LayoutParams) {
                // The score sits at the right, 32 px in, bottom-aligned with the image the same
                // way as the title.
                FrameLayout.LayoutParams scoreLayoutParams = (FrameLayout.LayoutParams) spt;
                scoreLayoutParams.gravity = Gravity.RIGHT;
                scoreLayoutParams.topMargin = imageViewHeight - scoreLayoutParams.height;
                scoreLayoutParams.rightMargin = 32;
                iconHolder.score.setLayoutParams(scoreLayoutParams);
            }
        } else {
            iconHolder.score.setText("");
        }

        // 角标相关的处理
        iconHolder.cornerTag.setVisibility(View.GONE);
        // The tag was hidden just above; it is shown only for non-empty text, a non-zero style and
        // position 1, and stays hidden otherwise.
        CornerTag cornerTag = di.getCornerTag();
        if (cornerTag != null) {
            String tagText = cornerTag.getText();
            int tagStyle = cornerTag.getStyle();
            if (!TextUtils.isEmpty(tagText) && tagStyle != 0) {
                int tagPosition = cornerTag.getPos();
                // 当前只支持右上角(1)这种形式
                if (tagPosition != 1) {
                    Helpers.logWithValue("====>setCornerTag: position is not 1(POSITION_RIGHT_UP), position:",
                            tagPosition, TAG);
                } else {
                    // Drawable and margins come from the inherited getCornerTagDrawable and
                    // applyCornerTagMargins.
                    iconHolder.cornerTag.setBackground(getCornerTagDrawable(tagStyle, context5));

                    ViewGroup.LayoutParams layoutParams = iconHolder.cornerTag.getLayoutParams();
                    if (layoutParams instanceof FrameLayout.LayoutParams) {
                        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) layoutParams;
                        applyCornerTagMargins(tagPosition, flp);
                        iconHolder.cornerTag.setLayoutParams(flp);
                    }
                    iconHolder.cornerTag.setText(tagText);
                    iconHolder.cornerTag.setVisibility(View.VISIBLE);
                }
            } else {
                LogUtil.logTrace(TAG, "====>setCornerTag: text is empty or style is no cornerTag.");
            }
        }
        // Both views are shown unconditionally; an absent title or score is expressed by the empty
        // text set earlier.
        iconHolder.score.setVisibility(View.VISIBLE);
        iconHolder.title.setVisibility(View.VISIBLE);

        // Reset on every bind so a recycled view acts on this item; a set callback receives holder
        // and item in place of the default VodHelper opening.
        iconHolder.view.setOnClickListener(view -> {
            if (callback != null) {
                callback.bind(iconHolder, di);
            } else {
                VodHelper.openDisplayItem(context, di, true, "");
            }
        });
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder holder) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.di_i_style_view;
    }

    /**
     * Holder caching the views found by id in the inflated layout; getShadowView is how binding
     * reaches the shadow.
     */
    private class IconStyleHolder extends ImageHolder {
        public TextView title;
        public TextView score;
        public View shadow; // 阴影
        public TextView cornerTag;

        public IconStyleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.di_title);
            score = itemView.findViewById(R.id.di_score);
            shadow = itemView.findViewById(R.id.di_shadow);
            cornerTag = itemView.findViewById(R.id.di_corner_tag);
        }

        public static View getShadowView(IconStyleHolder holder) {
            return holder.shadow;
        }
    }
}
