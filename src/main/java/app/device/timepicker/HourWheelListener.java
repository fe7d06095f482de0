/*
 * Reacts to the hour wheel turning. It stores the hour at the new index in the dialog, then asks
 * the dialog to recompute the minute wheel, because in the limited mode the allowed minutes depend
 * on the chosen hour.
 */
package app.device.timepicker;

import com.huawei.smarthome.homecommon.ui.view.wheel.VerticalWheelView;

import app.device.timepicker.wheel.NumericWheelAdapter;
import app.device.timepicker.wheel.OnWheelChangedListener;

public class HourWheelListener implements OnWheelChangedListener {
    public final NumericWheelAdapter adapter;
    public final TimePickerDialog dialog;

    public HourWheelListener(TimePickerDialog timePickerDialog, NumericWheelAdapter numericWheelAdapter) {
        this.dialog = timePickerDialog;
        this.adapter = numericWheelAdapter;
    }

    @Override // app.device.timepicker.wheel.OnWheelChangedListener
    public void onChanged(VerticalWheelView wheelView, int oldIndex, int newIndex) {
        // The hour must be stored first, because updateMinuteWheel compares selectedHour with
        // initialHour to choose the minute range.
        TimePickerDialog.setSelectedHour(this.dialog, this.adapter.getValue(newIndex));
        TimePickerDialog.refreshMinuteWheel(this.dialog, TimePickerDialog.getMinuteWheel(this.dialog));
    }
}
