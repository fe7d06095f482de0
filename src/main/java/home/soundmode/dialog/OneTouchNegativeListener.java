/*
 * Passes a click to the onNegativeClicked callback of the listener held by the given
 * OneTouchMappingDialog, and does nothing while that dialog has no listener set.
 */
package home.soundmode.dialog;

import android.view.View;

import com.huawei.belderel.view.dialog.OneTouchMappingDialog;

/**
 * 一触式映射取消监听器
 *
 */
public class OneTouchNegativeListener implements View.OnClickListener {
    public final OneTouchMappingDialog dialog;

    public OneTouchNegativeListener(OneTouchMappingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (OneTouchMappingDialog.getListener(dialog) != null) {
            OneTouchMappingDialog.getListener(dialog).onNegativeClicked();
        }
    }
}
