package app.device.dialog;

/**
 * Class to refresh the main view asynchronously
 */
public class RefreshViewTask implements Runnable {
    public final PadTitleBar owner;

    public RefreshViewTask(PadTitleBar owner) {
        this.owner = owner;
    }

    /**
     * Only forwards to the owner. Any delay comes from whoever posts it.
     */
    @Override
    public void run() {
        PadTitleBar.triggerUpdateMainView(owner);
    }
}
