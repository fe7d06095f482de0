/*
 * A runnable that, when run, hides the owning MainFragment's headers, which lets the hide be
 * scheduled for later.
 */
package app.browse;

public class DeferredUpdateTask implements Runnable {
    public final MainFragment owner;

    public DeferredUpdateTask(MainFragment aOwner) {
        owner = aOwner;
    }

    @Override
    public void run() {
        owner.hideHeaders();
    }
}
