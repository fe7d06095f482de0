/*
 * NestedScrollView whose interception lets every ACTION_DOWN reach the children. Its touch
 * handling tracks vertical movement and, on release, animates the first child back to the bounds
 * held in childRect if any are held. onFinishInflate captures the first child; the scroll
 * callbacks only log and defer to the parent class.
 */
package com.huawei.belderel.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.core.widget.NestedScrollView;

import app.log2.Logger;

import java.lang.reflect.Field;

public class TvNestedScrollView extends NestedScrollView {
    public static final String TAG = TvNestedScrollView.class.getSimpleName();
    public View childView;
    /**
     * The child's resting bounds. Empty means there is nothing to restore on release.
     */
    public Rect childRect = new Rect();
    public float lastY;
    public float lastRawY;
    /**
     * Stays true until the first ACTION_MOVE after a release, which only records positions.
     */
    public boolean isFirstMove = true;

    public TvNestedScrollView(Context context) {
        this(context, null, 0);
    }

    public TvNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Logger.info(false, TAG, "TvNestedScrollView TvNested");
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        Logger.info(false, TAG, "onFinishInflate TvNested");
        if (getChildCount() > 0) {
            // Only the first child is tracked. Without a child, onTouchEvent does no extra work.
            childView = getChildAt(0);
        }
        if (childView != null) {
            childView.getTop();
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
        int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        Logger.info(false, TAG, "onNestedScroll TvNested");
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        Logger.info(false, TAG, "onScrollChanged TvNested");
    }

    public boolean isAtTop() { // whether the scrolling surface is on the top
        return getScrollY() == 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev == null) {
            // A null event is reported as intercepted.
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The parent class still sees the down so it can record the start position. Its
            // private mIsBeingDragged is then forced to false by reflection on the direct
            // superclass, and false is returned, so a down is never intercepted here. Any
            // reflection failure is logged, and the same false is returned.
            super.onInterceptTouchEvent(ev);
            try {
                // reset the private drag state mIsBeingDragged to false
                Class<?> redClz = getClass().getSuperclass();
                if (redClz == null) {
                    return false;
                }
                Field field = redClz.getDeclaredField("mIsBeingDragged");
                field.setAccessible(true);
                field.set(this, false);
            } catch (NoSuchFieldException ignored) {
                Logger.error(false, TAG, "NoSuchField fail");
            } catch (SecurityException ignored) {
                Logger.error(false, TAG, "Security fail");
            } catch (IllegalArgumentException ignored) {
                Logger.error(false, TAG, "IllegalArgument fail");
            } catch (IllegalAccessException ignored) {
                Logger.error(false, TAG, "IllegalAccess fail");
            }
            return false;
        } else {
            // Moves and other actions follow normal NestedScrollView interception.
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return true;
        }
        // The parent class scrolls first, and its result is returned unchanged whatever the extra
        // handling below does.
        boolean returnedValue = super.onTouchEvent(event);
        if (childView == null) {
            return returnedValue;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: // rise
            case MotionEvent.ACTION_CANCEL: // cancel
                Logger.info(false, TAG, "ACTION_UP ACTION_CANCEL");
                // rollback animation
                if (!childRect.isEmpty()
                    && childView != null) {
                    // The animation runs from the child's current top to the saved top over 100
                    // ms, while layout moves the child there at once. Clearing childRect stops the
                    // restore from repeating.
                    TranslateAnimation animation =
                        new TranslateAnimation(0, 0, childView.getTop(), childRect.top);
                    animation.setDuration(100);
                    childView.startAnimation(animation);
                    childView.layout(childRect.left, childRect.top, childRect.right, childRect.bottom);
                    childRect.setEmpty();
                }
                // Reset so the next gesture's first move records a fresh starting position.
                isFirstMove = true;
                break;
            case MotionEvent.ACTION_DOWN: // press
                break;
            case MotionEvent.ACTION_MOVE: // slide
                if (isFirstMove) {
                    lastY = event.getY();
                    lastRawY = event.getRawY();
                    float nowY = event.getRawY();
                    isFirstMove = false;
                    break;
                }
                // get the moving trend
                // 0 = static, 1 = up, -1 = down
                int moveType;
                float nowY = lastRawY;
                // Compares the stored raw Y with the current one: stored 500 and now 520 gives -1,
                // now 480 gives 1, now 500 gives 0. The stored values are then updated for the
                // next move.
                if (nowY < event.getRawY()) {
                    moveType = -1;
                } else if (nowY == event.getRawY()) {
                    moveType = 0;
                } else {
                    moveType = 1;
                }
                lastRawY = event.getRawY();
                float offsetY = lastY;
                lastY = event.getY();
                break;
            default:
                break;
        }
        return returnedValue;
    }
}
