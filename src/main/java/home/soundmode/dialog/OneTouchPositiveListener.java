/*
 * Passes a click to the onPositiveClicked callback of the listener held by the given
 * OneTouchMappingDialog, and does nothing while that dialog has no listener set.
 */
package home.soundmode.dialog;

import android.view.View;

import com.huawei.belderel.view.dialog.OneTouchMappingDialog;

/**
 * 一触式映射确认监听器
 *
 */
public class OneTouchPositiveListener implements View.OnClickListener {
    public final OneTouchMappingDialog dialog;

    public OneTouchPositiveListener(OneTouchMappingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (OneTouchMappingDialog.getListener(dialog) != null) {
            OneTouchMappingDialog.getListener(dialog).onPositiveClicked();
        }
    }
}
