/*
 * Gesture-detector callbacks that drive a drag-to-dismiss on one target view. Scrolls that start
 * with more than 30 pixels of downward travel become a drag. Each later scroll stores the total
 * offset from the down point and runs the base class's applyDragOffset. While not dragging, the
 * parent may intercept the touch stream; while dragging, it is blocked. Taps and long presses are
 * passed to the listener. resetDrag animates scale, offsets and alpha back to rest together.
 */
package app.drag.gesture;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import app.log2.Logger;

import com.huawei.preview.widget.DragVideoView;

/**
 * dragGesturehandler
 *
 */
public class DragGestureHandler extends DragControllerBase implements GestureDetector.OnGestureListener,
    GestureDetector.OnDoubleTapListener {
    public static final String TAG = "v";

    public DragGestureHandler(View target, Context context) {
        super(target, context);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // 单击事件处理
        Logger.info(true, TAG, "onSingleTapConfirmed: ");
        if (null != mListener) {
            // A confirmed single tap is reported as a view selection; the pager callback turns
            // this into an exit animation.
            mListener.onViewSelected(targetView);
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // 代码执行到这里，表示发生了双击操作
        Logger.info(true, TAG, "onDoubleTap: ");
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        Logger.info(true, TAG, "onDoubleTapEvent: ");
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Logger.info(true, TAG, "onDown: ");
        // Returning true reports the down event as handled.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Logger.info(true, TAG, "onSingleTapUp: ");
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        Logger.info(true, TAG, "onScroll: ");
        // A video view that reports no drag support hands the gesture to the parent instead.
        if (targetView instanceof DragVideoView) {
            if (!((DragVideoView) (targetView)).isSupportDrag()) {
                Logger.warn(true, TAG, "onScroll: not support drag");
                requestParentIntercept(true);
                return false;
            }
        }
        // Offsets are totals from the first down event, not the per-call distanceX/distanceY
        // deltas.
        float offX = e2.getX() - e1.getX();
        float offY = e2.getY() - e1.getY();

        // A drag starts only after more than 30 pixels of downward movement; once started, any
        // offset is accepted, including upward or sideways.
        if (!isDragging && !(offY > 30)) {
            requestParentIntercept(true);
            return false;
        }

        offsetX = offX;
        offsetY = offY;

        applyDragOffset(1.0f);
        // Blocking parent interception keeps a paging parent from taking the gesture mid-drag.
        requestParentIntercept(false);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Logger.info(true, TAG, "onLongPress: ");
        if (null != mListener) {
            // The boolean result is ignored; the call is used for its side effect, which in the
            // pager callback is a long click.
            mListener.isDragEnabled();
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Logger.info(true, TAG, "onFling: ");
        return false;
    }

    public final void requestParentIntercept(boolean allowIntercept) {
        if (targetView == null) {
            return;
        }
        ViewParent parent = targetView.getParent();
        if (parent != null) {
            // The argument means "allow", so it is inverted for
            // requestDisallowInterceptTouchEvent.
            parent.requestDisallowInterceptTouchEvent(!allowIntercept);
        }
    }

    @Override
    public void resetDrag() {
        // All four 300 ms animations run at the same time; the scale listener's progress callback
        // is the one that signals per-frame updates.
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(scale, 1.0F);
        scaleAnim.setDuration(300);
        scaleAnim.addUpdateListener(new ScaleUpdateListener(this));
        scaleAnim.start();

        ValueAnimator tranXAnim = ValueAnimator.ofFloat(getOffsetX(), 0);
        tranXAnim.setDuration(300);
        tranXAnim.addUpdateListener(new HorizontalOffsetListener(this));
        tranXAnim.start();

        ValueAnimator tranYAnim = ValueAnimator.ofFloat(getOffsetY(), 0);
        tranYAnim.setDuration(300);
        tranYAnim.addUpdateListener(new VerticalOffsetListener(this));
        tranYAnim.start();

        createAlphaAnimator().start();
    }
}
