/*
 * A click handler that hides the owner's kids-mode layout and sets the shared ToggleState
 * singleton to enabled. It then syncs the HD dialog through the owner's activity, so the dialog
 * sees the new toggle value.
 */
package app.browse;

import android.content.Context;
import android.view.View;

import app.device.ToggleState;
import app.device.dialog.HdControlCommands;

public class HeaderCloseClickListener implements View.OnClickListener {
    public final MainFragment owner;

    public HeaderCloseClickListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View aView) {
        MainFragment.kidsModeLayoutOf(owner).setVisibility(View.GONE);
        ToggleState.INSTANCE.enabled = true;
        HdControlCommands.syncHdDialog((Context) owner.mActivity);
    }
}
