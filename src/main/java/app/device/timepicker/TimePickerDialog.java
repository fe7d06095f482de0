/*
 * Shows a two-wheel hour and minute picker in a dialog fragment. createContentView builds the
 * wheels and their adapters from the circularScroll mode and the initial values. It attaches
 * HourWheelListener and MinuteWheelListener, which push the picked numbers into selectedHour and
 * selectedMinute through the static accessors. Hour changes call back into updateMinuteWheel to
 * resize the minute range. On confirm, TimeConfirmListener2 reads the selection and passes it to
 * the listener set by setTimeListener.
 */
package app.device.timepicker;

import com.huawei.belderel.R;
import android.view.View;

import app.log2.Logger;
import app.device.timepicker.listener.TimeTextListener;
import app.device.timepicker.wheel.NumericWheelAdapter;
import ui.dialog.base.BaseDialogFragment;

import com.huawei.smarthome.homecommon.ui.view.wheel.VerticalWheelView;

public class TimePickerDialog extends BaseDialogFragment {
    public static final String TAG = "q";
    /**
     * When true, initialHour and initialMinute also act as the largest selectable hour and minute.
     */
    public boolean circularScroll = false;
    public NumericWheelAdapter minuteAdapter;
    public VerticalWheelView minuteWheel;
    public VerticalWheelView hourWheel;
    public TimeTextListener timeListener;
    /**
     * -1 means not set. Both initial values are used as wheel indexes in createContentView, so
     * they must be set before the view is built.
     */
    public int initialHour = -1;
    public int initialMinute = -1;
    /**
     * Written through setSelectedHour and setSelectedMinute, which the wheel listeners call.
     */
    public int selectedHour = -1;
    public int selectedMinute = -1;

    /**
     * These static accessors let the listener classes in this package read and write the dialog's
     * state.
     */
    public static TimeTextListener getTimeListener(TimePickerDialog dialog) {
        return dialog.timeListener;
    }

    public static int getSelectedHour(TimePickerDialog dialog) {
        return dialog.selectedHour;
    }

    public static int getSelectedMinute(TimePickerDialog dialog) {
        return dialog.selectedMinute;
    }

    public static VerticalWheelView getMinuteWheel(TimePickerDialog dialog) {
        return dialog.minuteWheel;
    }

    public static NumericWheelAdapter getMinuteAdapter(TimePickerDialog dialog) {
        return dialog.minuteAdapter;
    }

    public static int getInitialMinute(TimePickerDialog dialog) {
        return dialog.initialMinute;
    }

    public static int getInitialHour(TimePickerDialog dialog) {
        return dialog.initialHour;
    }

    public static int setSelectedHour(TimePickerDialog dialog, int value) {
        dialog.selectedHour = value;
        return value;
    }

    public static int setSelectedMinute(TimePickerDialog dialog, int value) {
        dialog.selectedMinute = value;
        return value;
    }

    public static void refreshMinuteWheel(TimePickerDialog dialog, VerticalWheelView wheelView) {
        dialog.updateMinuteWheel(wheelView);
    }

    public void setTimeListener(TimeTextListener timeTextListener) {
        this.timeListener = timeTextListener;
    }

    @Override // ui.dialog.base.BaseDialogFragment
    public View createContentView() {
        View contentView = View.inflate(getActivity(), R.layout.device_hour_min_time_dialog_content, null);
        this.hourWheel = (VerticalWheelView) contentView
                .findViewById(R.id.device_hour_min_dialog_hour_wheel);
        this.minuteWheel = (VerticalWheelView) contentView
                .findViewById(R.id.device_hour_min_dialog_minute_wheel);
        NumericWheelAdapter hourAdapter;

        // If either wheel is missing from the layout, the view is returned unconfigured and no
        // listeners are attached.
        if (this.hourWheel == null || this.minuteWheel == null) {
            Logger.logError(true, TAG, "hourWheelView or minWheelView is null");
            return contentView;
        }
        if (this.circularScroll) {
            // In limited mode a wheel holds 0 up to its initial value and wraps only when it has
            // at least five items. For example, initialHour 2 gives a non-wrapping wheel of 0, 1,
            // 2.
            this.hourWheel.setCircularScroll(this.initialHour >= 4);
            this.minuteWheel.setCircularScroll(this.initialMinute >= 4);
            hourAdapter = new NumericWheelAdapter(0, this.initialHour);
            this.minuteAdapter = new NumericWheelAdapter(0, this.initialMinute);
        } else {
            // Otherwise the full 0..23 and 0..59 ranges are used, and both wheels always wrap.
            hourAdapter = new NumericWheelAdapter(0, 23);
            this.minuteAdapter = new NumericWheelAdapter(0, 59);
            this.hourWheel.setCircularScroll(true);
            this.minuteWheel.setCircularScroll(true);
        }
        this.hourWheel.setWheelAdapter(hourAdapter);
        this.minuteWheel.setWheelAdapter(this.minuteAdapter);
        this.hourWheel.setScaleUnit(getActivity().getString(R.string.device_control_hour));
        this.minuteWheel.setScaleUnit(getActivity().getString(R.string.device_control_minute));
        this.hourWheel.setNormalItemsTextSize(15);
        this.hourWheel.setSelectedItemTextSize(18);
        this.minuteWheel.setNormalItemsTextSize(15);
        this.minuteWheel.setSelectedItemTextSize(18);
        // Every adapter starts at 0, so an index equals its value. In limited mode this places
        // each wheel on its last item.
        this.hourWheel.setCurrentItem(this.initialHour, false);
        this.minuteWheel.setCurrentItem(this.initialMinute, false);
        // The hour listener receives the local hourAdapter because the dialog keeps no field for
        // it.
        this.hourWheel.setVerticalWheelChangedListeners(new HourWheelListener(this, hourAdapter));
        this.minuteWheel.setVerticalWheelChangedListeners(new MinuteWheelListener(this));
        return contentView;
    }

    @Override // ui.dialog.base.BaseDialogFragment
    public void initContentViews() {
        // cancelLayout and okLayout come from BaseDialogFragment. The ok button is made visible (0
        // is View.VISIBLE) and bound to TimeConfirmListener2.
        if (this.cancelLayout != null && okLayout != null) {
            this.cancelLayout.setOnClickListener(new TimeConfirmListener(this));
            okLayout.setVisibility(0);
            okLayout.setOnClickListener(new TimeConfirmListener2(this));
            return;
        }
        Logger.logError(true, TAG, "mCancelBtn or mOkBtn is null");
    }

    public final void updateMinuteWheel(VerticalWheelView minuteWheelView) {
        if (minuteWheelView == null || this.minuteAdapter == null) {
            Logger.logError(true, TAG, "minWheelView or mMinuteAdapter is null");
            return;
        }
        // In limited mode at the largest hour, minutes are capped at initialMinute and the wheel
        // jumps to that last minute. For example, with initialHour 2 and initialMinute 30, picking
        // hour 2 shows 0..30 at 30, while hour 1 restores 0..59 at the previous selectedMinute.
        if (this.circularScroll && this.selectedHour == this.initialHour) {
            minuteWheelView.setCurrentItem(this.initialMinute, false);
            minuteWheelView.setCircularScroll(this.initialMinute >= 4);
            // Changing maxValue directly changes the adapter's getItemCount and valid index range.
            this.minuteAdapter.maxValue = this.initialMinute;
        } else {
            minuteWheelView.setCurrentItem(this.selectedMinute, false);
            minuteWheelView.setCircularScroll(true);
            this.minuteAdapter.maxValue = 59;
        }

        minuteWheelView.refresh();
    }
}
