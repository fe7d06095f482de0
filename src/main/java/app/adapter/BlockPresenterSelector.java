/*
 * Chooses the presenter for each Block row by its UI type id. Every presenter is created once in
 * the constructor and looked up in presenterMap, and several ids share one instance; for example,
 * 100 and 130 both map to the horizontal presenter. Blocks with column type 9 and UI type 100 are
 * first checked for sport content and may be routed to one of the two sport presenters. Unknown
 * ids fall back to the horizontal presenter, while non-Block items and blocks without a UI type
 * get null.
 */
package app.adapter;

import android.text.TextUtils;
import android.util.SparseArray;

import app.blur.LogUtil;
import app.music.card.BlockPresenter;

import com.huawei.belnevex.launcher.data.entity.Block;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;

public class BlockPresenterSelector extends androidx.leanback.widget.PresenterSelector {
    public static final String TAG = "ha";

    /**
     * Keyed by UI type id; a SparseArray stores the int keys without boxing them.
     */
    public SparseArray<androidx.leanback.widget.Presenter> presenterMap;
    public BlockPresenter2 horizontalPresenter;
    public BlockPresenter musicBlockPresenter;
    /**
     * The unqualified BlockPresenter is the imported app.music.card class; this field uses the
     * class of the same name in this package, hence the full name.
     */
    public app.adapter.BlockPresenter itemPresenter;
    public BannerBlockPresenter bannerBlockPresenter;
    public BlockBPresenter blockBPresenter;
    public FourColumnBlockPresenter fourColumnPresenter;
    public GridBlockPresenter2 cardPresenter;
    public SixColumnBlockPresenter sixColumnPresenter;
    public BlockB2Presenter blockB2Presenter;
    public ImageBlockPresenter imagePresenter;
    public SportBlockPresenter sportPresenter;
    public SportThreeRowBlockPresenter sportThreeRowPresenter;

    public BlockPresenterSelector() {
        presenterMap = new SparseArray<>();
        horizontalPresenter = new BlockPresenter2();
        musicBlockPresenter = new BlockPresenter();
        bannerBlockPresenter = new BannerBlockPresenter();
        blockBPresenter = new BlockBPresenter();
        fourColumnPresenter = new FourColumnBlockPresenter();
        cardPresenter = new GridBlockPresenter2();
        sixColumnPresenter = new SixColumnBlockPresenter();
        itemPresenter = new app.adapter.BlockPresenter();
        blockB2Presenter = new BlockB2Presenter();
        imagePresenter = new ImageBlockPresenter();
        sportPresenter = new SportBlockPresenter();
        sportThreeRowPresenter = new SportThreeRowBlockPresenter();
        presenterMap.put(100, horizontalPresenter);
        presenterMap.put(120, musicBlockPresenter);
        presenterMap.put(130, horizontalPresenter);
        presenterMap.put(2001, blockBPresenter);
        presenterMap.put(2002, fourColumnPresenter);
        presenterMap.put(2005, cardPresenter);
        presenterMap.put(2009, sixColumnPresenter);

        // These eight UI type ids all share the one item presenter.
        presenterMap.put(1009, itemPresenter);
        presenterMap.put(1010, itemPresenter);
        presenterMap.put(1011, itemPresenter);
        presenterMap.put(1007, itemPresenter);
        presenterMap.put(1108, itemPresenter);
        presenterMap.put(1107, itemPresenter);
        presenterMap.put(1109, itemPresenter);
        presenterMap.put(1110, itemPresenter);
        presenterMap.put(2007, blockB2Presenter);
        presenterMap.put(1005, imagePresenter);
        presenterMap.put(1006, imagePresenter);
        presenterMap.put(2006, bannerBlockPresenter);
        presenterMap.put(1016, sportPresenter);
        presenterMap.put(2012, sportThreeRowPresenter);
        presenterMap.put(2011, sportPresenter);
    }

    @Override
    public androidx.leanback.widget.Presenter getPresenter(Object item) {
        if (!(item instanceof Block)) {
            return null;
        }
        Block block = (Block) item;
        if (block.getUiType() == null) {
            return null;
        }
        int uiTypeId = block.getUiType().getId();
        // The sport check applies only to column type 9 with UI type 100; every other block goes
        // straight to the map.
        if (block.getColumnType() == 9 && uiTypeId == 100) {
            boolean isSport = false;
            // When the block's channel type is empty, any non-null item with channel type "3"
            // marks the block as sport. When it is not empty, it decides alone, so a block typed
            // "1" that holds "3" items is not treated as sport.
            if (TextUtils.isEmpty(block.getChannelType())) {
                if (block.getItems() != null && !block.getItems().isEmpty()) {
                    for (DisplayItem displayItem : block.getItems()) {
                        if (displayItem == null) {
                            continue;
                        }

                        if ("3".equals(displayItem.getChannelType())) {
                            isSport = true;
                            break;
                        }
                    }
                }
            } else if ("3".equals(block.getChannelType())) {
                isSport = true;
            }
            if (isSport) {
                // Sport blocks whose name ends in "block0" use sportThreeRowPresenter. All other sport
                // blocks use sportPresenter.
                if (block.getUiType().getName() != null && block.getUiType().getName().endsWith(
                        "block0")) {
                    return sportThreeRowPresenter;
                } else {
                    return sportPresenter;
                }
            }
        }

        // Column type 9 blocks that are not sport also reach this lookup. A missing id is logged
        // and served by the horizontal presenter, so past this point the method never returns
        // null.
        androidx.leanback.widget.Presenter p = presenterMap.get(uiTypeId);
        if (p == null) {
            p = horizontalPresenter;
            LogUtil.logInfo(TAG, "getPresenter presenter == null return mBlockHorizontalPresenter id " + uiTypeId);
        }
        return p;
    }
}
