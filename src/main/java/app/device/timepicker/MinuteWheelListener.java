/*
 * Copies the minute at the wheel's new index into the dialog. It reads the dialog's current minute
 * adapter on every change, so a maxValue changed by updateMinuteWheel is respected.
 */
package app.device.timepicker;

import com.huawei.smarthome.homecommon.ui.view.wheel.VerticalWheelView;

import app.device.timepicker.wheel.OnWheelChangedListener;

public class MinuteWheelListener implements OnWheelChangedListener {
    public final TimePickerDialog dialog;

    public MinuteWheelListener(TimePickerDialog timePickerDialog) {
        this.dialog = timePickerDialog;
    }

    @Override // app.device.timepicker.wheel.OnWheelChangedListener
    public void onChanged(VerticalWheelView wheelView, int oldIndex, int newIndex) {
        TimePickerDialog timePickerDialog = this.dialog;
        // An index beyond the adapter's current count yields Integer.MIN_VALUE.
        TimePickerDialog.setSelectedMinute(timePickerDialog, TimePickerDialog.getMinuteAdapter(timePickerDialog).getValue(newIndex));
    }
}
