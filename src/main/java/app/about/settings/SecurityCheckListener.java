/*
 * Forwards every check change of the security switch to its owning fragment, which saves the new
 * state and reports it.
 */
package app.about.settings;

import android.widget.CompoundButton;

/**
 * Listener of switch button
 */
public class SecurityCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SecurityCheckFragment owner;

    public SecurityCheckListener(SecurityCheckFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SecurityCheckFragment.onSwitchChanged(owner, isChecked);
    }
}
