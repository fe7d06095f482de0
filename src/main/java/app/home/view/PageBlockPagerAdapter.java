/*
 * A leanback ArrayObjectAdapter whose items are the blocks of one Page, with the constructor
 * reshaping that page before any reads. A page titled with the search string and holding no blocks
 * gets one generated search block. A page titled with the catalog-apps string has every block of
 * more than four items split into blocks of at most four. get and size then read page.getBlocks()
 * directly, instead of the superclass's stored items.
 */
package app.home.view;

import com.huawei.belderel.R;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.ArrayObjectAdapter;

import app.common.ui.util.AppEnvironment;

import com.huawei.belnevex.launcher.data.entity.Block;
import com.huawei.belnevex.launcher.data.entity.Page;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PageBlockPagerAdapter extends ArrayObjectAdapter {

    public Page page;
    /**
     * False only when the constructor receives a null page; get and size then report an empty
     * adapter.
     */
    public boolean hasPage;

    public PageBlockPagerAdapter(Page page, PresenterSelector mChildFragmentManager) {
        super(mChildFragmentManager);
        this.page = page;
        if (this.page == null) {
            this.hasPage = false;
        } else {
            this.hasPage = true;

            if (AppEnvironment.getString2(R.string.search)
                    .equals(this.page.getTitle())) {
                // Modifies the passed Page object itself, so anyone else holding it sees the new
                // block list.
                if (this.page.getBlocks() == null || this.page.getBlocks().isEmpty()) {
                    Page searchPage = this.page;
                    Block searchBlock = new Block();
                    searchBlock.setTitle(AppEnvironment.appContext.getString(R.string.search_block_title));

                    Block.UiType uiType = new Block.UiType();
                    uiType.setId(100);
                    uiType.setName(AppEnvironment.appContext.getString(R.string.search_block));
                    searchBlock.setUiType(uiType);
                    List<Block> mBlocks = new ArrayList<>(16);
                    mBlocks.add(searchBlock);
                    searchPage.setBlocks(mBlocks);
                }
            } else if (AppEnvironment.getString2(R.string.catalog_apps).equals(page.getTitle())
                    && page.getBlocks() != null) {
                List<Block> blocks = new ArrayList();
                Iterator<Block> blockIterator = page.getBlocks().iterator();

                // split blocks with more than 4 items into blocks of 4 items each
                while (blockIterator.hasNext()) {
                    Block block = blockIterator.next();
                    // Blocks with four or fewer items are copied over unchanged. Every block must
                    // return a non-null item list here.
                    if (block.getItems().size() > 4) {
                        List items = block.getItems();
                        int groupCount;
                        List mItems = new ArrayList<>(16);
                        // Rounds up: 10 items give 10/4 + 1 = 3 groups, while 8 items give exactly
                        // 2.
                        if (items.size() % 4 == 0) {
                            groupCount = items.size() / 4;
                        } else {
                            groupCount = items.size() / 4 + 1;
                        }

                        int groupIndex = 0;
                        while (groupIndex < groupCount) {
                            List group = new ArrayList<>(16);
                            // Each group takes indexes groupIndex*4 through groupIndex*4+3. The
                            // bounds check trims the last group, so 10 items become [0-3], [4-7]
                            // and [8-9].
                            for (int w = groupIndex * 4; w <= groupIndex * 4 + 4 - 1; ++w) {
                                if (w <= items.size() - 1) {
                                    group.add(items.get(w));
                                }
                            }
                            ++groupIndex;
                            mItems.add(group);
                        }

                        Iterator groupIterator = mItems.iterator();
                        while (groupIterator.hasNext()) {
                            List groupItems = (List) groupIterator.next();
                            // Each chunk becomes a new block that shares the original's UI type
                            // and title. One block therefore turns into several consecutive blocks
                            // with the same title, kept in the original order.
                            Block groupBlock = new Block();
                            groupBlock.setUiType(block.getUiType());
                            groupBlock.setTitle(block.getTitle());
                            groupBlock.setItems(groupItems);
                            blocks.add(groupBlock);
                        }
                    } else {
                        blocks.add(block);
                    }
                }

                // Replaces the page's block list with the split result.
                this.page.setBlocks(blocks);
            }
        }
    }

    @Override
    public Object get(int position) {
        // A missing page, a null block list or an out-of-range position returns null instead of
        // throwing.
        if (this.hasPage && this.page != null && this.page.getBlocks() != null && position >= 0 && position < this.page.getBlocks().size()) {
            return this.page.getBlocks().get(position);
        } else {
            return null;
        }
    }

    @Override
    public int size() {
        // Reads the page's block list on every call rather than caching a count.
        return this.hasPage && this.page != null && this.page.getBlocks() != null ? this.page.getBlocks().size() : 0;
    }
}
