/*
 * Button listener for a family dialog. It ignores the dialog, view and text it receives and only
 * asks FamilyFragment to dismiss its custom dialog.
 */
package family.ui;

import android.app.Dialog;
import android.view.View;

import com.huawei.smarthome.family.fragment.FamilyFragment;
import com.huawei.smarthome.homecommon.ui.view.BaseCustomDialog;

/**
 * Cancel listener for family dialogs — simply dismisses.
 */
public class FamilyDialogCancelListener implements BaseCustomDialog.ButtonClickListener
{
    public final FamilyFragment fragment;

    public FamilyDialogCancelListener(FamilyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Dialog dialog, View view, String text)
    {
        FamilyFragment.dismissCustomDialog(fragment);
    }
}
