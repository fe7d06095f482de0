package app.browse;

import androidx.leanback.widget.ObjectAdapter;

public class AdapterObserver extends ObjectAdapter.DataObserver {
    public final BrowseFragment owner;

    public AdapterObserver(BrowseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        // Before the rows fragment exists, the change is ignored.
        if (BrowseFragment.getRowsFragment(owner) != null) {
            BrowseFragment.getRowsFragment(owner).adapter.b();
        }
    }
}
