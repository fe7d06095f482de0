/*
 * An AlertDialog whose dismiss catches IllegalArgumentException and logs it instead of throwing.
 * The create factory rejects a null context and applies the cancelable flag.
 */
package app.home.view;

import android.app.AlertDialog;
import android.content.Context;

import app.blur.LogUtil;

public class SafeAlertDialog extends AlertDialog {

    public static final String TAG = "G";

    public SafeAlertDialog(Context context) {
        super(context);
    }

    public static SafeAlertDialog create(Context context, boolean isCancelable) {
        if (context == null) {
            throw new IllegalArgumentException("context is illegal");
        }

        SafeAlertDialog dialog = new SafeAlertDialog(context);
        dialog.setCancelable(isCancelable);
        return dialog;
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            LogUtil.logInfo(TAG, "catch IllegalArgumentException");
        }
    }
}
