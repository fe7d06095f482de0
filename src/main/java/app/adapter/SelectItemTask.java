/*
 * Wraps a call to the adapter's loadPoster for a single item holder as a Runnable, so the call can
 * be posted to a handler or delayed.
 */
package app.adapter;

/**
 * Runs {@link DisplayAdapter#loadPoster} for one item holder.
 */
public class SelectItemTask implements Runnable {
    public final DisplayAdapter presenter;
    public final DisplayAdapter.DisplayItemHolder itemHolder;

    public SelectItemTask(DisplayAdapter presenter, DisplayAdapter.DisplayItemHolder itemHolder) {
        this.presenter = presenter;
        this.itemHolder = itemHolder;
    }

    @Override
    public void run() {
        presenter.loadPoster(itemHolder);
    }
}
