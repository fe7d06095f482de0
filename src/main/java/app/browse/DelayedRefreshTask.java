/*
 * A runnable that shows the headers support object's main view and then calls
 * onStateChanged(false). It does this only if that object exists and the owner is still added.
 */
package app.browse;

public class DelayedRefreshTask implements Runnable {
    public final MainFragment owner;

    public DelayedRefreshTask(MainFragment aOwner) {
        owner = aOwner;
    }

    @Override
    public void run() {
        if(MainFragment.headersSupportOf(owner) != null && owner.isAdded()) {
            MainFragment.headersSupportOf(owner).showMainView();
            owner.onStateChanged(false);
        }
    }
}
