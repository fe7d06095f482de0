/*
 * Binds DisplayItem data into list item views as a Leanback Presenter. onCreateViewHolder inflates
 * the layout and captures the Context and a Glide RequestManager. onBindViewHolder then picks one
 * of several visual styles from the item's ui type and places the title, subtitle, score and
 * corner tag with explicit FrameLayout margins. Sizing goes through shared adapter state:
 * applyBlockLayout stores a block's base size in baseWidth and baseHeight, and scaleLayoutParams
 * writes that size, multiplied by the ui type's span, into a view's layout params, so
 * applyBlockLayout must run first. Images load through Glide either at once or, when
 * BizItemViewUtils.styleCacheReady is set, through tasks posted on the view after a delay.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.log.Helpers;
import app.blur.BizItemViewUtils;
import app.blur.FontCache;
import app.blur.SdkUtils;
import app.blur.LogUtil;
import app.blur.TimeUtils;
import app.common.ui.util.AppEnvironment;
import app.home.view.RoundedBitmapTransform;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.Priority;
import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.BaseBlockLayoutInfo;
import com.huawei.belnevex.launcher.data.entity.CornerTag;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.data.entity.LiveChannel;
import com.huawei.belnevex.launcher.view.BackGroundDrawable;
import com.huawei.belnevex.launcher.view.CircleImageView;
import com.huawei.belnevex.launcher.view.ItemTextView;
import com.huawei.belnevex.launcher.view.RoundCornerImageView;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

/**
 * 列表项视图展示
 */
public class DisplayAdapter extends Presenter {
    /**
     * Log tag passed to every LogUtil and Helpers logging call in this adapter.
     */
    public static final String TAG = "O";

    /**
     * 默认图片宽。
     */
    private static final int DEFAULT_IMG_WIDTH = 600;

    /**
     * 默认图片高。
     */
    private static final int DEFAULT_IMG_HEIGHT = 600;

    /**
     * 块布局基准高。
     */
    public int baseHeight = 0;

    /**
     * 块布局基准宽。
     */
    public int baseWidth = 0;

    /**
     * Taken from the parent in onCreateViewHolder and null until then. initDrawables and the
     * corner tag code read this field rather than the holder's own context.
     */
    public Context context;

    /**
     * Glide manager for the hosting Activity. It is only assigned while that Activity is neither
     * destroyed nor finishing, so it can stay null; every direct load checks for null first.
     */
    public RequestManager requestManager;

    /**
     * A single options object shared by all loadPoster calls. Each call applies centerCrop and
     * override to it again, so it always carries the size of the last holder it loaded.
     */
    public RequestOptions imageOptionsBuilder = new RequestOptions();

    /**
     * Binder supplied through setCallback.
     */
    public ItemBinder callback;

    /**
     * Bound to the main looper, so the delayed poster load posted from loadImageByGlide runs on
     * the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created once by initDrawables on the first bind. Any Glide request built before then gets a
     * null placeholder.
     */
    public Drawable placeholderDrawable = null;

    /**
     * After initDrawables this is the same instance as placeholderDrawable.
     */
    public Drawable errorDrawable = null;

    /**
     * After initDrawables this is also the same instance as placeholderDrawable.
     */
    public Drawable fallbackDrawable = null;

    /**
     * Maps a block key such as "page1_block2" to that block's base size. applyBlockLayout changes
     * nothing while this is null.
     */
    public Map<String, BaseBlockLayoutInfo> blockLayouts;

    /**
     * Inner (non-static) class, so an instance needs an enclosing DisplayAdapter.
     */
    public abstract class ItemBinder {
        public abstract void bind(Presenter.ViewHolder vh, DisplayItem item);
    }

    /**
     * Only the most recently inflated root is kept; each onCreateViewHolder overwrites it.
     */
    public View rootView = null;

    /**
     * Subclasses can return another layout. DisplayItemHolder looks up its views by id in whatever
     * this inflates.
     */
    public int getLayoutId() {
        return R.layout.di_base_view;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false, so the view gets layout params from the parent without being
        // added to it; the Leanback row adds it itself.
        rootView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);

        rootView.setFocusable(false);

        // Runs on every holder creation and replaces any touch listener already set on the parent.
        parent.setOnTouchListener(new NoOpTouchListener(this));

