/*
 * Binds display items to style cards: creates a non-focusable card holder with title, score and
 * corner-tag text views, then on each bind loads the image, places and fills the texts and sets a
 * click listener. Title and score positions are worked out from the image view's layout params.
 * Holder parts that a bind does not use are cleared or hidden, so a recycled holder shows nothing
 * from its previous item. A click goes to the callback when one is set, otherwise to VodHelper.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * CardProvider for displaying content cards.
 */
public class StyleCardProvider extends DisplayAdapter {
    public static final String TAG = "z";

    /**
     * Define view holder for StyleCard item.
     */
    public class StyleViewHolder extends ImageHolder {
        /**
         * Text view for card title.
         */
        public TextView titleText;

        /**
         * Text view for card score.
         */
        public TextView scoreText;

        /**
         * text view for corner mark text.
         */
        public TextView cornerTagText;

        /**
         * Instantiates a new Style view holder.
         *
         * @param view Root view of holder.
         */
        public StyleViewHolder(View view) {
            super(view);
            // The three text views are looked up once and reused by every bind; each must exist in
            // di_a_style_view, because bind calls them without a null check.
            titleText = view.findViewById(R.id.di_title);
            scoreText = view.findViewById(R.id.di_score);
            cornerTagText = view.findViewById(R.id.di_corner_tag);
        }
    }

    @Override
    public androidx.leanback.widget.Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        super.onCreateViewHolder(parent);
        View cardView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.di_a_style_view, parent, false);
        cardView.setFocusable(false);
        // Bind and the click listener read this shared field, so it holds the context of the
        // parent from the latest onCreateViewHolder call.
        context = parent.getContext();
        return new StyleViewHolder(cardView);
    }

    @Override
    public int getLayoutId() {
        // Returns the same layout that onCreateViewHolder inflates.
        return R.layout.di_a_style_view;
    }

    @Override
    public void onBindViewHolder(androidx.leanback.widget.Presenter.ViewHolder viewHolder, final Object item) {
        // A wrong holder or item type is logged and skipped, leaving the recycled views unchanged.
        if (!(viewHolder instanceof StyleViewHolder)) {
            LogUtil.logInfo(TAG, "====>onBindViewHolder: viewHolder is not instanceof Vh.");
            return;
        }
        if (!(item instanceof DisplayItem)) {
            LogUtil.logInfo(TAG, "====>onBindViewHolder: item is not instanceof DisplayItem.");
            return;
        }
        final StyleViewHolder vh = (StyleViewHolder) viewHolder;
        final DisplayItem di = (DisplayItem) item;

        // Drawables are initialised before getCornerTagDrawable is asked for a corner-tag
        // background below.
        initDrawables(context);
        DisplayItem.UiType uiType = di.getUiType();
        // An item with no UI type clears the root's id and returns before the image, texts and
        // click listener are set. A recycled holder's previous listener is dropped.
        if (uiType == null) {
            vh.view.setId(View.NO_ID);
            vh.view.setOnClickListener(null);
            LogUtil.logInfo(TAG, "====>onBindViewHolder: di.ui_type is null");
            return;
        }
        loadImageByGlide(vh, di);

        if (di.getTitle() != null) {
            // Title and score positions are derived from vh.image's layout params, so those params
            // must already hold the card's image width and height.
            ViewGroup.LayoutParams picParams = vh.image.getLayoutParams();
            ViewGroup.LayoutParams params = vh.titleText.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
                frameParams.gravity = Gravity.START | Gravity.BOTTOM;
                frameParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                // The top margin comes from Helpers.sumOfFour over the image height and the values
                // 8, 8 and 10; the bottom margin is fixed at 8.
                frameParams.topMargin = Helpers
                        .sumOfFour(picParams.height, 8, 8, 10);
                frameParams.bottomMargin = 8;
                vh.titleText.setLayoutParams(frameParams);
            }

            vh.titleText.setText(di.getTitle());
            vh.titleText.setTypeface(FontCache.getTypeface(context, "HYQiHei-60S"));
            // Max width is 90% of the image width, truncated: a 300 px image gives 270 px.
            vh.titleText.setMaxWidth((int) (picParams.width * 0.9F));
        } else {
            // Clearing the text stops a recycled holder from showing the previous title; the
            // title's layout params are left as last set.
            vh.titleText.setText(null);
        }

        // A null, empty or "0" score hides the score view.
        vh.scoreText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(di.getScore()) && !"0".equals(di.getScore())) {
            int combinedHeight = vh.image.getLayoutParams().height;
            ViewGroup.LayoutParams params = vh.scoreText.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
                frameParams.gravity = Gravity.RIGHT;
                // The score sits right-aligned, 40 px from the edge, with its top at image height
                // minus its own height plus 16. An image of 200 and a score of 40 give 176; a
                // WRAP_CONTENT height (-2) gives 218.
                frameParams.topMargin = combinedHeight - frameParams.height + 8 + 8;
                frameParams.rightMargin = 40;
                vh.scoreText.setLayoutParams(frameParams);
            }
            vh.scoreText.setText(di.getScore());
            vh.scoreText.setVisibility(View.VISIBLE);
        }

        // Hidden first, so the tag shows only for non-empty text, a non-zero style and position 1.
        vh.cornerTagText.setVisibility(View.GONE);
        CornerTag cornerTag = di.getCornerTag();
        if (cornerTag != null) {
            final String text = cornerTag.getText();
            final int style = cornerTag.getStyle();
            if (TextUtils.isEmpty(text) || style == 0) {
                LogUtil.logTrace(TAG, "====>setCornerTag: text is empty or style is no cornerTag.");
            } else {
                int position = cornerTag.getPos();
                switch (position) {
                    case 1:
                        ViewGroup.LayoutParams cornerTagParams = vh.cornerTagText.getLayoutParams();
                        if (cornerTagParams instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) cornerTagParams;
                            // Margins and the style-based background are set on the params before
                            // they are reapplied to the view.
                            applyCornerTagMargins(position, frameParams);
                            vh.cornerTagText.setBackground(getCornerTagDrawable(style, context));
                            vh.cornerTagText.setLayoutParams(frameParams);
                        }
                        vh.cornerTagText.setText(text);
                        vh.cornerTagText.setVisibility(View.VISIBLE);
                        break;
                    default:
                        // Any other position is logged and the tag stays hidden.
                        Helpers.logLaE("====>setCornerTag: position is not 1(POSITION_RIGHT_UP), position:",
                                position, TAG);
                        break;
                }
            }
        }

        // Every bind sets a new listener that captures this holder and item. With a callback set,
        // the callback gets both; otherwise the item is opened through VodHelper with true and an
        // empty string.
        vh.view.setOnClickListener(view -> {
            if (callback != null) {
                callback.bind(vh, di);
            } else {
                VodHelper.openDisplayItem(context, di, true, "");
            }
        });
    }

    @Override
    public void onUnbindViewHolder(androidx.leanback.widget.Presenter.ViewHolder viewHolder) {
    }
}
