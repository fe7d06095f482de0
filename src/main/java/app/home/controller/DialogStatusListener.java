/*
 * Takes the outcome of the app migration dialog and follows one of three paths. When the user
 * confirmed OK, it closes the app. While the dialog is still showing, or was already confirmed, it
 * only logs. Otherwise it starts an account login from the presenter's activity, but only when
 * that activity exists and is neither finishing nor destroyed.
 */
package app.home.controller;

import android.app.Activity;
import android.app.Dialog;

import hms.login.session.HmsLoginManager;
import app.agreement.AppDataCleaner;
import app.log2.Logger;
import app.migration.DialogResultCallback;
import app.log.Helpers;

import com.huawei.hdpartner.hdcommon.util.AppMigrationUtils;

public class DialogStatusListener implements DialogResultCallback {
    public final BelneVexPresenter presenter;

    public DialogStatusListener(BelneVexPresenter belneVexPresenter) {
        this.presenter = belneVexPresenter;
    }

    @Override
    public void onDialogReady(Dialog dialog) {
    }

    @Override
    public void onDialogStatus(AppMigrationUtils.DialogStatus dialogStatus) {
        Logger.info(true, BelneVexPresenter.logTag, Helpers.concatStringObject("on no display ", dialogStatus));
        if (dialogStatus == AppMigrationUtils.DialogStatus.OK) {
            AppDataCleaner.closeApp();
        } else if (AppMigrationUtils.sConfirmed || dialogStatus == AppMigrationUtils.DialogStatus.SHOWING) {
            Logger.info(false, BelneVexPresenter.logTag, "dialog is showing or user press ok");
        } else if (BelneVexPresenter.getActivity(this.presenter) != null && !BelneVexPresenter.getActivity(this.presenter).isFinishing() && !BelneVexPresenter.getActivity(this.presenter).isDestroyed()) {
            Activity activity = BelneVexPresenter.getActivity(this.presenter);
            // Checks for null again because the activity is fetched anew here, separately from the
            // calls in the condition above.
            if (activity != null) {
                // The login manager singleton must be initialized with this activity before
                // loginAccess is requested.
                HmsLoginManager.getInstance().init(activity);
                HmsLoginManager.getInstance().loginAccess(true);
            }
        }
    }
}
