/*
 * Relays an OK-button click to the builder's OK listener, passing the builder's dialog, OK button
 * and current result as they are at click time.
 */
package dialog.listeners;

import android.view.View;

import com.huawei.smarthome.homecommon.ui.view.BaseCustomDialog;

/**
 * 描述：点击确认按钮的监听
 */
public class OkButtonClickListener implements View.OnClickListener {
    public final BaseCustomDialog.AbstractBuilder buttonInfo;

    public OkButtonClickListener(BaseCustomDialog.AbstractBuilder buttonInfo) {
        this.buttonInfo = buttonInfo;
    }

    @Override
    public void onClick(View v) {
        // mOkListener is called with no null check, so it must be set before this button can be
        // clicked.
        buttonInfo.mOkListener.onClick(buttonInfo.mDialog, buttonInfo.mOkBtn, buttonInfo.mResult);
    }
}
