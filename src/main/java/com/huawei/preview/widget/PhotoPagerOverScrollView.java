/*
 * Lets a horizontal drag past the single child's first or last page pull the whole container
 * sideways with growing resistance, then springs it back on release. onInterceptTouchEvent claims
 * a mostly horizontal drag once shouldOverScroll reports the child cannot scroll that way.
 * onTouchEvent turns each move into a damped target for the shared OverScroller, and computeScroll
 * applies it frame by frame. overScrollOffset, lastX and overScrolling carry the gesture between
 * calls. Background alpha follows the pager's alpha callbacks.
 */
package com.huawei.preview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import app.log2.Logger;

public class PhotoPagerOverScrollView extends FrameLayout implements DragViewPager.AlphaListener {

    private static final String TAG = "PhotoPagerOverScrollView";

    public View childView;

    public OverScroller scroller;

    public ViewConfiguration viewConfiguration;

    public float downX;

    public float downY;

    public float lastX;

    /**
     * Over-scroll target in pixels, positive past the child's right end and negative past its left
     * end; a down event reloads it from the scroller.
     */
    public int overScrollOffset;

    /**
     * Set from the first over-scrolling move until up or cancel; while set, shouldOverScroll keeps
     * answering true, so reversing direction stays in the over-scroll.
     */
    public boolean overScrolling;

    public PhotoPagerOverScrollView(Context context) {
        this(context, null, 0);
    }

    public PhotoPagerOverScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoPagerOverScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new OverScroller(context);
        viewConfiguration = ViewConfiguration.get(context);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else {
            super.computeScroll();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // With more than one child, childView stays null and every over-scroll path is skipped, so
        // the view behaves as a plain FrameLayout.
        if (getChildCount() > 1) {
            Logger.error(true, TAG, "can only have one child view");
            return;
        }
        childView = getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        if (ev == null) {
            return intercept;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            lastX = downX;
            // Starts the new gesture from wherever a running spring-back currently is, so grabbing
            // mid-animation does not jump.
            overScrollOffset = scroller.getCurrX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float deltaX = Math.abs(ev.getX() - downX);
            // A drag counts only if it is mostly horizontal and longer than the touch slop; for
            // example, 30 px across and 10 px down qualifies once the slop is under 30.
            if (deltaX > Math.abs(ev.getY() - downY) && deltaX > viewConfiguration.getScaledTouchSlop()) {
                intercept = true;
            } else {
                intercept = false;
            }
            // childView is checked first because shouldOverScroll dereferences it.
            if (intercept && childView != null && shouldOverScroll(ev)) {
                return true;
            }
        } else {
            Logger.info(true, TAG, "no need to intercept");
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        if (childView == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (shouldOverScroll(event)) {
                overScrolling = true;
            } else {
                return super.onTouchEvent(event);
            }
            // Damping example: at offset 0, a 10 px step gives sqrt(2500) = 50, which is clamped
            // to the raw 10. At offset 1000, the same step gives sqrt(1002500) - 1000 ≈ 1.2, so it
            // moves only 1 px.
            final float KAScaleFactor = 250;
            int curX = overScrollOffset;
            float deltaX = lastX - event.getX();
            float curOffset = overScrollOffset;
            float absDeltaX = Math.abs(deltaX);
            float absOffset = Math.abs(curOffset);
            // damped offset: grows slower the farther the view is already over-scrolled
            int offsetX = (int) ((Math.sqrt(Math.pow(absOffset, 2.0) + absDeltaX * KAScaleFactor) - absOffset) * Math.signum(deltaX));
            offsetX = Math.abs(offsetX) > Math.abs(deltaX) ? (int) deltaX : offsetX;
            overScrollOffset = curX + offsetX;
            lastX = event.getX();
            // Retargets from the visible scroll position, so consecutive moves chain
            // without jumps.
            int scrollX = overScrollOffset - getScrollX();
            int scrollY = 0 - getScrollY();
            scroller.startScroll(getScrollX(), getScrollY(), scrollX, scrollY);
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (overScrolling) {
                // Springs back to offset 0 on both axes from wherever the last move was heading.
                int scrollX = 0 - scroller.getFinalX();
                int scrollY = 0 - scroller.getFinalY();
                scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), scrollX, scrollY);
                invalidate();
                overScrolling = false;
            }
        } else {
            Logger.info(true, TAG, "no need to handle");
        }
        // Consumes down, up and other events so that the rest of the gesture is delivered here.
        return true;
    }

    @Override
    public void onAlphaChanged(int alpha) {
        if (getBackground() == null) {
            return;
        }
        // Clamps to the 0–255 range Drawable.setAlpha expects; mutate keeps the change off other
        // views that share the drawable's state.
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 255) {
            alpha = 255;
        }
        getBackground().mutate().setAlpha(alpha);
    }

    public final boolean shouldOverScroll(MotionEvent ev) {
        if (overScrolling) {
            Logger.info(true, TAG, "shouldOverScroll:already in over scrolling");
            return true;
        }
        // A finger moving left (x decreasing) would scroll content right, so over-scroll applies
        // when the child cannot scroll in direction 1; a move with no change in x returns false.
        boolean scrollRight = (ev.getX() - lastX) < 0;
        boolean scrollLeft = (ev.getX() - lastX) > 0;
        if (scrollRight && !childView.canScrollHorizontally(1)) {
            Logger.info(true, TAG, "shouldOverScroll:need to over scroll right");
            return true;
        }
        if (scrollLeft && !childView.canScrollHorizontally(-1)) {
            Logger.info(true, TAG, "shouldOverScroll:need to over scroll left");
            return true;
        }
        return false;
    }
}