        // Overwritten on each holder creation, so it always holds the most recent parent's
        // context.
        context = parent.getContext();
        Presenter.ViewHolder vh = new DisplayItemHolder(rootView);
        // Glide.with throws for a destroyed Activity, so the manager is only created while the
        // Activity is alive. Otherwise the previous manager, or null, stays in place.
        if (vh.view.getContext() instanceof Activity) {
            Activity activity = (Activity) vh.view.getContext();
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                requestManager = com.bumptech.glide.Glide.with(vh.view.getContext());
            }
        }
        return vh;
    }

    /**
     * Nothing is released on unbind. Views keep their images, listeners and layout params until
     * they are bound again, which is why binding resets some of them.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder vh) {
    }

    public void setCallback(ItemBinder callback) {
        this.callback = callback;
    }

    /**
     * Hides only these five views. The title, poster, circle image and news views keep whatever
     * state an earlier bind left.
     */
    public final void hideExtraViews(DisplayItemHolder holder) {
        holder.descView.setVisibility(View.GONE);
        holder.scoreView.setVisibility(View.GONE);
        holder.attrIconView.setVisibility(View.GONE);
        holder.subTitleView.setVisibility(View.GONE);
        holder.textView.setVisibility(View.GONE);
    }

    /**
     * Base holder for the image at di_img. imagePath is written by loadImageByGlide and read later
     * by its delayed load.
     */
    public class ImageHolder extends Presenter.ViewHolder {

        public RoundCornerImageView image;

        public String imagePath;

        public ImageHolder(View itemView) {
            super(itemView);
            // DisplayItemHolder looks up the same di_img id for posterImage, so image and
            // posterImage refer to one view.
            image = itemView.findViewById(R.id.di_img);
        }
    }

    /**
     * 扩展行
     */
    public class DisplayItemHolder extends ImageHolder {

        public ItemTextView textView;

        public TextView titleView;

        public TextView subTitleView;

        public TextView descView;

        public TextView scoreView;

        public TextView itemTypeView;

        public TextView uiTypeNameView;

        public CircleImageView circleImage;

        public TextView attrIconView;

        /**
         * The same view as the inherited image field, because both are found under di_img.
         */
        public RoundCornerImageView posterImage;

        public RelativeLayout parallaxLayout;

        public TextView newsView;
        /**
         * Poster URL of the last bind. loadPoster, loadCircleImage and their delayed tasks read
         * it.
         */
        public String posterUrl;
        public TextView cornerTagView;

        // the title's text size from the layout, in pixels
        public float titleTextSize;

        public DisplayItemHolder(View itemView) {
            super(itemView);
            posterImage = itemView.findViewById(R.id.di_img);
            titleView = itemView.findViewById(R.id.di_title);
            // The presenters built on this holder inflate their own layouts, some with no title.
            titleTextSize = titleView == null ? 0 : titleView.getTextSize();
            textView = itemView.findViewById(R.id.di_text);
            subTitleView = itemView.findViewById(R.id.di_subtitle);
            descView = itemView.findViewById(R.id.di_desc);
            scoreView = itemView.findViewById(R.id.di_score);
            attrIconView = itemView.findViewById(R.id.di_attr_icon);
            itemTypeView = itemView.findViewById(R.id.di_item_type);
            uiTypeNameView = itemView.findViewById(R.id.di_uitype_name);
            circleImage = itemView.findViewById(R.id.di_circle_image);
            newsView = itemView.findViewById(R.id.di_news);
            parallaxLayout = itemView.findViewById(R.id.di_animation_parallax_Layout);
            // view is the ViewHolder's field, which super has already set to itemView.
            cornerTagView = view.findViewById(R.id.di_corner_tag);
        }
    }

    /**
     * Does nothing unless the holder is a DisplayItemHolder and the data is a DisplayItem. An item
     * with no ui type clears the view id to -1 and its click listener, then returns before any
     * style or click listener is applied.
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, Object data) {
        if (holder instanceof DisplayItemHolder && data instanceof DisplayItem) {
            DisplayItemHolder h = (DisplayItemHolder) holder;
            DisplayItem di = (DisplayItem) data;

            if (di.getUiType() != null) {
                h.itemTypeView.setText(di.getUiType().getId());
                h.uiTypeNameView.setText(di.getUiType().getName());
                LogUtil.logWarning(TAG, "onBindViewHolder: The id " + di.getUiType().getId());
            } else {
                h.view.setId(-1);
                h.view.setOnClickListener(null);
                LogUtil.logInfo(TAG, "====>onBindViewHolder: di.uiType is null");
                return;
            }

            // Uses the adapter's context field, so onCreateViewHolder must have run first. Only
            // the first call creates drawables.
            initDrawables(context);

            // Style 7 hides and shrinks the title, and the A and J styles resize it, so a
            // recycled holder starts from the layout's alpha and size.
            h.titleView.setAlpha(1.f);
            h.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, h.titleTextSize);

            // BizItemViewUtils maps the ui type id to a style number. Values 0 to 10 have their
            // own branches, and any other value falls to a plain rectangular item.
            switch (BizItemViewUtils.getBizItemStyle(di.getUiType().getId())) {
                case 0: {
                    bindCommonItem(h, di);

                    // 标题放在图片下方
                    if (di.getTitle() != null) {
                        ViewGroup.LayoutParams imgParams = h.posterImage.getLayoutParams();
                        ViewGroup.LayoutParams params = h.titleView.getLayoutParams();
                        if (params instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) params;
                            flp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                            // Puts the title just under the poster. For example, a poster 397 px
                            // high gives a top margin of 405.
                            flp.topMargin = imgParams.height + 8;
                            flp.bottomMargin = 8;
                            flp.leftMargin = 0;
                            h.titleView.setLayoutParams(flp);
                        }
                    }

                    // 设置分数
                    if (!TextUtils.isEmpty(di.getScore()) && !"0".equals(di.getScore())) {
                        int imgHeight = h.posterImage.getLayoutParams().height;
                        if (imgHeight <= 0) {
                            // Non-positive heights (0 or the MATCH_PARENT and WRAP_CONTENT
                            // constants) are not real pixel sizes, so the h_397 dimension stands
                            // in.
                            imgHeight = h.posterImage.getContext().getResources()
                                    .getDimensionPixelOffset(com.huawei.belderel.R.dimen.h_397);
                        }
                        ViewGroup.LayoutParams params = h.scoreView.getLayoutParams();
                        if (params instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) params;
                            flp.gravity = Gravity.RIGHT;
                            // Puts the score 8 px above the poster's bottom edge. For example, 397
                            // - 40 - 8 gives 349 for a 40 px score view.
                            flp.topMargin = imgHeight - flp.height - 8;
                            flp.rightMargin = 8;
                            h.scoreView.setLayoutParams(flp);
                        }
                        h.scoreView.setText(di.getScore());
                        h.scoreView.setVisibility(View.VISIBLE);
                    }

                    setCornerTag(di.getCornerTag(), h);
                    break;
                }
                case 1:
                    setDisplayAItemStyle(h, di);
                    break;
                case 2: {
                    h.descView.setVisibility(View.GONE);
                    h.scoreView.setVisibility(View.GONE);
                    h.attrIconView.setVisibility(View.GONE);
                    h.titleView.setVisibility(View.GONE);

                    // Style 2 shows its title in newsView instead of titleView, which is hidden.
                    applyBlockLayout(di.getUiType().getName());
                    bindPosterItem(h, di);

                    if (di.getTitle() != null) {
                        h.newsView.setText(di.getTitle());
                        ViewGroup.LayoutParams params = h.newsView.getLayoutParams();
                        if (params instanceof ViewGroup.LayoutParams) {
                            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) params;
                            // Uses the block's base size rather than the poster size scaled by the
                            // ui type span, so on a multi-span item the text matches one base
                            // cell.
                            flp.width = baseWidth;
                            flp.topMargin = baseHeight + 8;
                            h.newsView.setLayoutParams(flp);
                        }
                    }

                    break;
                }
                case 3:
                    h.descView.setVisibility(View.GONE);
                    h.scoreView.setVisibility(View.GONE);
                    h.attrIconView.setVisibility(View.GONE);
                    h.titleView.setText(di.getTitle());

                    // The subtitle text is still set but stays hidden in this style.
                    h.subTitleView.setVisibility(View.GONE);
                    h.subTitleView.setText(di.getSubTitle());

                    // 设置图片海报等参数
                    bindPosterItem(h, di);
                    break;
                case 4: {
                    // Stores the item id in the hidden item type view.
                    h.itemTypeView.setText(di.getId());

                    // 将不必要的view隐藏并设置为默认情况
                    hideExtraViews(h);

                    applyBlockLayout(di.getUiType().getName());

                    ViewGroup.LayoutParams clp = h.circleImage.getLayoutParams();
                    // Style 4 sizes the circle image rather than the poster.
                    scaleLayoutParams(clp, di);
                    if (di.getPosterUrl() != null) {
                        h.posterUrl = di.getPosterUrl();
                        // When the style cache is ready, the placeholder is shown now and
                        // loadCircleImage posts a delayed task. Otherwise the image loads at once
                        // at the circle's scaled size.
                        if (BizItemViewUtils.styleCacheReady) {
                            h.circleImage.setImageDrawable(placeholderDrawable);
                            loadCircleImage(h);
                        } else {
                            RequestOptions builder = new RequestOptions();
                            builder.centerCrop()
                                    .override(clp.width * 1, clp.height * 1)
                                    .placeholder(placeholderDrawable)
                                    .error(errorDrawable)
                                    .fallback(fallbackDrawable);
                            if (requestManager != null) {
                                requestManager.load(h.posterUrl)
                                        .apply(builder)
                                        .into(h.circleImage);
                            }
                        }
                    }

                    // 设置标题(圆形)
                    if (di.getTitle() != null) {
                        h.titleView.setText(di.getTitle());
                        // Limits the title to the circle's width so it stays under the circle.
                        h.titleView.setMaxWidth(clp.width);

                        ViewGroup.LayoutParams params = h.titleView.getLayoutParams();
                        if (params instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) params;
                            flp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                            // Uses the base width as the top margin, which pushes the title below
                            // a circle whose height equals that width.
                            flp.topMargin = baseWidth;
                            h.titleView.setLayoutParams(flp);
                        }
                    }

                    break;
                }
                case 5: {
                    h.descView.setVisibility(View.GONE);
                    h.scoreView.setVisibility(View.GONE);
                    h.attrIconView.setVisibility(View.GONE);

                    applyBlockLayout(di.getUiType().getName());
                    bindPosterItem(h, di);

                    if (di.getTitle() != null) {
                        h.titleView.setText(di.getTitle());
                        ViewGroup.LayoutParams params = h.titleView.getLayoutParams();
                        if (params instanceof ViewGroup.LayoutParams) {
                            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) params;
                            flp.gravity = Gravity.CENTER;
                            h.titleView.setLayoutParams(flp);
                        }
                    }

                    if (di.getSubTitle() != null) {
                        h.subTitleView.setText(di.getSubTitle());
                        ViewGroup.LayoutParams lp = h.subTitleView.getLayoutParams();
                        if (lp instanceof ViewGroup.LayoutParams) {
                            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
                            flp.gravity = Gravity.CENTER;
                            // A negative bottom margin lets the centred subtitle extend 24 px
                            // below the view's bottom edge.
                            flp.bottomMargin = -24;
                            h.subTitleView.setLayoutParams(flp);
                        }
                        h.subTitleView.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 6: {
                    hideExtraViews(h);

                    applyBlockLayout(di.getUiType().getName());
                    bindPosterItem(h, di);

                    // 标题放在图片下方居中
                    if (di.getTitle() != null) {
                        h.titleView.setText(di.getTitle());
                        ViewGroup.LayoutParams imgParams = h.posterImage.getLayoutParams();
                        ViewGroup.LayoutParams params = h.titleView.getLayoutParams();
                        if (params instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) params;
                            flp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                            // Puts the centred title directly under the poster, with no gap.
                            flp.topMargin = imgParams.height;
                            flp.bottomMargin = 0;
                            flp.leftMargin = 0;
                            h.titleView.setLayoutParams(flp);
                        }
                    }
                    break;
                }
                case 7: {
                    // 设置图片可点击
                    h.view.setClickable(true);

                    h.attrIconView.setVisibility(View.GONE);
                    h.subTitleView.setVisibility(View.GONE);
                    h.textView.setVisibility(View.GONE);

                    // 设置背景渐变图
                    h.posterImage.setImageResource(R.drawable.animation_parallax_bg);

                    // The log view inside the parallax layout is shown and stretched 1.2 times
                    // horizontally.
                    ImageView view = (ImageView) h.parallaxLayout.findViewById(R.id.log);
                    h.parallaxLayout.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                    // Hides the title and sets it to 8 sp. The reset at the start of each bind
                    // restores alpha and size when the holder is reused for another style; the
                    // scale is reset here.
                    h.titleView.setAlpha(0.f);
                    h.titleView.setScaleX(1.f);
                    h.titleView.setScaleY(1.f);
                    h.titleView.setTextSize(8.f);
                    h.titleView.bringToFront();
                    view.setScaleX(1.2f);

                    applyBlockLayout(di.getUiType().getName());
                    ViewGroup.LayoutParams params = h.posterImage.getLayoutParams();
                    // Only the poster's params are scaled; no image request is made in this style.
                    scaleLayoutParams(params, di);
                    break;
                }
                case 8:
                    LogUtil.logTrace(TAG, "setDisplayIItemStyle: End the I items");

                    setDisplayIItemStyle(h, di);
                    break;
                case 9:
                    LogUtil.logTrace(TAG, "setDisplayJItemStyle: End the J items");

                    setDisplayJItemStyle(h, di);
                    break;
                case 10:
                    LogUtil.logTrace(TAG, "setDisplayKItemStyle: End the K items");
                    setDisplayKItemStyle(h, di);
                    break;
                default:
                    // 矩形块
                    bindCommonItem(h, di);
                    break;
            }

            // Every bound item with a ui type gets a fresh listener that holds this adapter, the
            // holder and the item.
            h.view.setOnClickListener(new ItemClickListener(this, h, di));
        }
    }

    protected void setDisplayKItemStyle(DisplayItemHolder h, DisplayItem di) {
        bindCommonItem(h, di);

        h.view.setOnFocusChangeListener(new TextFocusListener(this, h));

        ViewGroup.LayoutParams params = h.posterImage.getLayoutParams();
        int imgHeight = params.height;
        int imgWidth = params.width;

        LogUtil.logTrace(TAG, "====>imgHeight: " + imgHeight + " , imgWidth: " + imgWidth);

        // 设置标题文本
        if (di.getTitle() != null) {
            ViewGroup.LayoutParams layoutParams = h.titleView.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) layoutParams;
                flp.gravity = Gravity.LEFT;
                flp.topMargin = imgHeight - flp.height - 8;
                flp.leftMargin = 8;
                h.titleView.setLayoutParams(flp);
            }

            // The title may use 90 percent of the poster width, for example 270 px of 300.
            h.titleView.setMaxWidth((int) (imgWidth * 0.9f));
        }
        // 设置分数
        if (!TextUtils.isEmpty(di.getScore()) && !"0".equals(di.getScore())) {
            ViewGroup.LayoutParams layoutParams = h.scoreView.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) layoutParams;
                flp.gravity = Gravity.RIGHT;
                flp.rightMargin = 8;
                flp.topMargin = imgHeight - flp.height - 8;
                h.scoreView.setLayoutParams(flp);
            }
            h.scoreView.setText(di.getScore());
            h.scoreView.setVisibility(View.VISIBLE);
        }

        setCornerTag(di.getCornerTag(), h);
    }

    /**
     * Shows a text badge for the item's corner tag, or leaves the badge hidden.
     */
    public final void setCornerTag(CornerTag cornerTag, DisplayItemHolder h) {
        // Hidden first, so every early return leaves no badge from an earlier bind on a reused
        // holder.
        h.cornerTagView.setVisibility(View.GONE);
        if (cornerTag == null) {
            return;
        }
        String tagContent = cornerTag.getText();
        int cornerTagStyle = cornerTag.getStyle();
        // A null tag, empty text or style 0 draws nothing and leaves the view hidden.
        if (TextUtils.isEmpty(tagContent) || cornerTagStyle == 0) {
            LogUtil.logTrace(TAG, "====>setCornerTag: text is empty or style is no cornerTag.");
            return;
        }
        int position = cornerTag.getPos();
        // Only position 1 is drawn. Other positions are logged and leave cornerTagView hidden.
        if (position == 1) {
            ViewGroup.LayoutParams layoutParams = h.cornerTagView.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) layoutParams;
                layoutParams1 = applyCornerTagMargins(position, layoutParams1);
                // The background colour comes from the tag style through getCornerTagDrawable.
                h.cornerTagView.setBackground(getCornerTagDrawable(cornerTagStyle, context));
                h.cornerTagView.setLayoutParams(layoutParams1);
            }
            // Text and visibility are set even when the params are not FrameLayout params and the
            // margins were skipped.
            h.cornerTagView.setText(tagContent);
            h.cornerTagView.setVisibility(View.VISIBLE);
        } else {
            Helpers.logWithNumber("====>setCornerTag: position is not 1(POSITION_RIGHT_UP), position:",
                    position, TAG);
        }
    }

    /**
     * Ignores position. It mutates the given params to right gravity with 28 px top and right
     * margins and returns the same object.
     */
    public FrameLayout.LayoutParams applyCornerTagMargins(int position, FrameLayout.LayoutParams layoutParams1) {
        layoutParams1.gravity = Gravity.RIGHT;
        layoutParams1.topMargin = 28;
        layoutParams1.rightMargin = 28;
        return layoutParams1;
    }

    /**
     * Style J places a 51 px title and a 27 px subtitle at fixed offsets from the top left. These
     * pixel values are written on every J bind.
     */
    protected void setDisplayJItemStyle(Presenter.ViewHolder holder, DisplayItem di) {
        DisplayItemHolder h = (DisplayItemHolder) holder;

        bindCommonItem(h, di);

        // 设置标题文本
        if (di.getTitle() != null) {
            h.titleView.setText(di.getTitle());
            h.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 51.f);

            ViewGroup.LayoutParams params = h.titleView.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) params;
                // The title height comes from the h_67 dimension and replaces the layout's own
                // height for this view.
                flp.height = h.titleView.getResources().getDimensionPixelOffset(com.huawei.belderel.R.dimen.h_67);
                flp.gravity = Gravity.TOP | Gravity.LEFT;
                flp.topMargin = 100;
                flp.leftMargin = 65;
                h.titleView.setLayoutParams(flp);
            }
        }

        // 设置副标题文本
        if (di.getSubTitle() != null) {
            h.subTitleView.setText(di.getSubTitle());
            h.subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 27.f);

            ViewGroup.LayoutParams lp = h.subTitleView.getLayoutParams();
            if (lp instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
                flp.gravity = Gravity.TOP | Gravity.LEFT;
                // Sits 60 px below the title's top margin of 100, in the same 65 px left column.
                flp.topMargin = 160;
                flp.leftMargin = 65;
                h.subTitleView.setLayoutParams(flp);
            }
            h.subTitleView.setVisibility(View.VISIBLE);
        }
    }

    protected void setDisplayIItemStyle(Presenter.ViewHolder holder, DisplayItem di) {
        DisplayItemHolder h = (DisplayItemHolder) holder;

        bindCommonItem(h, di);

        ViewGroup.LayoutParams params = h.posterImage.getLayoutParams();
        int imgHeight = params.height;
        int imgWidth = params.width;

        if (imgHeight <= 0) {
            imgHeight = h.posterImage.getContext().getResources()
                    .getDimensionPixelOffset(com.huawei.belderel.R.dimen.h_397);
        }

        if (imgWidth <= 0) {
            imgWidth = h.posterImage.getContext().getResources()
                    .getDimensionPixelOffset(com.huawei.belderel.R.dimen.w_293);
        }

        LogUtil.logTrace(TAG, " imgHeight " + imgHeight + " imgWidth "
                + imgWidth);
        // 设置标题文本
        if (di.getTitle() != null) {
            ViewGroup.LayoutParams layoutParams = h.titleView.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) layoutParams;
                // Puts the title 8 px above the poster's bottom. For example, 397 - 50 - 8 gives
                // 339 for a 50 px title.
                flp.topMargin = imgHeight - layoutParams.height - 8;
                flp.gravity = Gravity.LEFT;
                flp.leftMargin = 8;
                h.titleView.setLayoutParams(flp);
            }

            // Same 90 percent width cap as bindCommonItem, but based on the fallback width when
            // the params had none.
            h.titleView.setMaxWidth((int) (imgWidth * 0.9f));
        }
        // 设置分数
        if (!TextUtils.isEmpty(di.getScore()) && !"0".equals(di.getScore())) {
            ViewGroup.LayoutParams layoutParams = h.scoreView.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) layoutParams;
                flp.topMargin = imgHeight - layoutParams.height - 8;
                flp.gravity = Gravity.RIGHT;
                flp.rightMargin = 8;
                h.scoreView.setLayoutParams(flp);
            }
            h.scoreView.setText(di.getScore());
            h.scoreView.setVisibility(View.VISIBLE);
        }

        setCornerTag(di.getCornerTag(), h);
    }

    /**
     * Style A shows a fixed background at 80 percent opacity and a single-line, ellipsized title
     * under it. No poster URL is loaded.
     */
    protected void setDisplayAItemStyle(DisplayItemHolder h, DisplayItem di) {

        LogUtil.logTrace(TAG, "setDisplayAItemStyle: End the B items");
        // 将不必要的view隐藏并设置为默认情况
        hideExtraViews(h);

        // 设置背景
        h.posterImage.setBackgroundResource(R.drawable.item_more_bg_default);
        // 设置背景透明度
        int alpha = Math.round(255 * 0.8f);
        h.posterImage.getBackground().setAlpha(alpha);

        applyBlockLayout(di.getUiType().getName());
        ViewGroup.LayoutParams params = h.posterImage.getLayoutParams();
        scaleLayoutParams(params, di);

        // 设置标题
        if (di.getTitle() != null) {
            h.titleView.setText(di.getTitle());
            Helpers.setTextColorFromRes(context, h.titleView.getContext().getResources(),
                    R.color.epg_title_text_color, h.titleView);
            h.titleView.setTypeface(FontCache.getTypeface(h.titleView.getContext(), "HYQiHei-60S"));
            // This overload takes scaled pixels, unlike the pixel size restored at the start of
            // each bind.
            h.titleView.setTextSize(7);
            h.titleView.setSingleLine();
            h.titleView.setEllipsize(TextUtils.TruncateAt.END);

            ViewGroup.LayoutParams lp = h.titleView.getLayoutParams();
            if (lp instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
                flp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                // Uses the scaled poster height, so the title sits just under the poster.
                flp.topMargin = params.height;
                flp.leftMargin = 0;
                flp.bottomMargin = 0;
                h.titleView.setLayoutParams(flp);
            }
        }
    }

    /**
     * 加载占位背景图。
     */
    public void loadPlaceholder(ViewGroup.LayoutParams params, ImageHolder h) {
        RequestOptions builder = new RequestOptions();
        builder.centerCrop().override(params.width,
                params.height
        ).placeholder(placeholderDrawable).error(errorDrawable).fallback(fallbackDrawable);

        int defaultSignal = R.drawable.default_signal_no_honor;

        if (SdkUtils.isLokOrOscaDevice()) {
            defaultSignal = R.drawable.default_signal_honor;
        } else if (SdkUtils.isHegeOrHumeDevice()) {
            defaultSignal = R.drawable.default_signal_huawei;
        } else {
            LogUtil.logTrace(TAG, "have not got hdVersion");
        }

        if (h.image.getContext() instanceof Activity) {
            final Activity activity = (Activity) h.image.getContext();
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                com.bumptech.glide.Glide.with
                        (h.image.getContext())
                        .load(Integer.valueOf(defaultSignal))
                        .apply(builder)
                        .into(h.image);
            }
        }
    }

    /**
     * Returns null when either argument is null. Otherwise it applies the block layout, scales the
     * image's params and returns that same mutated object, whether or not anything is loaded. The
     * actual Glide request runs 20 ms later on the main thread.
     */
    public ViewGroup.LayoutParams loadImageByGlide(final ImageHolder holder, DisplayItem di) {
        if (holder == null || di == null) {
            LogUtil.logInfo(TAG, "params in loadImageByGlide is null.");
            return null;
        }

        applyBlockLayout(di.getUiType().getName());
        final ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        scaleLayoutParams(params, di);

        if (di.getPosterUrl() != null) {
            String imar = "";
            if (di.getPosterUrl() != null) {
                imar = di.getPosterUrl();
            }
            // Channel type "2" may replace the poster with one of the live channel's vertical ads,
            // chosen by comparing the current time with the channel's start and end times.
            if ("2".equals(di.getChannelType())) {
                // 单独直播类型
                String now = Helpers.formatNow(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA));

                LiveChannel liveChannel = di.getLiveChannel();
                int liveTimeStatus;
                if (liveChannel == null) {
                    LogUtil.logInfo(TAG, "liveChannel is null");
                    // Status 4 falls to the default branch, so an item with no live channel keeps
                    // its poster URL.
                    liveTimeStatus = 4;
                } else {
                    liveTimeStatus = TimeUtils.compareTimeRange(now, liveChannel.getStartTime(), liveChannel.getEndTime());
                }

                switch (liveTimeStatus) {
                    // Status 3, logged as finished, switches to the post ad. Statuses 1, 2, 5 and
                    // 6 switch to the pre ad, and any other status keeps the poster.
                    case 3:
                        LogUtil.logWarning(TAG, "single live LIVE_FINISHED getVerticalLivePostAd");
                        imar = di.getLiveChannel().getVerticalLivePostAd();
                        break;
                    case 1:
                    case 2:
                    case 5:
                    case 6:
                        LogUtil.logWarning(TAG, "single live LIVE_PLAYING/LIVE_TO_START/"
                                + "LIVE_TODAY/LIVE_TOMORROW getVerticalLivePreAd");
                        imar = di.getLiveChannel().getVerticalLivePreAd();
                        break;
                    default:
                        break;
                }
            } else {
                LogUtil.logWarning(TAG, "not single live");
            }

            if (!TextUtils.isEmpty(imar)) {
                StringBuilder imagePathBuilder = new StringBuilder(imar);
                // Rebuilds local file paths under this app's files directory from the last two
                // segments. For example, ".../files/posters/a.png" becomes filesDir +
                // "/posters/a.png".
                if (imar.contains("/com.huawei.belderel/files")) {
                    // A limit of -1 keeps trailing empty strings, so a path ending in "/" yields
                    // an empty last segment.
                    String[] imagePathSplit = imar.split("/",
                            -1);
                    // At least two segments are needed to index length - 2.
                    if (imagePathSplit.length >= 2) {
                        imagePathBuilder = new StringBuilder();
                        imagePathBuilder.append(AppEnvironment.appContext.getFilesDir())
                                .append("/")
                                .append(imagePathSplit[imagePathSplit.length - 2])
                                .append("/")
                                .append(imagePathSplit[imagePathSplit.length - 1]);
                    }
                }
                holder.imagePath = imagePathBuilder.toString();
            } else {
                // An empty path makes the delayed load use the item's poster resource id instead
                // of a URL.
                holder.imagePath = "";
            }

            // 延时20ms后加载图片
            Runnable runnable = () -> {
                RequestOptions options = new RequestOptions();
                options.centerCrop()
                        .priority(Priority.HIGH)
                        .override(params.width, params.height)
                        .placeholder(placeholderDrawable)
                        .error(errorDrawable)
                        .fallback(fallbackDrawable);

                // Any path ending in "gif" is fully disk cached and given a rounded-corner
                // transform with the w_16 dimension as radius.
                if (!TextUtils.isEmpty(holder.imagePath) && holder.imagePath.endsWith("gif")) {
                    options.diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new RoundedBitmapTransform(AppEnvironment.appContext.getResources().getDimension(com.huawei.belderel.R.dimen.w_16)));
                }
                Context context1 = holder.image.getContext();
                // The view's context is checked again at run time because it may have been
                // destroyed during the delay.
                if (BizItemViewUtils.isContextAlive(context1)) {
                    if (TextUtils.isEmpty(holder.imagePath)) {
                        com.bumptech.glide.Glide.with(context1)
                                .load(Integer.valueOf(di.getPosterResId()))
                                .apply(options)
                                .into(holder.image);
                    } else {
                        com.bumptech.glide.Glide.with(context1)
                                .load(holder.imagePath)
                                .apply(options)
                                .into(holder.image);
                    }
                } else {
                    LogUtil.logInfo(TAG, "activity is destroyed, no need to load.");
                }
            };
            handler.postDelayed(runnable, 20);
        }
        return params;
    }

    /**
     * 设置普通图片布局样式。
     */
    public final void bindCommonItem(final DisplayItemHolder holder, DisplayItem di) {
        if (di.getAttrIcon() != null) {
            holder.attrIconView.setVisibility(View.VISIBLE);
            holder.attrIconView.setText(di.getAttrIcon());
        }

        applyBlockLayout(di.getUiType().getName());

        ViewGroup.LayoutParams params = holder.posterImage.getLayoutParams();
        scaleLayoutParams(params, di);

        // 设置标题文本
        if (holder.titleView != null) {
            holder.titleView.setText(di.getTitle());
            // Caps the title at 90 percent of the scaled poster width, for example 288 px of 320.
            holder.titleView.setMaxWidth((int) (params.width * 0.9f));
        }

        // 设置副标题
        if (di.getSubTitle() != null) {
            holder.subTitleView.setText(di.getSubTitle());
            holder.subTitleView.setMaxWidth((int) (params.width * 0.9f));
        }

        // 请求图片
        if (di.getPosterUrl() != null) {
            String imar = di.getPosterUrl();
            holder.posterUrl = imar;
            // With the style cache ready, the placeholder is shown and loadPoster defers the real
            // load. Otherwise the load starts now.
            if (BizItemViewUtils.styleCacheReady) {
                holder.posterImage.setImageDrawable(placeholderDrawable);
                loadPoster(holder);
            } else {
                RequestOptions builder = new RequestOptions();

                // Non-positive params sizes are not pixel sizes, so a 600 by 600 request size is
                // used instead.
                if (params.width > 0 && params.height > 0) {
                    builder.centerCrop()
                            .override(params.width,
                                    params.height
                            ).placeholder(placeholderDrawable).error(errorDrawable).fallback(fallbackDrawable);
                } else {
                    builder.centerCrop()
                            .override(DEFAULT_IMG_WIDTH,
                                    DEFAULT_IMG_HEIGHT
                            ).placeholder(placeholderDrawable).error(errorDrawable).fallback(fallbackDrawable);
                }
                if (requestManager != null) {
                    requestManager.load(imar).apply(builder).into(holder.posterImage);
                }
            }
        }
    }

    /**
     * Sets baseWidth and baseHeight from the block that owns the given ui type name. Callers pass
     * the ui type's name, despite the parameter name.
     */
    public final void applyBlockLayout(String uiTypeId) { // 根据uiType应用不同的块布局
        if (blockLayouts == null) {
            return;
        }

        BaseBlockLayoutInfo info = null;
        String parentKey = null;

        if (!TextUtils.isEmpty(uiTypeId)) {
            // Strips the suffix after the last underscore. For example, "page1_block2_item3" gives
            // the key "page1_block2". Names without "item" leave the key null, so nothing matches.
            if (uiTypeId.contains("item")) { // 若出现key中包含item的，把_后拼接的数字去除掉
                parentKey = uiTypeId.substring(0, uiTypeId.lastIndexOf('_'));
            }

            // This key gets a fixed base info built from 320 and 444 instead of the map entry.
            if ("page0_block0".equals(parentKey)) {
                info = new BaseBlockLayoutInfo(parentKey, 320, 444);
            } else {
                // The scan stops at the first entry with an equal key. A null key or a null entry
                // ends it without a match.
                for (Map.Entry<String, BaseBlockLayoutInfo> entry : blockLayouts.entrySet()) {
                    if (parentKey == null || entry == null) {
                        break;
                    }
                    if (parentKey.equals(entry.getKey())) {
                        info = entry.getValue();
                        break;
                    }
                }
            }
        }

        // Without a match the fields keep their earlier values, from the previous item or from
        // setBaseSize, and scaleLayoutParams then uses those.
        if (info != null) {
            baseHeight = info.getBaseHeight();
            baseWidth = info.getBaseWidth();
        }
    }

    /**
     * 设置首页分类图片布局样式。
     */
    public final void bindPosterItem(final DisplayItemHolder h,
                                     final DisplayItem di) {
        applyBlockLayout(di.getUiType().getName());

        ViewGroup.LayoutParams params = h.posterImage.getLayoutParams();
        scaleLayoutParams(params, di);
        h.titleView.setMaxWidth(params.width);
        h.subTitleView.setMaxWidth(params.width);

        if (di.getPosterUrl() != null) {
            LogUtil.logTrace(TAG, di.getPosterUrl());
            String imar = di.getPosterUrl();
            h.posterUrl = imar;
            if (BizItemViewUtils.styleCacheReady) {
                LogUtil.logWarning(TAG, " is Scrolling ");
                h.posterImage.setImageDrawable(placeholderDrawable);
                loadPoster(h);
            } else {
                RequestOptions builder = new RequestOptions();

                builder.centerCrop()
                        .override(params.width * 1, params.height * 1)
                        .placeholder(placeholderDrawable).error(errorDrawable).fallback(fallbackDrawable);
                if (requestManager != null) {
                    requestManager.load(imar).apply(builder).into(h.posterImage);
                }
            }
        }
    }

    /**
     * Loads h.posterUrl into the poster. If the style cache is not ready, it loads now with the
     * view's current measured size, which is 0 before layout. If it is ready, it posts a
     * SelectItemTask on the poster view 100 ms later.
     */
    public final void loadPoster(DisplayItemHolder h) {
        if (!BizItemViewUtils.styleCacheReady) {
            imageOptionsBuilder.centerCrop()
                    .override(h.posterImage.getWidth() * 1,
                            h.posterImage.getHeight() * 1
                    ).placeholder(placeholderDrawable).error(errorDrawable).fallback(fallbackDrawable);
            if (requestManager != null) {
                requestManager.load(h.posterUrl).apply(imageOptionsBuilder).into(h.posterImage);
            }
        } else {
            h.posterImage.postDelayed(new SelectItemTask(this, h), 100);
        }
    }

    /**
     * Same split as loadPoster for the circle image, but the immediate load has no size override
     * and uses the item_circle_default resource for placeholder, error and fallback. The deferred
     * path posts a DeselectItemTask.
     */
    public final void loadCircleImage(DisplayItemHolder h) {
        if (!BizItemViewUtils.styleCacheReady) {
            RequestOptions builder = new RequestOptions();
            builder.centerCrop()
                    .placeholder(R.drawable.item_circle_default)
                    .error(R.drawable.item_circle_default)
                    .fallback(R.drawable.item_circle_default);
            if (requestManager != null) {
                requestManager.load(h.posterUrl).apply(builder).into(h.circleImage);
            }
        } else {
            h.circleImage.postDelayed(new DeselectItemTask(this, h), 100);
        }
    }

    /**
     * 根据块布局去缩放视图。
     * @param params 视图布局对象
     * @param di 内容对象
     */
    public final ViewGroup.LayoutParams scaleLayoutParams(ViewGroup.LayoutParams params, DisplayItem di) {
        // 块基准宽或高未设置时不缩放
        if (baseHeight == 0 || baseWidth == 0) {
            return params;
        }

        params.width = baseWidth;
        params.height = baseHeight;

        if (di.getUiType() != null
                && di.getUiType().getWidth() > 0
                && di.getUiType().getHeight() > 0) {
            params.width *= di.getUiType().getWidth();
            params.height *= di.getUiType().getHeight();
        }

        return params;
    }

    /**
     * 设置块布局基准尺寸。
     */
    public void setBaseSize(int baseWidth, int baseHeight) {
        LogUtil.logTrace(TAG, "====>setBaseSize: ");
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    /**
     * 资源初始化。
     */
    public void initDrawables(Context context) {
        if (placeholderDrawable != null) {
            return;
        }

        placeholderDrawable = new BackGroundDrawable(context, null);
        errorDrawable = fallbackDrawable = placeholderDrawable;
    }

    /**
     * 获取角标背景
     */
    public Drawable getCornerTagDrawable(int cornerTagStyle, Context context) {
        if (context == null) {
            return AppEnvironment.appContext.getResources().getDrawable(R.drawable.corner_tag_golden_bg, this.context.getTheme());
        } else {
            if (cornerTagStyle == 1) {
                return context.getResources().getDrawable(R.drawable.corner_tag_yellow_bg, this.context.getTheme());
            } else if (cornerTagStyle == 2) {
                return context.getResources().getDrawable(R.drawable.corner_tag_red_bg, this.context.getTheme());
            } else if (cornerTagStyle == 3) {
                return context.getResources().getDrawable(R.drawable.corner_tag_blue_bg, this.context.getTheme());
            } else if (cornerTagStyle == 11) {
                return context.getResources().getDrawable(R.drawable.corner_tag_orange_bg, this.context.getTheme());
            } else if (cornerTagStyle == 21) {
                return context.getResources()
                        .getDrawable(R.drawable.corner_tag_green_bg, this.context.getTheme());
            } else if (cornerTagStyle == 31) {
                return context.getResources()
                        .getDrawable(R.drawable.corner_tag_blue_bg, this.context.getTheme());
            } else if (cornerTagStyle == 41) {
                return context.getResources()
                        .getDrawable(R.drawable.corner_tag_golden_bg, this.context.getTheme());
            } else if (cornerTagStyle == 100) {
                return context.getResources().getDrawable(R.drawable.corner_tag_red_bg, this.context.getTheme());
            } else if (cornerTagStyle == 101) {
                return context.getResources().getDrawable(R.drawable.corner_tag_orange_bg, this.context.getTheme());
            } else if (cornerTagStyle == 102) {
                return context.getResources().getDrawable(R.drawable.corner_tag_yellow_bg, this.context.getTheme());
            } else if (cornerTagStyle == 103) {
                return context.getResources()
                        .getDrawable(R.drawable.corner_tag_green_bg, this.context.getTheme());
            } else if (cornerTagStyle == 104) {
                return context.getResources()
                        .getDrawable(R.drawable.corner_tag_blue_bg, this.context.getTheme());
            } else if (cornerTagStyle == 105) {
                return context.getResources()
                        .getDrawable(R.drawable.corner_tag_purple_bg, this.context.getTheme());
            } else if (cornerTagStyle == 106) {
                return context.getResources()
                        .getDrawable(R.drawable.corner_tag_golden_bg, this.context.getTheme());
            } else {
                return context.getResources()
                        .getDrawable(R.drawable.corner_tag_golden_bg, this.context.getTheme());
            }
        }
    }
}
