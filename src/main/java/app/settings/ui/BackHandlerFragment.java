/*
 * Back presses here send command 16/1000000, pop the back stack when a manager exists, and always
 * report handled.
 */
package app.settings.ui;

import app.blur.MessageSender;

public class BackHandlerFragment extends BaseSettingsFragment {
    @Override
    public boolean handleBackPress() {
        MessageSender.sendCommand("16", "1000000");
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStackImmediate();
        }
        return true;
    }
}
