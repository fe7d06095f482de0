/*
 * Records the day chosen on the day wheel into the DateDialog's selectedDay; the confirm listener
 * reads it later.
 */
package app.device.timepicker;

import app.device.timepicker.wheel.OnWheelChangedListener;

import com.huawei.smarthome.homecommon.ui.view.wheel.VerticalWheelView;

public class DayWheelListener implements OnWheelChangedListener {

    public final DateDialog dialog;

    public DayWheelListener(DateDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 日滑轮改变监听器
     *
     * @param wheel    当前滑轮
     * @param oldValue 滑动之前数值
     * @param newValue 滑动之后数值
     */
    @Override
    public void onChanged(VerticalWheelView wheel, int oldValue, int newValue) {
        // newValue is a wheel index, which the day adapter maps to the day number.
        DateDialog.setSelectedDay(dialog, DateDialog.getDayAdapter(dialog).getValue(newValue));
    }
}
