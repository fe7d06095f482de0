/*
 * Dialog that tolerates window errors: show proceeds only while ActivityUtil reports the context's
 * activity as running, and both show and dismiss log IllegalArgumentException or BadTokenException
 * instead of letting them propagate.
 */
package com.huawei.hdpartner.hdcommon.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import app.log2.Logger;
import app.common.util.ActivityUtil;

public class BaseSafeDialog extends Dialog {
    public static final String TAG = "BaseSafeDialog";

    /**
     * Kept from the constructor so that show can check the owning activity each time.
     */
    public Context context;

    public BaseSafeDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Constructor
     *
     * @param context context
     * @param themeResId theme id
     */
    public BaseSafeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void dismiss() {
        // Dismissing after the window is gone can raise these errors; they are logged and
        // swallowed.
        try {
            super.dismiss();
        } catch (IllegalArgumentException exception) {
            Logger.logError(true, TAG, "IllegalArgumentException");
        } catch (WindowManager.BadTokenException exception) {
            Logger.logError(true, TAG, "WindowManager BadTokenException");
        }
    }

    @Override
    public void show() {
        try {
            // If the check fails, the dialog is not shown and nothing is logged.
            if (ActivityUtil.isActivityRunning(context)) {
                super.show();
            }
        } catch (IllegalArgumentException exception) {
            Logger.logError(true, TAG, "IllegalArgumentException");
        } catch (WindowManager.BadTokenException exception) {
            Logger.logError(true, TAG, "WindowManager BadTokenException");
        }
    }
}
