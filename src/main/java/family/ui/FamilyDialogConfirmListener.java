/*
 * Confirm button listener that, like the cancel listener, only dismisses the fragment's custom
 * dialog. The clicked dialog, view and text are unused, so confirming starts nothing else.
 */
package family.ui;

import android.app.Dialog;
import android.view.View;

import com.huawei.smarthome.family.fragment.FamilyFragment;
import com.huawei.smarthome.homecommon.ui.view.BaseCustomDialog;

/**
 * Confirm listener for family dialogs — just dismisses the dialog.
 */
public class FamilyDialogConfirmListener implements BaseCustomDialog.ButtonClickListener
{
    public final FamilyFragment fragment;

    public FamilyDialogConfirmListener(FamilyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Dialog dialog, View view, String text)
    {
        FamilyFragment.dismissCustomDialog(fragment);
    }
}
