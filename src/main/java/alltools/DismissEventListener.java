package alltools;

import app.bus.EventBus2;

/**
 * Listener of dismiss event
 *
 */
public class DismissEventListener implements EventBus2.Subscriber {
    public final AllToolsFragment mAllToolsFragment;

    public DismissEventListener(AllToolsFragment allToolsFragment) {
        mAllToolsFragment = allToolsFragment;
    }

    @Override
    public void onEvent(EventBus2.Event2 event) {
        // Dismisses only when the fragment currently has a dialog; otherwise the event is ignored.
        if (AllToolsFragment.getDialog(mAllToolsFragment) != null) {
            AllToolsFragment.getDialog(mAllToolsFragment).dismiss();
        }
    }
}
