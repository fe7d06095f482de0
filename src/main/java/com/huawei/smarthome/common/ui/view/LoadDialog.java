/*
 * Full-width, bottom-anchored loading dialog that shows a progress bar and a message taken from a
 * string resource. The constructor inflates the layout and stops the back key and outside touches
 * from cancelling the dialog. show and dismiss override the base calls to toggle the progress bar
 * and to log window errors instead of throwing them.
 */
package com.huawei.smarthome.common.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.log2.Logger;

import com.huawei.belderel.R;

public class LoadDialog extends Dialog {
    public static final String TAG = LoadDialog.class.getSimpleName();

    public ProgressBar progressBar;
    public TextView messageView;

    public LoadDialog(Context context) {
        super(context, R.style.Custom_Dialog_Style);

        View loadDialog = LayoutInflater.from(context).inflate(R.layout.view_loading_dialog, null);
        messageView = loadDialog.findViewById(R.id.load_dialog_msg);
        progressBar = loadDialog.findViewById(R.id.load_dialog_progress_bar);

        addContentView(loadDialog, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT));

        setContentView(loadDialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        setContentView(loadDialog);
        setCanceledOnTouchOutside(false);

        // When the window and its attributes exist, the window is pinned to the bottom and its
        // width attribute is set to match the parent.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
        }
    }

    /**
     * 设置信息
     *
     * @param id string resource id
     */
    public void setMessage(int id) {
        // Takes a string resource id; the text changes even while the dialog is showing.
        messageView.setText(id);
    }

    @Override
    public void dismiss() {
        // Runs when the dialog is showing or the progress bar exists. The bar is hidden only after
        // the base dismiss returns. Illegal argument and bad token errors from the window manager
        // are logged rather than passed to the caller.
        if (isShowing() || this.progressBar != null) {
            try {
                super.dismiss();
                progressBar.setVisibility(View.INVISIBLE);
            } catch (IllegalArgumentException
                    exception) {
                Logger.error(false, TAG, "dismiss(),IllegalArgumentException");
            } catch (WindowManager.BadTokenException exception) {
                Logger.error(false, TAG, "dismiss(),badTokenException");
            }
        }
    }

    @Override
    public void show() {
        // Acts only when the dialog is not already showing and the progress bar was found, so
        // repeated calls do nothing. The bar becomes visible only after the base show succeeds,
        // and window errors are logged and swallowed.
        if (!isShowing() && this.progressBar != null) {
            try {
                super.show();
                this.progressBar.setVisibility(View.VISIBLE);
            } catch (IllegalArgumentException exception) {
                Logger.error(false, TAG, "show(),IllegalArgumentException");
            } catch (WindowManager.BadTokenException exception) {
                Logger.error(false, TAG, "show(),badTokenException");
            }
        }
    }
}
