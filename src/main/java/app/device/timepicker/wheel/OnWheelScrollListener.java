/*
 * Callback pair marking when a wheel starts scrolling and when its scrolling ends.
 */
package app.device.timepicker.wheel;

import com.huawei.smarthome.homecommon.ui.view.wheel.VerticalWheelView;

public interface OnWheelScrollListener {
    void onScrollEnd(VerticalWheelView verticalWheelView);

    void onScrollStart(VerticalWheelView verticalWheelView);
}
