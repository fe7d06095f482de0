/*
 * Handles the date picker's confirm button. It reads the year, month and day selected on the
 * shared DateDialog, formats them as year-month-day, passes the text to the dialog's listener and
 * closes the dialog. The digit style depends on the locale.
 */
package app.device.timepicker;

import android.view.View;

import app.common.util.UiUtils;
import app.log.Helpers;

import java.util.Locale;

/**
 * 日期选择器确认按钮监听器
 *
 */
public class DateConfirmListener implements View.OnClickListener {

    public final DateDialog dialog;

    public DateConfirmListener(DateDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 确认按钮点击动作
     *
     * @param view 当前点击的View
     */
    @Override
    public void onClick(View view) {
        // With no listener there is nobody to tell, so the dialog just closes.
        if (DateDialog.getListener(dialog) == null) {
            dialog.dismiss();
            return;
        }
        if (!UiUtils.isArabicLocale()) {
            // Locale.ROOT keeps the digits ASCII; for example 2024, 3, 7 gives "2024-03-07". The
            // width 4 pads with spaces, not zeros, but years from the wheel start at 1900.
            DateDialog.getListener(dialog).onTimeSelected(String.format(Locale.ROOT, "%1$4d-%2$02d-%3$02d",
                    DateDialog.getSelectedYear(dialog), DateDialog.getSelectedMonth(dialog), DateDialog.getSelectedDay(dialog)));
        } else {
            // Each part is formatted with ASCII digits first, so the zero padding is kept before
            // UiUtils.toArabicNumerals converts it.
            String arabicYear = UiUtils.toArabicNumerals(String.valueOf(DateDialog.getSelectedYear(dialog)));
            String arabicMonth = UiUtils.toArabicNumerals(String.format(Locale.ROOT, "%02d", DateDialog.getSelectedMonth(dialog)));
            String arabicDay = UiUtils.toArabicNumerals(String.format(Locale.ROOT, "%02d", DateDialog.getSelectedDay(dialog)));
            DateDialog.getListener(dialog).onTimeSelected(Helpers.concatFive(arabicYear, "-", arabicMonth, "-", arabicDay));
        }
        dialog.dismiss();
    }
}
