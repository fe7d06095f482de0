/*
 * Presents a DisplayItem in the grid tile layout: onCreateViewHolder inflates di_g_style_view and
 * stores the parent's context in the inherited context field, and onBindViewHolder fills image,
 * title and corner tag and sets the click. Items without a ui type are left unbound, with the view
 * id set to -1 and no click listener. Binding needs that context, so onCreateViewHolder must run
 * first; a holder or item of the wrong type is only logged.
 */
package app.adapter;

import android.widget.ImageView;
import android.text.TextUtils;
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
import app.log.Helpers;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.CornerTag;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;

/**
 * 对应ui_type:di_g_style
 */
public class GridStyleAdapter extends DisplayAdapter {
    public static final String TAG = "Aa";

    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        if ((holder instanceof GridStyleHolder) && (item instanceof DisplayItem)) {
            GridStyleHolder mHolder = (GridStyleHolder) holder;
            DisplayItem di = (DisplayItem) item;
            // A missing ui type marks the cell as inert; returning here skips initDrawables, image
            // loading and every later step.
            if (di.getUiType() == null) {
                mHolder.view.setId(-1);
                mHolder.view.setOnClickListener(null);
                return;
            }
            initDrawables(context);

            mHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            loadImageByGlide(mHolder, di);

            // Hidden first so a recycled view whose previous item had a title does not keep it
            // when this item has none.
            mHolder.title.setVisibility(View.GONE);
            if (di.getTitle() != null) {
                mHolder.title.setText(di.getTitle());
                mHolder.title.setVisibility(View.VISIBLE);
                mHolder.title.setTypeface(FontCache.getTypeface(context, "HYQiHei-60S"));
                Helpers.setTextColorFromRes(context, context.getResources(), R.color.f8f8f8_100_alpha,
                        mHolder.title);
                ViewGroup.LayoutParams params = mHolder.image.getLayoutParams();
                ViewGroup.LayoutParams titleParams = mHolder.title.getLayoutParams();
                // Only FrameLayout params are adjusted; left and bottom margins are zeroed so
                // values from the layout or an earlier bind do not shift the centred title.
                if (titleParams instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams titleLayoutParams = (FrameLayout.LayoutParams) titleParams;
                    titleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    titleLayoutParams.topMargin = Helpers.sumOfFour(params.height, 8, 8, 10);
                    titleLayoutParams.bottomMargin = 0;
                    titleLayoutParams.leftMargin = 0;
                    mHolder.title.setLayoutParams(titleLayoutParams);
                }
            }

            // Also hidden up front; it becomes visible only for a tag with text, a non-zero style
            // and position 1, so every other case ends with no tag shown.
            mHolder.cornerTag.setVisibility(View.GONE);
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
                        // The background comes from the inherited getCornerTagDrawable for this
                        // style, and applyCornerTagMargins places the tag for position 1.
                        mHolder.cornerTag.setBackground(getCornerTagDrawable(tagStyle, context));

                        ViewGroup.LayoutParams params = mHolder.cornerTag.getLayoutParams();
                        if (params instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
                            applyCornerTagMargins(tagPosition, layoutParams);
                            mHolder.cornerTag.setLayoutParams(layoutParams);
                        }
                        mHolder.cornerTag.setText(tagText);
                        mHolder.cornerTag.setVisibility(View.VISIBLE);
                    }
                } else {
                    LogUtil.logTrace(TAG, "====>setCornerTag: text is empty or style is no cornerTag.");
                }
            }

            // Reset on every bind so the recycled view acts on this item; a set callback receives
            // holder and item instead of the default VodHelper opening.
            mHolder.view.setOnClickListener(view -> {
                if (callback != null) {
                    callback.bind(mHolder, di);
                } else {
                    VodHelper.openDisplayItem(context, di, true, "");
                }
            });
        } else {
            LogUtil.logInfo(TAG, "error params.");
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder holder) {
    }

    /**
     * Reports the same layout that onCreateViewHolder inflates, so the two must be changed
     * together.
     */
    @Override
    public int getLayoutId() {
        return R.layout.di_g_style_view;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        super.onCreateViewHolder(viewGroup);

        LogUtil.logInfo(TAG, "====>onCreateViewHolder");
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.di_g_style_view, viewGroup, false);
        v.setFocusable(false);
        // Clickable but not focusable, so the view takes the click listener set during binding
        // without becoming a focus target itself.
        v.setClickable(true);
        context = viewGroup.getContext();
        return new GridStyleHolder(v);
    }

    public class GridStyleHolder extends ImageHolder {
        public TextView title;
        public TextView cornerTag;

        public GridStyleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.di_title);
            cornerTag = itemView.findViewById(R.id.di_corner_tag);
        }

    }
}
