package app.device.timepicker;

import android.view.View;

import app.common.util.UiUtils;

import java.util.Locale;

/**
 * 时间选择器确认按钮监听器
 *
 */
public class TimeConfirmListener implements View.OnClickListener {

    public final TimeSelectDialog dialog;

    public TimeConfirmListener(TimeSelectDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 确认按钮点击动作
     *
     * @param view 当前点击的View
     */
    @Override
    public void onClick(View view) {
        // With no listener there is nothing to report, so the dialog only closes.
        if (TimeSelectDialog.getListener(dialog) == null) {
            dialog.dismiss();
            return;
        }
        // Locale.ENGLISH keeps ASCII digits. For example, 9 and 5 give "09:05".
        if (!UiUtils.isArabicLocale()) {
            TimeSelectDialog.getListener(dialog).onTimeSelected(String.format(Locale.ENGLISH, "%1$02d:%2$02d",
                    TimeSelectDialog.getSelectedHour(dialog), TimeSelectDialog.getSelectedMinute(dialog)));
        } else {
            // In Arabic locale, hour and minute in Arabic numerals are joined with the same colon.
            String arabicHour = UiUtils.formatArabicNumber(TimeSelectDialog.getSelectedHour(dialog));
            String arabicMinute = UiUtils.formatArabicNumber(TimeSelectDialog.getSelectedMinute(dialog));
            TimeSelectDialog.getListener(dialog).onTimeSelected(arabicHour + ":" + arabicMinute);
        }
        dialog.dismiss();
    }
}
