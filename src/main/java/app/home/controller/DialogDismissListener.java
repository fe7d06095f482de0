/*
 * Dialog button listener whose click does one thing: it dismisses the custom dialog owned by the
 * given invite handler, through that handler's static helper.
 */
package app.home.controller;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final BelneVexPresenter.InviteEventHandler handler;

    public DialogDismissListener(BelneVexPresenter.InviteEventHandler belneVexPresenter) {
        this.handler = belneVexPresenter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        BelneVexPresenter.InviteEventHandler.dismissCustomStatic(this.handler);
    }
}
