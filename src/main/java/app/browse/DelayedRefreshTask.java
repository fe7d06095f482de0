package app.browse;

public class DelayedRefreshTask implements Runnable {
    public final BrowseFragment owner;

    public DelayedRefreshTask(BrowseFragment aOwner) {
        owner = aOwner;
    }

    @Override
    public void run() {
        // Skipped once the fragment is detached or no headers support exists.
        if(BrowseFragment.getHeadersSupport(owner) != null && owner.isAdded()) {
            BrowseFragment.getHeadersSupport(owner).release();
            owner.onStateChanged(false);
        }
    }
}
