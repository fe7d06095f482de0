/*
 * Button handler that only dismisses the dialog it is given; it ignores a null dialog, the view
 * and the text.
 */
package app.ui.permission;

import android.app.Dialog;
import android.view.View;

import com.huawei.smarthome.homecommon.ui.view.BaseCustomDialog;

public final class DismissDialogListener implements BaseCustomDialog.ButtonClickListener {
    @Override
    public void onClick(Dialog paramDialog, View paramView, String paramString) {
        if (paramDialog != null)
            paramDialog.dismiss();
    }
}
