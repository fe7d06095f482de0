/*
 * Handles a click on the dialog's positive button by skipping rapid repeat taps, then calling a
 * listener stored on the builder with the dialog and BUTTON_POSITIVE.
 */
package dialog.listeners;

import android.content.DialogInterface;
import android.view.View;

import app.common.util.UiUtils;

import com.huawei.smarthome.homecommon.ui.view.CustomDialog;

/**
 * 点击积极按钮的回调监听者
 */
public class PositiveClickListener implements View.OnClickListener {
    public final CustomDialog.Builder builder;

    public PositiveClickListener(CustomDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View clickView) {
        // A repeated tap on the same view is filtered out, so the callback runs once per gesture.
        if (UiUtils.isDuplicateClick(clickView)) {
            return;
        }
        if (builder.negativeListener != null) {
            builder.negativeListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
