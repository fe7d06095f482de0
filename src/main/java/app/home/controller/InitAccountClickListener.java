/*
 * Click listener for the init-account choice. It dismisses the handler's custom dialog, logs the
 * action, then asks the handler to check the network status.
 */
package app.home.controller;

import android.content.DialogInterface;

import app.log2.Logger;

public class InitAccountClickListener implements DialogInterface.OnClickListener {
    public final BelneVexPresenter.InviteEventHandler handler;

    public InitAccountClickListener(BelneVexPresenter.InviteEventHandler belneVexPresenter) {
        this.handler = belneVexPresenter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        // Dismissal comes first, so the dialog is closed before the network check runs.
        BelneVexPresenter.InviteEventHandler.dismissCustomStatic(this.handler);
        Logger.debug(true, BelneVexPresenter.logTag, new Object[]{"init account"});
        BelneVexPresenter.InviteEventHandler.checkNetworkStatic(this.handler);
    }
}
