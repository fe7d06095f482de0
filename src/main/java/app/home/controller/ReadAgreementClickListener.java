/*
 * Click listener that dismisses the handler's custom dialog and reopens the agreement screen. It
 * builds an explicit intent that names the agreement activity class and sets isShowAgain to true.
 * The intent is started through GeneralUtils.startActivitySafe, using the presenter's activity
 * reached via the handler.
 */
package app.home.controller;

import android.content.DialogInterface;
import android.content.Intent;

import app.log2.Logger;
import app.common.util.GeneralUtils;

public class ReadAgreementClickListener implements DialogInterface.OnClickListener {
    public final BelneVexPresenter.InviteEventHandler handler;

    public ReadAgreementClickListener(BelneVexPresenter.InviteEventHandler belneVexPresenter) {
        this.handler = belneVexPresenter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        BelneVexPresenter.InviteEventHandler.dismissCustomStatic(this.handler);
        Logger.debug(true, BelneVexPresenter.logTag, new Object[]{"read agreement again"});
        Intent intent = new Intent();
        // setClassName takes its package from this activity, so the presenter's activity must be
        // non-null when the button is clicked.
        intent.setClassName(BelneVexPresenter.getActivity(BelneVexPresenter.InviteEventHandler.getHomePresenter(this.handler)), "com.huawei.belderel.activity.AgreementActivityNew");
        intent.putExtra("isShowAgain", true);
        GeneralUtils.startActivitySafe(BelneVexPresenter.logTag, BelneVexPresenter.getActivity(BelneVexPresenter.InviteEventHandler.getHomePresenter(this.handler)), intent);
    }
}
