/*
 * Handles the confirm button. It sends the selected hour and minute to the dialog's
 * TimeTextListener as two-digit "HH:mm" text and then closes the dialog. Without a listener, the
 * dialog just closes.
 */
package app.device.timepicker;

import android.view.View;

import app.common.util.UiUtils;

import java.util.Locale;

public class TimeConfirmListener2 implements View.OnClickListener {
    public final TimePickerDialog dialog;

    public TimeConfirmListener2(TimePickerDialog timePickerDialog) {
        this.dialog = timePickerDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (TimePickerDialog.getTimeListener(this.dialog) == null) {
            this.dialog.dismiss();
            return;
        }

        if (!UiUtils.isArabicLocale()) {
            // Locale.ENGLISH keeps Latin digits and zero padding, so hour 7 and minute 5 give
            // "07:05".
            TimePickerDialog.getTimeListener(this.dialog).onTimeSelected(String.format(Locale.ENGLISH, "%1$02d:%2$02d",
                    Integer.valueOf(TimePickerDialog.getSelectedHour(this.dialog)),
                    Integer.valueOf(TimePickerDialog.getSelectedMinute(this.dialog))));
        } else {
            // In an Arabic locale each part is padded first and then converted by
            // UiUtils.toArabicNumerals. Only the ":" separator is added as plain text.
            String hourText = UiUtils.toArabicNumerals(String.format(Locale.ROOT, "%02d", TimePickerDialog.getSelectedHour(this.dialog)));
            String minuteText = UiUtils.toArabicNumerals(String.format(Locale.ROOT, "%02d", TimePickerDialog.getSelectedMinute(this.dialog)));
            TimePickerDialog.getTimeListener(this.dialog).onTimeSelected(hourText + ":" + minuteText);
        }

        this.dialog.dismiss();
    }
}
