/*
 * Relays a cancel-button click to the builder's cancel listener, passing the builder's dialog,
 * cancel button and current result as they are at click time.
 */
package dialog.listeners;

import android.view.View;

import com.huawei.smarthome.homecommon.ui.view.BaseCustomDialog;

/**
 * 描述：点击取消按钮的监听
 */
public class CancelButtonClickListener implements View.OnClickListener {
    public final BaseCustomDialog.AbstractBuilder buttonInfo;

    public CancelButtonClickListener(BaseCustomDialog.AbstractBuilder buttonInfo) {
        this.buttonInfo = buttonInfo;
    }

    @Override
    public void onClick(View v) {
        // mCancelListener is called with no null check, so it must be set before this button can
        // be clicked.
        buttonInfo.mCancelListener.onClick(buttonInfo.mDialog, buttonInfo.mCancelBtn, buttonInfo.mResult);
    }
}
