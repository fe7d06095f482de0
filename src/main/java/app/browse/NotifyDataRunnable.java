/*
 * Runnable that calls notifyDataSetChanged on the owning HeadersFragment's header adapter, so
 * every header row rebinds. The adapter must be set before this runs.
 */
package app.browse;

public class NotifyDataRunnable implements Runnable {
    public final HeadersFragment owner;

    public NotifyDataRunnable(HeadersFragment headersFragment) {
        this.owner = headersFragment;
    }

    @Override
    public void run() {
        HeadersFragment.getHeaderAdapter(this.owner).notifyDataSetChanged();
    }
}
