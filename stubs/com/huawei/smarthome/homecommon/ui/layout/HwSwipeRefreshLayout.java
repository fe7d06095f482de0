// Stand-in for the UI kit's pull-to-refresh layout as the home screen uses it
// (com.huawei.smarthome.homecommon.ui.layout.HwSwipeRefreshLayout, absent from the tree): a
// FrameLayout whose content can be pulled down; released past the trigger distance, and when the
// callback allows it, it refreshes: the header animation (the swiperefresh.animation listeners in
// the tree) runs, the progress bar shows and the callback's onRefresh is called. stopRefresh ends it.
package com.huawei.smarthome.homecommon.ui.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import swiperefresh.animation.HeaderInvalidateListener;
import swiperefresh.animation.HeaderOffsetListener;
import swiperefresh.animation.HeaderRingListener;
import swiperefresh.animation.ProgressHideListener;
import swiperefresh.animation.RefreshEndListener;
import swiperefresh.animation.RefreshHeaderRunnable;

public class HwSwipeRefreshLayout extends FrameLayout {
    public static final String TAG = "HwSwipeRefreshLayout";

    private static final int EVENT_REFRESH_FINISHED = 1004;

    private static final long ANIMATION_MILLIS = 300L;

    /**
     * Decides whether a pull may start and a refresh may run, and is told when one runs.
     */
    public interface Callback {
        boolean canRefresh();

        void onRefresh();

        boolean canPullToRefresh();

        void onPullReset();
    }

    /**
     * The pulled-down header: a ball that follows the pull, scaled by the layout's scale factor.
     */
    public static class Header extends View {
        public final HwSwipeRefreshLayout layout;

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        private float ballY;

        public Header(HwSwipeRefreshLayout layout) {
            super(layout.getContext());
            this.layout = layout;
            paint.setColor(0xFF007DFF);
        }

        public void setBallY(float ballY) {
            this.ballY = ballY;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float radius = 8f * getResources().getDisplayMetrics().density * layout.scaleFactor;
            canvas.drawCircle(getWidth() / 2f, ballY, radius, paint);
        }

        /**
         * The refresh animation: the pull settles at the target offset while the ball pulses, then
         * the progress bar takes over until the refresh ends.
         */
        public static void startAnimation(Header header, ProgressBar progressBar, int targetOffset) {
            if (header == null) {
                return;
            }
            HwSwipeRefreshLayout layout = header.layout;
            layout.animating = true;
            ValueAnimator offset = ValueAnimator.ofFloat(layout.pullOffset, targetOffset);
            offset.setDuration(ANIMATION_MILLIS);
            offset.addUpdateListener(new HeaderOffsetListener(header));
            offset.addUpdateListener(new HeaderInvalidateListener(header));
            ValueAnimator ring = ValueAnimator.ofFloat(1f, 1.5f, 1f);
            ring.setDuration(ANIMATION_MILLIS);
            ring.addUpdateListener(new HeaderRingListener(header));
            ring.addListener(new ProgressHideListener(header));
            if (progressBar != null) {
                progressBar.setVisibility(VISIBLE);
            }
            offset.start();
            ring.start();
        }

        public static void sendEvent(Header header, int event) {
            if (header != null && event == EVENT_REFRESH_FINISHED) {
                header.layout.reset();
            }
        }
    }

    public ProgressBar progressBar;

    private final Header header;

    private Callback callback;

    private View scrollView;

    private boolean refreshing;

    private boolean animating;

    private boolean homeFragmentFlag;

    private float pullDownTextAlpha = 1f;

    private float pullOffset;

    private float scaleFactor = 1f;

    private float downY = -1f;

    private final int targetOffset;

    public HwSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public HwSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        targetOffset = Math.round(64 * context.getResources().getDisplayMetrics().density);
        header = new Header(this);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, targetOffset));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(INVISIBLE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setScrollView(View scrollView) {
        this.scrollView = scrollView;
    }

    public void setHomeFragmentFlag(boolean flag) {
        this.homeFragmentFlag = flag;
    }

    public void setPullDownTextAlpha(float alpha) {
        this.pullDownTextAlpha = alpha;
    }

    /**
     * Ends a running refresh: the content goes back up and the progress bar hides.
     */
    public void stopRefresh() {
        if (!refreshing) {
            return;
        }
        ValueAnimator back = ValueAnimator.ofFloat(pullOffset, 0f);
        back.setDuration(ANIMATION_MILLIS);
        back.addUpdateListener(new HeaderOffsetListener(header));
        back.addListener(new RefreshEndListener(header));
        back.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && canStartPull(event.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (canStartPull(dy)) {
                    setPullOffset(this, dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean canStartPull(float dy) {
        return dy > 0 && !refreshing && !animating && callback != null && callback.canPullToRefresh();
    }

    private void release() {
        if (pullOffset >= targetOffset && callback != null && callback.canRefresh()) {
            refreshing = true;
            post(new RefreshHeaderRunnable(this));
        } else if (pullOffset > 0) {
            reset();
        }
    }

    private void reset() {
        refreshing = false;
        animating = false;
        setPullOffset(this, 0f);
        progressBar.setVisibility(INVISIBLE);
        if (callback != null) {
            callback.onPullReset();
        }
    }

    // The accessors the animation listeners use.
    public static Header getHeader(HwSwipeRefreshLayout layout) {
        return layout.header;
    }

    public static Callback getRefreshCallback(HwSwipeRefreshLayout layout) {
        return layout.callback;
    }

    public static int getTargetOffset(HwSwipeRefreshLayout layout) {
        return layout.targetOffset;
    }

    public static boolean isRefreshing(HwSwipeRefreshLayout layout) {
        return layout.refreshing;
    }

    public static void setRefreshing(HwSwipeRefreshLayout layout, boolean refreshing) {
        layout.refreshing = refreshing;
    }

    public static void setAnimating(HwSwipeRefreshLayout layout, boolean animating) {
        layout.animating = animating;
    }

    /**
     * Moves the content (every child but the header and progress bar) down by the offset; the ball
     * follows.
     */
    public static void setPullOffset(HwSwipeRefreshLayout layout, float offset) {
        layout.pullOffset = offset;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child != layout.header && child != layout.progressBar) {
                child.setTranslationY(offset);
            }
        }
        layout.header.setAlpha(layout.pullDownTextAlpha);
        layout.header.setBallY(offset / 2);
    }

    public static void setScaleFactor(HwSwipeRefreshLayout layout, float scaleFactor) {
        layout.scaleFactor = scaleFactor;
        layout.header.invalidate();
    }
}
