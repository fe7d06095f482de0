/*
 * Records the year chosen on the year wheel, then recomputes the month range and, through it, the
 * day range, since both depend on whether the initial year is selected.
 */
package app.device.timepicker;

import app.device.timepicker.wheel.OnWheelChangedListener;

import com.huawei.smarthome.homecommon.ui.view.wheel.VerticalWheelView;

public class YearWheelListener implements OnWheelChangedListener {

    public final DateDialog dialog;

    public final VerticalWheelView monthWheel;

    public final VerticalWheelView dayWheel;

    public YearWheelListener(DateDialog dialog, VerticalWheelView monthWheel, VerticalWheelView dayWheel) {
        this.dialog = dialog;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
    }

    /**
     * 年份改变时监听器
     *
     * @param wheel    当前滑轮
     * @param oldValue 滑动之前数值
     * @param newValue 滑动之后数值
     */
    @Override
    public void onChanged(VerticalWheelView wheel, int oldValue, int newValue) {
        // The year must be stored first, because updateMonthWheel compares selectedYear with
        // initYear to choose between 12 months and initMonth.
        DateDialog.setSelectedYear(dialog, DateDialog.getYearAdapter(dialog).getValue(newValue));

        // 更新月滑轮
        DateDialog.updateMonthWheel(dialog, monthWheel, dayWheel);
    }
}
