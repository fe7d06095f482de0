package app.browse;

import android.content.Context;
import android.view.View;

import app.device.ToggleState;
import app.device.dialog.HdControlCommands;

public class HeaderCloseClickListener implements View.OnClickListener {
    public final BrowseFragment owner;

    public HeaderCloseClickListener(BrowseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View aView) {
        // The kids-mode layout is hidden and the shared toggle set before the HD dialog is synced.
        BrowseFragment.getKidsModeLayout(owner).setVisibility(View.GONE);
        ToggleState.INSTANCE.enabled = true;
        HdControlCommands.syncHdDialog((Context) owner.mActivity);
    }
}
