/*
 * Bus subscriber that, for any event it receives, dismisses the dialog that
 * AllToolsFragment.getDialog returns for the fragment given at construction, and does nothing when
 * that lookup yields null.
 */
package alltools;

import app.bus.KeyedEventBus;

/**
 * Listener of dismiss event
 *
 */
public class DismissEventListener implements KeyedEventBus.Subscriber {
    public final AllToolsFragment mAllToolsFragment;

    public DismissEventListener(AllToolsFragment allToolsFragment) {
        mAllToolsFragment = allToolsFragment;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event) {
        if (AllToolsFragment.getDialog(mAllToolsFragment) != null) {
            AllToolsFragment.getDialog(mAllToolsFragment).dismiss();
        }
    }
}
