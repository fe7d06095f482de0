/*
 * Forwards touch gestures on a VerticalWheelView to the wheel's static scrolling helpers. Only
 * vertical movement is used. The scroll distance and fling velocity along Y reach the wheel, and
 * the X values are ignored. Scroll and fling always report the event as handled, while the down
 * event reports whatever the wheel returns.
 */
package app.device.timepicker.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.huawei.smarthome.homecommon.ui.view.wheel.VerticalWheelView;

public class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final VerticalWheelView wheel;

    public WheelGestureListener(VerticalWheelView verticalWheelView) {
        this.wheel = verticalWheelView;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onDown(MotionEvent motionEvent) {
        // The wheel's result becomes the detector's handled result for the down event.
        return VerticalWheelView.finishScrollingInternal(this.wheel);
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX,
                            float distanceY) {
        VerticalWheelView.scrollByDistance(this.wheel, distanceY);
        // Returning true marks every scroll step as consumed.
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        VerticalWheelView.flingView(this.wheel, velocityY);
        // Likewise, every fling is reported as consumed.
        return true;
    }
}
