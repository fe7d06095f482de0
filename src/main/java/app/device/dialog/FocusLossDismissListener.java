/*
 * When the watched view loses focus, it dismisses the title bar's device popup and clears the
 * owner's stored popup reference.
 */
package app.device.dialog;

import android.view.View;

/**
 * listen for focus loss
 */
public class FocusLossDismissListener implements View.OnFocusChangeListener {
    public final PadTitleBar owner;

    public FocusLossDismissListener(PadTitleBar owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            PadTitleBar.getDevicePopup(owner).dismiss();
            PadTitleBar.setDevicePopup(owner, null);
        }
    }
}
