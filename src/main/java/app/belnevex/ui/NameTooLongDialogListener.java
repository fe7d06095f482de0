/*
 * Listener on EditCustomDialog that shows a short toast saying the new name is too long whenever
 * the dialog reports the limit was exceeded; the length passed in plays no part in the message.
 */
package app.belnevex.ui;

import com.huawei.belderel.R;
import com.huawei.belderel.activity.ModifyNameActivity;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.view.EditCustomDialog;

public class NameTooLongDialogListener implements EditCustomDialog.OnLengthExceededListener {

    public NameTooLongDialogListener(final ModifyNameActivity modifyNameActivity) {
    }

    @Override // com.huawei.smarthome.homecommon.ui.view.EditCustomDialog.OnLengthExceededListener
    public void onLengthExceeded(int length) {
        ToastUtil.showShortToast(R.string.belnevex_item_new_name_too_long);
    }
}
