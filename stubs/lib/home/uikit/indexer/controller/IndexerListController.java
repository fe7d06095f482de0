package lib.home.uikit.indexer.controller;

import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.huawei.uikit.hwalphaindexerlistview.widget.HwAlphaIndexerListView;

/**
 * Stand-in for the UI kit's controller joining a sectioned list and its alphabet bar: a tapped
 * letter scrolls the list to the first row of that letter's section.
 */
public class IndexerListController {
    public final ListView listView;
    public final HwAlphaIndexerListView indexerView;

    public final AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    public final HwAlphaIndexerListView.OnItemClickListener onItemClickListener;

    public IndexerListController(ListView listView, HwAlphaIndexerListView indexerView) {
        this.listView = listView;
        this.indexerView = indexerView;
        this.onItemClickListener = (letter, index) -> {
            ListAdapter adapter = listView.getAdapter();
            if (!(adapter instanceof SectionIndexer)) {
                return;
            }
            Object[] sections = ((SectionIndexer) adapter).getSections();
            for (int i = 0; i < sections.length; i++) {
                if (letter.equals(sections[i])) {
                    int position = ((SectionIndexer) adapter).getPositionForSection(i);
                    if (position >= 0) {
                        listView.setSelection(position);
                    }
                    return;
                }
            }
        };
    }
}
