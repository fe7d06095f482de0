/*
 * Chooses the leanback Presenter that draws a block or a display item. A block is matched by the
 * ui type id of its first item. A display item is matched by its own ui type id, then by its item
 * id. Item ids are turned into an integer type through the shared styleCache map, and
 * typeToHandler turns that type into one of the presenters built in the constructor. Inputs that
 * match nothing end at defaultHandler.
 */
package app.home.view;

import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.Presenter;

import android.util.SparseArray;

import app.adapter.ChannelAdapter;
import app.adapter.DiKPresenter;
import app.adapter.GridStyleAdapter;
import app.adapter.IconStyleAdapter;
import app.adapter.StyleCardProvider;
import app.blur.BizItemViewUtils;
import app.blur.LogUtil;

import com.huawei.belnevex.launcher.data.entity.Block;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;

/**
 * Resolves handlers by the ui type or id of blocks and items.
 */
public class BlockHandlerResolver extends PresenterSelector {
    public static final String TAG = "z";
    /**
     * Maps integer type to presenter: types 0 and 1 share defaultHandler, and 1001 uses
     * fallbackHandler.
     */
    public SparseArray<Presenter> typeToHandler = new SparseArray<>();
    public DiKPresenter defaultHandler;
    public ChannelAdapter fallbackHandler;

    public BlockHandlerResolver() {
        defaultHandler = new DiKPresenter();
        fallbackHandler = new ChannelAdapter();
        typeToHandler.put(1, defaultHandler);
        typeToHandler.put(1001, fallbackHandler);
        typeToHandler.put(0, defaultHandler);
    }

    @Override
    public Presenter getPresenter(Object data) {
        if (data instanceof Block) {
            Block block = (Block) data;

            // A block with no items has no first item to inspect, so it gets defaultHandler.
            if (block.getItems() == null || block.getItems().isEmpty()) {
                return defaultHandler;
            }

            // The first item decides for the whole block. Matched cases build a new presenter on
            // each call, and any other id falls out of the switch to defaultHandler.
            switch (block.getItems().get(0).getUiType().getId()) {
                case "biz_item_k_style":
                    return new DiKPresenter();
                case "biz_item_g_style":
                    return new GridStyleAdapter();
                case "biz_item_a_style":
                    return new StyleCardProvider();
                default:
                    // do nothing
            }
        } else if (data instanceof DisplayItem) {
            DisplayItem item = (DisplayItem) data;
            if ("biz_item_i_style".equals(item.getUiType().getId())) {
                return new IconStyleAdapter();
            }
            if ("biz_item_k_style".equals(item.getUiType().getId())) {
                return new DiKPresenter();
            }
            String type = item.getId();

            // fill the item id to type table on first use
            if (BizItemViewUtils.styleCache.isEmpty()) {
                BizItemViewUtils.styleCache.put("biz_item", 0);
                BizItemViewUtils.styleCache.put("tv_surface_item", 1001);
                BizItemViewUtils.styleCache.put("tv_signal_item", 1002);
                BizItemViewUtils.styleCache.put("tv_video_view_item", 10010);
                BizItemViewUtils.styleCache.put("tv_video_title_item", 10011);
            }
            // A null id or an id absent from the map counts as type 0. For example,
            // "tv_surface_item" gives 1001 and so fallbackHandler, while an unknown id gives 0 and
            // so defaultHandler.
            int intType = type != null && BizItemViewUtils.styleCache.get(type) != null
                    ? BizItemViewUtils.styleCache.get(type).intValue() : 0;

            return typeToHandler.get(intType);
        } else {
            LogUtil.logInfo(TAG, "no need to handle.");
        }
        return defaultHandler;
    }
}
