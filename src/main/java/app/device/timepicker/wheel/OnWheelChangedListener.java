/*
 * Callback fired when a wheel's selected index moves from oldIndex to newIndex.
 */
package app.device.timepicker.wheel;

import com.huawei.smarthome.homecommon.ui.view.wheel.VerticalWheelView;

public interface OnWheelChangedListener {
    void onChanged(VerticalWheelView wheelView, int oldIndex, int newIndex);
}
