/*
 * Horizontal leanback grid that swallows D-pad right on the last item and D-pad left on the first,
 * so focus stays in the row at its ends; other keys get the normal grid handling.
 */
package com.huawei.belnevex.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.HorizontalGridView;

import app.blur.LogUtil;

/**
 * Blocks left or right keys at the ends of the row
 */
public class BlockHorizontalGridView extends HorizontalGridView {
    public static final String TAG = "BlockHorizontalGridView";

    public BlockHorizontalGridView(Context context) {
        this(context, null);
    }

    public BlockHorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlockHorizontalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event == null) {
            LogUtil.logInfo(TAG, "KeyEvent is null.");
            return false;
        }
        int keyCode = event.getKeyCode();
        // The action isn't checked, so press and release are both consumed; returning true marks
        // the event handled, so neither the grid nor its ancestors move focus.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            int lastPos = getLayoutManager().getItemCount() - 1;
            boolean selectLast = getSelectedPosition() == lastPos;
            if (selectLast) {
                LogUtil.logTrace(TAG, "ignore Right");
                return true;
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                && getSelectedPosition() == 0) {
                LogUtil.logTrace(TAG, "ignore left");
                return true;
            }
            LogUtil.logTrace(TAG, "dispatchKeyEvent else");
        }
        return super.dispatchKeyEvent(event);
    }
}
