/*
 * Handles the time picker's confirm button. It formats the hour and minute selected on the
 * TimePickerDialog as two-digit hour:minute, passes the text to the time listener and closes the
 * dialog.
 */
package app.device.timepicker;

import android.view.View;

import app.common.util.UiUtils;

import java.util.Locale;

/**
 * 时间选择器确认按钮监听器
 *
 */
public class TimeConfirmListener implements View.OnClickListener {

    public final TimePickerDialog dialog;

    public TimeConfirmListener(TimePickerDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 确认按钮点击动作
     *
     * @param view 当前点击的View
     */
    @Override
    public void onClick(View view) {
        if (TimePickerDialog.getTimeListener(dialog) == null) {
            dialog.dismiss();
            return;
        }
        if (!UiUtils.isArabicLocale()) {
            // For example, hour 9 and minute 5 give "09:05".
            TimePickerDialog.getTimeListener(dialog).onTimeSelected(String.format(Locale.ENGLISH, "%1$02d:%2$02d",
                    TimePickerDialog.getSelectedHour(dialog), TimePickerDialog.getSelectedMinute(dialog)));
        } else {
            // Padding is applied with ASCII digits before UiUtils.toArabicNumerals converts them,
            // so the two-digit form is kept.
            String arabicHour = UiUtils.toArabicNumerals(String.format(Locale.ROOT, "%02d", TimePickerDialog.getSelectedHour(dialog)));
            String arabicMinute = UiUtils.toArabicNumerals(String.format(Locale.ROOT, "%02d", TimePickerDialog.getSelectedMinute(dialog)));
            TimePickerDialog.getTimeListener(dialog).onTimeSelected(arabicHour + ":" + arabicMinute);
        }
        dialog.dismiss();
    }
}
