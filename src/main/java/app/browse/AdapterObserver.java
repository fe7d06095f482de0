/*
 * A Leanback data observer that, on any change to the observed adapter, tells the owner's rows
 * fragment, when one exists, to refresh its pager adapter.
 */
package app.browse;

import androidx.leanback.widget.ObjectAdapter;

public class AdapterObserver extends ObjectAdapter.DataObserver {
    public final MainFragment owner;

    public AdapterObserver(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        if (MainFragment.rowsFragmentOf(owner) != null) {
            MainFragment.rowsFragmentOf(owner).pagerAdapter.notifyDataSetChanged();
        }
    }
}
