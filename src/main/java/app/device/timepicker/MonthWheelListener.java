/*
 * Records the month chosen on the month wheel and then resets the day wheel's range, since the
 * number of days depends on the month.
 */
package app.device.timepicker;

import app.device.timepicker.wheel.OnWheelChangedListener;

import com.huawei.smarthome.homecommon.ui.view.wheel.VerticalWheelView;

public class MonthWheelListener implements OnWheelChangedListener {

    public final DateDialog dialog;

    /**
     * DateDialog passes its third wheel here, and it is this view that refreshDayWheel updates.
     */
    public final VerticalWheelView monthWheel;

    public MonthWheelListener(DateDialog dialog, VerticalWheelView monthWheel) {
        this.dialog = dialog;
        this.monthWheel = monthWheel;
    }

    /**
     * 月滑轮改变监听器
     *
     * @param wheel    当前滑轮
     * @param oldValue 滑动之前数值
     * @param newValue 滑动之后数值
     */
    @Override
    public void onChanged(VerticalWheelView wheel, int oldValue, int newValue) {
        // The month adapter maps the wheel index to a month number. The number must be stored
        // before the refresh, because updateDayWheel reads selectedMonth.
        DateDialog.setSelectedMonth(dialog, DateDialog.getMonthAdapter(dialog).getValue(newValue));

        // 刷新日滑轮
        DateDialog.refreshDayWheel(dialog, monthWheel);
    }
}
