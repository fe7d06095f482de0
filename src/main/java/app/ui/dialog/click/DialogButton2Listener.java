/*
 * Click handler for a HwCustomButtonAlertDialog's second button. It drops repeat taps caught by
 * UiUtils.isDuplicateClick, then calls onSecondButtonClick on the dialog's listener if one is set
 * at click time. It does not dismiss the dialog itself.
 */
package app.ui.dialog.click;

import android.view.View;

import app.common.util.UiUtils;

import com.huawei.smarthome.common.ui.dialog.HwCustomButtonAlertDialog;

public class DialogButton2Listener implements View.OnClickListener {
    public final HwCustomButtonAlertDialog dialog;

    public DialogButton2Listener(HwCustomButtonAlertDialog paramHwCustomButtonAlertDialog) {
        this.dialog = paramHwCustomButtonAlertDialog;
    }

    @Override
    public void onClick(View paramView) {
        if (UiUtils.isDuplicateClick(paramView)) {
            return;
        }
        if (HwCustomButtonAlertDialog.getListener(this.dialog) != null) {
            HwCustomButtonAlertDialog.getListener(this.dialog).onSecondButtonClick();
        }
    }
}
