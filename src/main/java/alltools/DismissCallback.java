/*
 * Listener for the one-touch mapping dialog buttons that closes the fragment's operate-error
 * dialog.
 */
package alltools;

import com.huawei.belderel.view.dialog.OneTouchMappingDialog;

/**
 * callback for dialog buttons.
 */
public class DismissCallback implements OneTouchMappingDialog.OneTouchDialogListener {
    /**
     * Fragment whose operate-error dialog is closed by either button.
     */
    public final AllToolsFragment fragment;

    public DismissCallback(AllToolsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Both buttons do the same thing: they dismiss the dialog and take no further action.
     */
    @Override // com.huawei.belderel.view.dialog.OneTouchMappingDialog.OneTouchDialogListener
    public void onNegativeClicked() {
        AllToolsFragment.getOperateErrorDialog(this.fragment).dismiss();
    }

    @Override // com.huawei.belderel.view.dialog.OneTouchMappingDialog.OneTouchDialogListener
    public void onPositiveClicked() {
        AllToolsFragment.getOperateErrorDialog(this.fragment).dismiss();
    }
}
