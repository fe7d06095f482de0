/*
 * Shows a consent dialog on the main activity when the agreement or privacy terms change. The
 * message code picks the title and the view's agreement type; agreeing runs authorization again,
 * while refusing revokes the agreement and posts an event to kill all processes.
 */
package app.startup;

import android.view.LayoutInflater;
import android.view.View;

import app.agreement.AgreementStore;
import app.bus.KeyedEventBus;
import app.launcher.ui.DialogConfig;
import app.launcher.ui.TextDialogFragment;

import account.privacy.GdprManager;

import com.huawei.belderel.R;
import com.huawei.belderel.activity.MainActivity;
import com.huawei.belderel.view.IncrementAgreementDialogView;

/**
 * 增量弹框
 */
public class AgreementDialogPresenter {
    /**
     * the tag for log
     */
    private static final String TAG = AgreementDialogPresenter.class.getSimpleName();

    /**
     * the main activity
     */
    public MainActivity activity;

    /**
     * dialog show flag
     */
    public boolean firstShow = true;

    /**
     * constructor
     * @param paramMainActivity MainActivity
     */
    public AgreementDialogPresenter(MainActivity paramMainActivity) {
        // A null activity leaves the field null, so later calls to showAgreementDialog do nothing.
        if (paramMainActivity != null) {
            this.activity = paramMainActivity;
            return;
        }
    }

    /**
     * show the incremental dialog
     */
    public void showAgreementDialog(int messageCode) {
        // Skips a destroyed or finishing activity, so no dialog is attached to a screen that is
        // going away.
        if (this.activity != null && !this.activity.isDestroyed() && !this.activity.isFinishing()) {
            DialogConfig dialogConfig;
            String title;
            int agreementType;
            // 70 picks the agreement title and type 1, 71 the privacy title and type 2, 72 the
            // combined title and type 3; any other code returns without building a dialog.
            if (messageCode == 70) {
                title = this.activity.getResources().getString(R.string.increment_agreement_title);
                agreementType = 1;
            } else if (messageCode == 71) {
                title = this.activity.getResources().getString(R.string.increment_privacy_title);
                agreementType = 2;
            } else {
                if (messageCode == 72) {
                    title = this.activity.getResources().getString(R.string.increment_all_title);
                    agreementType = 3;
                } else {
                    return;
                }
            }
            dialogConfig = new DialogConfig(title, "");
            View view = LayoutInflater.from(this.activity).inflate(R.layout.increment_agreement, null);

            // The type is set only when the inflated root is an IncrementAgreementDialogView; any
            // other root is still used, just without a type.
            if (view instanceof IncrementAgreementDialogView)
                ((IncrementAgreementDialogView)view).setAgreementType(agreementType);

            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            dialogConfig.customView = view;
            dialogConfig.cancelable = false;
            String dialogText = this.activity.getString(R.string.notice_overseas_agree);
            dialogConfig.title = dialogText;
            dialogText = this.activity.getString(R.string.notice_overseas_cancel);
            dialogConfig.useMessage = true;
            dialogConfig.message = dialogText;
            DialogConfig.OnPositiveClickListener onPositiveClickListener = view1 -> GdprManager.getInstance().reAuthorize();
            DialogConfig.OnNegativeClickListener onNegativeClickListener = new DialogConfig.OnNegativeClickListener() {
                public void onClick(View param1View) {
                    AgreementStore.revokeAgreement();
                    // The agreement is revoked before the kill-all event is posted, so the refusal
                    // is recorded before processes are told to stop.
                    KeyedEventBus.post(new KeyedEventBus.Event("action_kill_all_process"));
                }
            };
            dialogConfig.positiveListener = onPositiveClickListener;
            dialogConfig.negativeListener = onNegativeClickListener;
            // The flag is never reset, so only the first call on this presenter shows a dialog;
            // later calls build a config and drop it.
            if (this.firstShow) {
                this.firstShow = false;
                (new TextDialogFragment(dialogConfig)).show(activity.getSupportFragmentManager(), "ConfirmDialog");
            }
            return;
        }
    }
}
