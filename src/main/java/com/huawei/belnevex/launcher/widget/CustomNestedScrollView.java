/*
 * A NestedScrollView that adds a stretch effect to its first child during vertical drags.
 * onFinishInflate records the first child and its top; onTouchEvent lets the base class scroll,
 * then shifts the child by a fraction of each move and, on release or cancel, animates it back to
 * the bounds it saved when the stretch began. originalRect, firstMove and lastY carry state from
 * one touch event to the next and are reset at the end of each gesture. onInterceptTouchEvent
 * clears the base class's dragging flag on each down event so a down is never intercepted.
 */
package com.huawei.belnevex.launcher.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.core.widget.NestedScrollView;

import app.blur.DensityUtils;
import app.log2.Logger;

import java.lang.reflect.Field;

public class CustomNestedScrollView extends NestedScrollView {

    public static final String TAG = CustomNestedScrollView.class.getSimpleName();
    /**
     * Rest bounds of the first child while a stretch is active; empty means no offset has been
     * applied.
     */
    public Rect originalRect = new Rect();
    public boolean movingUp;
    public View firstChild;
    public Context mContext;
    public float lastY;
    public float lastRawY;
    public float downRawY;
    /**
     * True until the first move of a gesture records the starting positions.
     */
    public boolean firstMove = true;
    public float deltaY;
    /**
     * Top of the first child as laid out at inflation; the child counts as not pulled up while its
     * top is at or below this value.
     */
    public int initialChildTop;

    public CustomNestedScrollView(Context context) {
        this(context, null);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);
        mContext = context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        if (getChildCount() > 0) {
            firstChild = getChildAt(0);
        }

        if (firstChild != null) {
            initialChildTop = firstChild.getTop();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A null event is reported as intercepted.
        if (ev == null) {
            return true;
        }
        // The base class records the down position first; then its private mIsBeingDragged flag is
        // forced to false by reflection, and failures to do so are only logged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            super.onInterceptTouchEvent(ev);
            try {
                Field fields =
                        CustomNestedScrollView.this
                                .getClass()
                                .getSuperclass()
                                .getDeclaredField("mIsBeingDragged");
                fields.setAccessible(true);
                fields.set(CustomNestedScrollView.this, false);
            } catch (NoSuchFieldException e) {
                Logger.log(false, TAG, "meet NoSuchFieldException");
            } catch (SecurityException e) {
                Logger.log(false, TAG, "meet SecurityException");
            } catch (IllegalArgumentException e) {
                Logger.log(false, TAG, "meet IllegalArgumentException");
            } catch (IllegalAccessException e) {
                Logger.log(false, TAG, "meet IllegalAccessException");
            }
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onNestedScroll(
            View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Only the vertical unconsumed distance is passed on; the consumed and horizontal values
        // are replaced with 0.
        super.onNestedScroll(target, 0, 0, 0, dyUnconsumed);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev == null) {
            Logger.log(true, TAG, "event is null");
            return true;
        }

        // The base class scrolls first; the stretch is layered on top and the base result is
        // returned unchanged.
        boolean superResult = super.onTouchEvent(ev);

        if (firstChild == null) {
            Logger.log(false, TAG, "first child view null");
            return superResult;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The first move only records positions, so the gesture is measured from here
                // rather than from the down event.
                if (firstMove) {
                    lastY = ev.getY();
                    lastRawY = ev.getRawY();
                    downRawY = ev.getRawY();
                    firstMove = false;
                    return superResult;
                }
                // An unchanged raw Y counts as moving up.
                if (lastRawY < ev.getRawY()) {
                    movingUp = false;
                } else {
                    movingUp = true;
                }
                lastRawY = ev.getRawY();
                // Positive when the finger moves up, e.g. from y=300 to y=290 gives 10.
                deltaY = lastY - ev.getY();
                lastY = ev.getY();

                // A downward drag with the child not pulled up gets no stretch; once the finger is
                // more than 70 dp (via DensityUtils.dip2px) below the first move point, the parent
                // may intercept again.
                if (!movingUp && initialChildTop <= firstChild.getTop()) {
                    if (getParent() != null) {
                        boolean moveEnough =
                                ev.getRawY() - downRawY > DensityUtils.dip2px(mContext, 70.0f);
                        if (moveEnough) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    return superResult;
                }

                // The first stretching move only saves the rest bounds, so the offset starts on
                // the next move.
                if (originalRect.isEmpty()) {
                    originalRect.set(
                            firstChild.getLeft(),
                            firstChild.getTop(),
                            firstChild.getRight(),
                            firstChild.getBottom());
                    return superResult;
                }

                if (firstChild != null) {
                    // The child moves by deltaY / 2.5, truncated toward zero: deltaY 10 shifts it
                    // up 4 px, while deltaY 2 gives 0.8 and does not move it.
                    firstChild.layout(
                            firstChild.getLeft(),
                            firstChild.getTop() - Float.valueOf(deltaY / 2.5f).intValue(),
                            firstChild.getRight(),
                            firstChild.getBottom() - Float.valueOf(deltaY / 2.5f).intValue());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A 100 ms translation runs between the child's current top and its saved top, the
                // layout is reset to the saved bounds at once, and the rect is cleared so the next
                // gesture saves new bounds.
                if (!originalRect.isEmpty()) {
                    TranslateAnimation animation =
                            new TranslateAnimation(
                                    0, 0, firstChild.getTop(), originalRect.top);
                    animation.setDuration(100);
                    firstChild.startAnimation(animation);
                    firstChild.layout(
                            originalRect.left,
                            originalRect.top,
                            originalRect.right,
                            originalRect.bottom);
                    originalRect.setEmpty();
                }
                // Re-arms the first-move capture for the next gesture.
                firstMove = true;
                deltaY = 0;
                break;
            default:
                break;
        }
        return superResult;
    }
}
