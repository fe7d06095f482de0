/*
 * Builds and binds one content row as a horizontal strip of cards. createBlockViewHolder inflates
 * a BlockView and stores its context on the presenter. initializeRowViewHolder gives each holder
 * an ItemBridgeAdapter. bindBlock hides the block's own title and routes a non-empty title through
 * a styled row header. It then picks a card presenter from the block's ui type id, fills an
 * ArrayObjectAdapter with the block's items and hands it to the grid through the bridge.
 * clearBlockHolder detaches both, and bindBlock reads the context field, so a holder must be
 * created before any bind.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.blur.FontCache;
import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.log.Helpers;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.Block;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.data.entity.GridItemInfo;
import com.huawei.belnevex.launcher.view.BlockView;
import com.huawei.belnevex.launcher.view.RowContainerView;

/**
 * Block category presenter.
 */
public class BlockPresenter extends BaseBlockPresenter { //首频中 HorizontalGridView 下的子View的展示方式
    public static final String TAG = "Z";

    /**
     * Set on every createBlockViewHolder call and read by bindBlock for resources and sizing. All
     * holders of this presenter share it, so it holds the context of the most recent parent.
     */
    public Context context;

    /**
     * 板块的标题
     */
    public TextView titleView;
    /**
     * Main-looper handler that bindBlock uses to defer the grid's height change to a later
     * message.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void initializeRowViewHolder(BlockHolder blockHolder) {
        super.initializeRowViewHolder(blockHolder);
        // bindBlock fills the bridge created here and clearBlockHolder empties it; a bind before
        // this runs would fail on the null adapter field.
        if (blockHolder instanceof BlockViewHolder) {
            ((BlockViewHolder) blockHolder).adapter = new androidx.leanback.widget.ItemBridgeAdapter();
        }
    }

    @Override
    public BlockHolder createBlockViewHolder(ViewGroup parent) {
        // A null parent is rejected with an exception rather than returning no holder.
        if (parent == null) {
            throw new IllegalArgumentException("parent is null");
        }
        //该xml里，id title --> block_title
        context = parent.getContext();
        BlockView blockView = new BlockView(context);
        blockView.inflateContent(R.layout.block_horizontal);
        // The presenter field and the new holder both point at this title view; each new holder
        // overwrites the presenter field.
        titleView = blockView.findViewById(R.id.block_title);
        BlockViewHolder blockViewHolder = new BlockViewHolder(blockView, blockView.getGridView());
        blockViewHolder.titleView = titleView;
        return blockViewHolder;
    }

    @Override
    public void bindBlock(BlockHolder holder, Object item) {
        // Holders of any other type are logged and left unbound; items that are not a Block are
        // skipped silently below.
        if (!(holder instanceof BlockViewHolder)) {
            LogUtil.logInfo(TAG, "holder is not instance of BlockViewHolder.");
            return;
        }
        BlockViewHolder blockViewHolder = (BlockViewHolder) holder;

        // start to bind holder
        if (!(item instanceof Block)) {
            return;
        }

        Block block = (Block) item;
        String title = block.getTitle();

        if (null != blockViewHolder.titleView) {
            // The block's own title view is always hidden. A block's title is shown through the row
            // header instead.
            blockViewHolder.titleView.setVisibility(View.GONE);
        }
        LogUtil.logTrace(TAG, "====>block title :" + title);
        // super.bindBlock is reached only when the title is non-empty, so an untitled block gets
        // no header Row at all.
        if (!TextUtils.isEmpty(title)) {
            androidx.leanback.widget.HeaderItem headerItem = new androidx.leanback.widget.HeaderItem(0L, title);
            androidx.leanback.widget.Row row = new androidx.leanback.widget.Row(headerItem);
            super.bindBlock(holder, row);

            // Top padding for the header text: the w_32 dimension rounded to whole pixels.
            int blockHeaderUp = Math.round((context.getResources().getDimension(com.huawei.belderel.R.dimen.w_32)));

            View gridView = holder.cardViewHolder.view;
            if (gridView instanceof ViewGroup) {
                // Styling assumes the header is the first child of the view in cardViewHolder.view
                // and is a TextView. Otherwise the header keeps its default look.
                View header = ((ViewGroup) gridView).getChildAt(0);
                if (header instanceof TextView) {
                    TextView textView = (TextView) header;
                    // The header gets a cached custom typeface, 20dp white text at full opacity
                    // and a single line with an end ellipsis, so long titles are cut instead of
                    // wrapping.
                    Typeface custom_font = FontCache.getTypeface(context, "HYQiHei-60S");
                    textView.setTypeface(custom_font);
                    textView.setIncludeFontPadding(false);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    textView.setTextColor(context.getResources().getColor(R.color.white,
                            context.getTheme()));
                    textView.setAlpha(1);
                    textView.setPadding(0, blockHeaderUp, 0, 0);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setMaxLines(1);
                    //调整 title block Row 位置
                    int w100 = Math.round(context.getResources().getDimension(com.huawei.belderel.R.dimen.w_120));

                    // Despite its name, w100 holds the w_120 dimension. Its corrected value
                    // becomes the left padding of the header dock, found on the RowContainerView
                    // two levels above the header's view.
                    if (gridView.getParent() != null) {
                        ViewParent parent = gridView.getParent().getParent();
                        if (parent instanceof RowContainerView) {
                            ((RowContainerView) parent)
                                    .findViewById(R.id.lb_row_container_header_dock).setPadding(ScreenUtils
                                            .getCorrectionPadding(context, w100), 0, 0, 0);
                        }

                    }
                }
            } else {
                LogUtil.logInfo(TAG, "view is not instanceof ViewGroup");
            }

        }

        // block具体item区域
        BlockViewHolder viewHolder = blockViewHolder;
        //如果没有数据则直接不展示数据了
        if (block.getItems() == null || block.getItems().size() == 0) {
            // A block without items stops here, after the header work, and no card presenter is
            // chosen.
            return;
        }
        //数据类型，不同的类型有不同的功能和处理效果（如塞条展示，点击跳转操作，尺寸大小）
        androidx.leanback.widget.Presenter presenter = null;
        // A missing ui type also stops the bind before any adapter is built.
        if (null == block.getUiType()) {
            LogUtil.logInfo(TAG, "uiType is error!!!");
            return;
        } else {
            int itemId = block.getUiType().getId();
            LogUtil.logTrace(TAG, "====>itemId: " + itemId);

            // p1 is the corrected side padding and p2 covers both sides. wIn3P1 splits the
            // remaining width into three with integer division, e.g. width 1920 and p1 100 give
            // (1920 - 200) / 3 = 573. wIn3P2 is that width passed through
            // Helpers.subtractScaledDimen with the round-image padding dimension and 2.
            int p1 = ScreenUtils.getW100CorrectionPadding(context);
            int p2 = p1 + p1;
            int w = ScreenUtils.getScreenWidthByRatio(context);
            //缩放后实际展示的
            int wIn3P1 = (w - p2) / 3;
            int wIn3P2 = Helpers.subtractScaledDimen(context.getResources(), com.huawei.belderel.R.dimen.roundimageview_padding, 2,
                    wIn3P1);
            // Ids 1007, 1109, 1107 and 1110 each build an AdvertAdapter sized from a fixed
            // width-to-height ratio. 1108 and 1010/1011 get their own adapters, and any other id
            // falls back to SquarePresenter.
            switch (itemId) {
                case 1108 :
                    presenter =new FilterAdapter();
                    break;
                case 1010 : //圆角块
                case 1011 :
                    presenter = new CircleAdapter();
                    break;
                case 1007 : //16：9海报+标题块
                    int wOfD = wIn3P2; //海报的宽度
                    // The height keeps the 576:324 ratio with truncation, e.g. width 560 gives 560
                    // * 324 / 576 = 315.
                    int hOfD = wOfD * 324 / 576; //海报的高度
                    //可视化展示区域的宽高
                    GridItemInfo itemInfoOfD = new GridItemInfo(wOfD, hOfD);
                    AdvertAdapter.AdvertBuilder builderOfD = new AdvertAdapter.AdvertBuilder();
                    builderOfD.itemInfo = itemInfoOfD;
                    builderOfD.showTitle = true;
                    presenter = builderOfD.build();
                    break;
                case 1109 : // 半屏海报
                    // The width splits the padded screen width in two before the same padding
                    // adjustment. The height follows 880:338, e.g. 880 wide gives 338 high.
                    int wOfHalf = (ScreenUtils.getScreenWidthByRatio(context) - p2) / 2; //海报的宽度
                    wOfHalf = Helpers.subtractScaledDimen(context.getResources(), com.huawei.belderel.R.dimen.roundimageview_padding, 2,
                            wOfHalf); //半屏的尺寸
                    int hOfHalf = wOfHalf * 338 / 880; //海报的高度
                    //可视化展示区域的宽高
                    GridItemInfo itemInfoOfHalf = new GridItemInfo(wOfHalf, hOfHalf);
                    AdvertAdapter.AdvertBuilder builderOfHalf = new AdvertAdapter.AdvertBuilder();
                    builderOfHalf.itemInfo = itemInfoOfHalf;
                    builderOfHalf.showTitle = false;
                    presenter = builderOfHalf.build();
                    break;
                case 1107 :
                    int wOfFull = ScreenUtils.getScreenWidthByRatio(context) - p2; //海报的宽度
                    wOfFull = Helpers.subtractScaledDimen(context.getResources(), com.huawei.belderel.R.dimen.roundimageview_padding, 2,
                            wOfFull);
                    // Full-width banner at 1792:200, e.g. 896 wide gives 100 high; showTitle is
                    // left at the builder's default here.
                    int hOfFull = wOfFull * 200 / 1792; //海报的高度
                    //可视化展示区域的宽高
                    GridItemInfo itemInfoOfFull = new GridItemInfo(wOfFull, hOfFull);
                    AdvertAdapter.AdvertBuilder builderOfFull = new AdvertAdapter.AdvertBuilder();
                    builderOfFull.itemInfo = itemInfoOfFull;
                    presenter = builderOfFull.build();
                    break;
                case 1110:
                    int itemW = wIn3P2;
                    // Same third-of-screen width as 1007, but at 576:218 and with no title, e.g.
                    // 288 wide gives 109 high.
                    int itemH = (itemW * 218) / 576;
                    GridItemInfo itemInfoOfGf = new GridItemInfo(itemW, itemH);
                    AdvertAdapter.AdvertBuilder builderOfGf = new AdvertAdapter.AdvertBuilder();
                    builderOfGf.itemInfo = itemInfoOfGf;
                    builderOfGf.showTitle = false;
                    presenter = builderOfGf.build();
                    break;
                default:
                    presenter = new SquarePresenter();
                    break;
            }
        }

        // Items are added in block order, and the bridge wraps this list so the grid gets a
        // RecyclerView adapter. The bridge is attached before the grid-type check below, so a grid
        // that is not horizontal still shows the items, only without the styling.
        androidx.leanback.widget.ArrayObjectAdapter b = new androidx.leanback.widget.ArrayObjectAdapter(presenter);
        for (DisplayItem displayItem : block.getItems()) {
            b.add(displayItem);
        }
        viewHolder.adapter.setAdapter(b); //把数据设置进去
        viewHolder.gridView.setAdapter(viewHolder.adapter);


        RecyclerView gridView = viewHolder.gridView;
        if (!(gridView instanceof HorizontalGridView)) {
            LogUtil.logInfo(TAG, "mGirdView is not instance of HorizontalGridView.");
            return;
        }
        // set grid view.
        HorizontalGridView gridViewHorizontal = (HorizontalGridView) gridView;
        // The grid gets one row, per-item focus scrolling, no spacing and equal side padding.
        // Clip-to-padding off lets cards draw into the padding while scrolling.
        gridViewHorizontal.setNumRows(1);
        gridViewHorizontal.setFocusScrollStrategy(HorizontalGridView.FOCUS_SCROLL_ITEM);
        int padding = ScreenUtils.getW100CorrectionPadding(context);
        gridViewHorizontal.setItemSpacing(0); //子View间距
        gridViewHorizontal.setPadding(padding, 0, padding, 0);
        gridViewHorizontal.setClipToPadding(false);
        // The WRAP_CONTENT height is applied in a later main-looper message, after this bind has
        // returned, rather than during it.
        handler.post(() -> {
            ViewGroup.LayoutParams layoutParams = gridViewHorizontal.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            gridViewHorizontal.setLayoutParams(layoutParams);
        });
    }

    @Override
    public void clearBlockHolder(BlockHolder holder) {
        super.clearBlockHolder(holder);
        // Expects the BlockViewHolder built by this presenter. The grid is detached first, then
        // the bridge's data is set to null, which releases the bound items.
        BlockViewHolder viewHolder = (BlockViewHolder) holder;
        viewHolder.gridView.setAdapter(null);
        viewHolder.adapter.setAdapter((androidx.leanback.widget.ObjectAdapter) null);
    }

    /**
     * Holds the card grid taken from the BlockView, the bridge adapter created in
     * initializeRowViewHolder and the block's own title view.
     */
    private static class BlockViewHolder extends BlockHolder {
        public androidx.leanback.widget.ItemBridgeAdapter adapter;

        public TextView titleView;

        public BlockViewHolder(View rootView, RecyclerView gridView) {
            super(rootView);
            this.gridView = gridView;

        }

        public RecyclerView gridView;
    }

}
