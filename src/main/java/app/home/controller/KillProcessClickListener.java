/*
 * Click listener for the exit choice. It revokes the stored agreement, dismisses the handler's
 * custom dialog, then posts an "action_kill_all_process" event on the keyed event bus.
 */
package app.home.controller;

import android.content.DialogInterface;

import app.agreement.AgreementStore;
import app.bus.KeyedEventBus;

public class KillProcessClickListener implements DialogInterface.OnClickListener {
    public final BelneVexPresenter.InviteEventHandler handler;

    public KillProcessClickListener(BelneVexPresenter.InviteEventHandler belneVexPresenter) {
        this.handler = belneVexPresenter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        // Revocation runs before the kill event is posted, so it has already happened when any
        // subscriber reacts to that event.
        AgreementStore.revokeAgreement();
        BelneVexPresenter.InviteEventHandler.dismissCustomStatic(this.handler);
        KeyedEventBus.post(new KeyedEventBus.Event("action_kill_all_process"));
    }
}
