package com.huawei.uikit.hwunifiedinteract.widget;

import android.content.Context;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.huawei.uikit.hwseekbar.widget.SeekBarScrollTarget;

import com.huawei.uikit.hwseekbar.widget.HwSeekBar;

/**
 * Turns pointer wheel scrolling into seek bar progress steps when a target is set, and otherwise
 * into pixel offsets for the scroll listener.
 */
public class HwGenericEventDetector {
    public float horizontalScrollFactor = 0;

    public float verticalScrollFactor = 0;

    public float scaleFactor = 1.0f;

    public ScrollListener scrollListener = null;

    public Target target = null;

    /**
     * -1 in both fields means no anchor. An anchor is set at the first scroll the listener
     * consumes.
     */
    public float lastX = -1;

    public float lastY = -1;

    /**
     * With a slop of 0, any pointer movement away from the anchor counts as leaving it.
     */
    public float touchSlop = 0;

    public HwGenericEventDetector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        horizontalScrollFactor = configuration.getScaledHorizontalScrollFactor();
        verticalScrollFactor = configuration.getScaledVerticalScrollFactor();
    }

    /**
     * Listener for scroll offsets
     *
     */
    public interface ScrollListener {
        boolean onScrollBy(float xOffset, float yOffset, MotionEvent ev);
    }

    /**
     * Target that takes scroll events before the scroll listener
     *
     */
    public interface Target {

    }

    /**
     * Method Name [getHorizontalScrollFactor]
     * <p>
     * Description[Returns a scaling factor for the input horizontal scroll factor(typically
     * {@link MotionEvent#AXIS_HSCROLL}).
     *
     * @return float
     */
    public float getScaledHorizontalScrollFactor() {
        return horizontalScrollFactor * scaleFactor;
    }

    /**
     * Method Name [getScaleFactor]
     * <p>
     * Description[Returns the scale factor of mouse pointer motion]
     *
     * @return float
     */
    public float getScaleFactor() {
        return scaleFactor;
    }

    /**
     * Method Name [getVerticalScrollFactor]
     * <p>
     * Description[Returns a scaling factor to convert input vertical scroll factor (typically
     * {@link MotionEvent#AXIS_VSCROLL}) to pixel values.
     *
     * @return float
     */
    public float getScaledVerticalScrollFactor() {
        return verticalScrollFactor * scaleFactor;
    }

    /**
     * Handle Generic Motion events
     *
     * @param event MotionEvent
     * @return true if the scroll handle sucessfully, false otherwise
     */
    public boolean handleTouchEvent(MotionEvent event) {
        if (scrollListener == null) {
            return false;
        }
        // Without an anchor, touch events are not treated as scrolls.
        if (Float.compare(lastX, -1) == 0 && Float.compare(lastY, -1) == 0) {
            return false;
        }
        float lastEventX = event.getX();
        float lastEventY = event.getY();
        // Leaving the square of half-width touchSlop around the anchor clears it. Example: anchor
        // (100,100), slop 8, event at x 109 is out.
        boolean isOutEvent = lastEventX < lastX - touchSlop || lastEventX > lastX + touchSlop || lastEventY < lastY - touchSlop
                || lastEventY > lastY + touchSlop;
        if (isOutEvent) {
            lastX = -1;
            lastY = -1;
            return false;
        } else {
            return handleScrollEvent(event);
        }
    }

    /**
     * Handle Generic Motion events
     *
     * @param event MotionEvent
     * @return true if the scroll handle sucessfully, false otherwise
     */
    public boolean handleScrollEvent(MotionEvent event) {
        if (event.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_SCROLL) {
                float vScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                float hScroll = event.getAxisValue(MotionEvent.AXIS_HSCROLL);
                if (Float.compare(vScroll, 0) == 0 && Float.compare(hScroll, 0) == 0) {
                    return false;
                }
                if (target != null) {
                    // The target must be a SeekBarScrollTarget; any other Target fails the cast.
                    HwSeekBar seek = ((SeekBarScrollTarget) target).seekBar;
                    // The cast applies before the multiply, so fractional axis values truncate
                    // toward zero and values under 1 give 0.
                    int val = HwSeekBar.getScrollStep(seek, (int) -hScroll * 1, (int) vScroll * 1);
                    HwSeekBar.beginScrollAdjust(seek);
                    // One step moves by the rounded step value, or by 1. Example: step 2.5 rounds
                    // to 3, and val 2 adds 6 to the progress.
                    int distance = HwSeekBar.isStepEnabled(seek) ? Math.round(HwSeekBar.getStepValue(seek)) : 1;
                    HwSeekBar.prepareScrollProgress(seek);
                    HwSeekBar.setScrollProgress(seek, val * distance + seek.getProgress());
                    // The end-of-scroll action runs 500 ms after this event.
                    seek.postDelayed(HwSeekBar.getScrollEndRunnable(seek), 500L);
                    return true;
                } else if (scrollListener != null) {
                    // Horizontal keeps its sign and vertical is negated. Example: vScroll 1,
                    // factor 64, scale 1.5 gives yOffset -96.
                    int xOffset = Math.round(hScroll * getScaledHorizontalScrollFactor());
                    int yOffset = Math.round(-vScroll * getScaledVerticalScrollFactor());

                    if (scrollListener.onScrollBy(xOffset, yOffset, event)) {
                        // The anchor is kept from the first consumed scroll until handleTouchEvent
                        // sees the pointer leave it.
                        if (lastX < 0 || lastY < 0) {
                            lastX = event.getX();
                            lastY = event.getY();
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Method Name [setTarget]
     * <p>
     * Description[It sets the target]
     *
     * @param target GenericTarget
     */
    public void setTarget(Target target) {
        this.target = target;
    }

    /**
     * Method Name [setScrollListener]
     * <p>
     * Description[This function is set the component listener configuration]
     *
     * @param view     component view
     * @param listener component Listener
     */
    public void setScrollListener(View view, ScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Method Name [setScaleFactor]
     * <p>
     * Description[Set the scale factor of mouse pointer motion]
     *
     * @param scale scale factor of mouse pointer motion
     */
    public void setScaleFactor(float scale) {
        scaleFactor = scale;
    }

    /**
     * Method Name [setScaleLevel]
     * <p>
     * Description[Set scale level of  mouse pointer motion]
     *
     * @param scaleLevel scale level of  mouse pointer motion
     */
    public void setScaleLevel(int scaleLevel) {
        // Level 0 gives 1.5, level 2 gives 0.5, and any other level gives 1.0.
        if (scaleLevel == 0) {
            setScaleFactor(1.5f);
        } else if (scaleLevel == 2) {
            setScaleFactor(0.5f);
        } else {
            setScaleFactor(1.0f);
        }
    }

}
