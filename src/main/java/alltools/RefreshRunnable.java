/*
 * Runnable that reapplies the fragment's selected signal through updateSignalFrom. It reads the
 * selection when it runs, not when it is built.
 */
package alltools;

/**
 * task for update signal.
 */
public class RefreshRunnable implements Runnable {
    public final AllToolsFragment fragment;

    public RefreshRunnable(AllToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        AllToolsFragment.updateSignalFrom(this.fragment, AllToolsFragment.getSelectedSignal(this.fragment));
    }
}
