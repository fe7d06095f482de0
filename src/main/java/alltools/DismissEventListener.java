package alltools;

import app.app.bus.EventBus;

/**
 * Listener of dismiss event
 *
 */
public class DismissEventListener implements EventBus.Subscriber {
    public final AllToolsFragment mAllToolsFragment;

    public DismissEventListener(AllToolsFragment allToolsFragment) {
        mAllToolsFragment = allToolsFragment;
    }

    @Override
    public void onEvent(EventBus.Event event) {
        // Dismisses only when the fragment currently has a dialog; otherwise the event is ignored.
        if (AllToolsFragment.getDialog(mAllToolsFragment) != null) {
            AllToolsFragment.getDialog(mAllToolsFragment).dismiss();
        }
    }
}
