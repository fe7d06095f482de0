package com.huawei.uikit.hwunifiedinteract.widget;

import android.content.Context;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns primary mouse button presses held with Ctrl or Shift into selection callbacks.
 */
public class HwCompoundEventDetector {
    public SelectionListener selectListener = null;

    /**
     * Listener for mouse selections
     *
     */
    public interface SelectionListener {
        boolean onSelectDiscrete(MotionEvent event);

        boolean onSelectContinuous(boolean start, MotionEvent event);
    }

    public HwCompoundEventDetector(Context context) {
    }

    public void release() {
    }

    /**
     * Handle Motion events
     *
     * @param event MotionEvent
     * @return true if the motion handle sucessfully, false otherwise
     */
    public boolean handleMotionEvent(MotionEvent event) {
        // Only pointer-class sources such as a mouse are considered.
        if (!event.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) {
            return false;
        }
        int action = event.getAction();
        int accessory = event.getMetaState() & KeyEvent.META_CTRL_ON;

        /*
         *Discrete or continuous mode
         *mouse press and the pressed  button is left one.
         */
        if (action == MotionEvent.ACTION_BUTTON_PRESS
                && event.getActionButton() == MotionEvent.BUTTON_PRIMARY
                && selectListener != null) {
            // Ctrl is tried first. If the listener declines the discrete select, Shift is still
            // checked and reported as continuous with start false.
            if ((event.getMetaState() & KeyEvent.META_CTRL_ON) != 0
                    && selectListener.onSelectDiscrete(event)) {
                return true;
            }
            if (((event.getMetaState()) & KeyEvent.META_SHIFT_ON) != 0
                    && selectListener.onSelectContinuous(false, event)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Method Name [setSelectListener]
     * <p>
     * Description[This function is set the component listener configuration]
     *
     * @param view     component view
     * @param listener component Listener
     */
    public void setSelectListener(View view, SelectionListener listener) {
        // Only the listener is kept. A null listener turns selection handling off.
        selectListener = listener;
    }
}
