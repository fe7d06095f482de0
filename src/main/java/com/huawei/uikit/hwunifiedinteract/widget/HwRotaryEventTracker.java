/*
 * Turns the last two recorded rotary scroll events into one synthetic settle scroll that is sent
 * to the view. When settleRunnable runs, it extrapolates a fling distance from the two events'
 * scroll values and times. It sends a zero scroll if only the latest event exists, then recycles
 * both recorded events and the synthetic one. obtainScrollEvent builds that single-pointer
 * rotary-encoder scroll event.
 */
package com.huawei.uikit.hwunifiedinteract.widget;

import android.content.Context;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

public class HwRotaryEventTracker {
    public MotionEvent previousEvent;

    public MotionEvent currentEvent;

    public View view;

    /**
     * settle runnable is a private class
     *
     */
    private class SettleRunnable implements Runnable {
        @Override
        public void run() {
            // Removes other pending posts of this runnable so one settle pass handles the recorded
            // events.
            view.removeCallbacks(settleRunnable);
            MotionEvent newFlingEvent = null;
            try {
                if (previousEvent != null && currentEvent != null) {
                    float preScrollDist = previousEvent.getAxisValue(MotionEvent.AXIS_SCROLL);
                    float curScrollDist = currentEvent.getAxisValue(MotionEvent.AXIS_SCROLL);
                    float preEventTime = (float) previousEvent.getEventTime();
                    float curEventTime = (float) currentEvent.getEventTime();

                    float flingDist = 0.0f;
                    // Extrapolates 50 ms ahead only when the two scrolls do not point opposite
                    // ways and time moved forward, e.g. 2 at 100 ms and 4 at 120 ms gives 4 +
                    // 2/20*50 = 9.
                    if (!(preScrollDist * curScrollDist < 0) && Float.compare(preEventTime, curEventTime) < 0) {
                        flingDist = curScrollDist
                                + (curScrollDist - preScrollDist) / (curEventTime - preEventTime) * 50.0f;
                    }

                    // when fling direction changes, sets to 0.0f to stop scrolling
                    flingDist = (flingDist * curScrollDist < 0) ? 0.0f : flingDist;
                    // e.g. 4 at 100 ms then 1 at 110 ms extrapolates to -14, which opposes the
                    // current scroll and becomes 0.
                    newFlingEvent = obtainScrollEvent(flingDist);
                    // the settle event goes to the view
                    view.dispatchGenericMotionEvent(newFlingEvent);
                } else if (previousEvent == null && currentEvent != null) {
                    // With only one recorded event, a zero scroll is sent to end the motion.
                    newFlingEvent = obtainScrollEvent(0);
                    // the settle event goes to the view
                    view.dispatchGenericMotionEvent(newFlingEvent);
                }
            } finally {
                // Runs even if dispatch throws, and clears both fields so the next gesture starts
                // with no recorded events.
                if (previousEvent != null) {
                    previousEvent.recycle();
                    previousEvent = null;
                }
                if (currentEvent != null) {
                    currentEvent.recycle();
                    currentEvent = null;
                }
                if (newFlingEvent != null) {
                    newFlingEvent.recycle();
                }
            }
        }

    }

    public SettleRunnable settleRunnable = new SettleRunnable();

    public HwRotaryEventTracker(Context context) {
    }

    /**
     * get scroll event.
     *
     * @param scrollValue value of the scroll axis
     * @return motion event
     */
    public final MotionEvent obtainScrollEvent(float scrollValue) {
        // The event is created at time now with one pointer at the origin, carrying only the
        // scroll axis value; the caller owns it and must recycle it.
        MotionEvent.PointerCoords[] pointerCoordsArr = new MotionEvent.PointerCoords[1];
        pointerCoordsArr[0] = new MotionEvent.PointerCoords();
        pointerCoordsArr[0].x = 0.0f;
        pointerCoordsArr[0].y = 0.0f;
        pointerCoordsArr[0].setAxisValue(MotionEvent.AXIS_SCROLL, scrollValue);
        MotionEvent.PointerProperties[] pointerPropertiesArr = new MotionEvent.PointerProperties[1];
        pointerPropertiesArr[0] = new MotionEvent.PointerProperties();
        pointerPropertiesArr[0].id = 0;
        long time = SystemClock.uptimeMillis();
        final int numPointers = 1;
        return MotionEvent.obtain(time, time, MotionEvent.ACTION_SCROLL/*action code*/, numPointers,
                pointerPropertiesArr, pointerCoordsArr, 0/*meta state*/, 0/*buttonstate*/,
                1.0f, 1.0f, 0/*deviceId*/, 0/*edgeFlags*/,
                InputDevice.SOURCE_ROTARY_ENCODER/*source*/, 0/*flags*/);
    }
}
