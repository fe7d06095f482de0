/*
 * Handles the date picker's cancel button. If a listener is set, it gets null in place of a date
 * string, which separates a cancel from a confirm; then the dialog closes.
 */
package app.device.timepicker;

import android.view.View;

/**
 * 日期选择器取消按钮监听器
 *
 */
public class DateClearListener implements View.OnClickListener {

    public final DateDialog dialog;

    public DateClearListener(DateDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 取消按钮点击动作
     *
     * @param view 点击的view
     */
    @Override
    public void onClick(View view) {
        if (DateDialog.getListener(dialog) != null) {
            DateDialog.getListener(dialog).onTimeSelected(null);
        }
        dialog.dismiss();
    }
}
