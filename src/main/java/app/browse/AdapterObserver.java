package app.browse;

import a.q.g.ja;

public class AdapterObserver extends ja.b_2 {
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
