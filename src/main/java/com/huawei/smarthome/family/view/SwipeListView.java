/*
 * ListView whose rows can be swiped left to reveal a hidden area of width mRightWidth on their
 * right side. onInterceptTouchEvent records the down point and the row under it, and takes over
 * sideways moves. onTouchEvent then locks the gesture to one axis, drags the row with scrollTo,
 * and on release animates the row open or closed through a fresh ScrollHandler. The two touch
 * methods share mCurrentView, mPreviousView, mIsRightShown and mIsHorizontal, which the next
 * ACTION_DOWN resets or shifts. Callers can close the open row with hideRight or hideRightView and
 * can turn swiping off with setCanScroll or setIsFootViewScroller.
 */
package com.huawei.smarthome.family.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import app.log2.Logger;
import app.common.util.DeviceCheck;
import app.common.util.ObjectConverter;

import com.huawei.belderel.R;

public class SwipeListView extends ListView {
    public static final String TAG = SwipeListView.class.getSimpleName();

    /**
     * Three states: null while the gesture's axis is undecided, true for horizontal and false for
     * vertical; each ACTION_DOWN sets it back to null.
     */
    public Boolean mIsHorizontal;

    public boolean mIsRightShown;

    /**
     * Scroll offset in pixels of a fully opened row, read from the right_width attribute with 200
     * as the default.
     */
    public int mRightWidth;

    /**
     * Row under the latest ACTION_DOWN; mPreviousView holds the row from the down before it, which
     * may be the one left open.
     */
    public View mCurrentView;

    public View mPreviousView;

    public float mDownY;

    public float mDownX;

    public boolean mFootViewScrollable = true;

    /**
     * Recomputed on every ACTION_DOWN from mCanScroll and the footer rule; when false,
     * onTouchEvent behaves like a plain ListView.
     */
    public boolean mCanSwipe = true;

    public boolean mCanScroll = true;

    public View mFootView = null;

    public SwipeListView(Context context) {
        this(context, null, 0);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (context != null) {
            TypedArray arry = context
                .obtainStyledAttributes(attrs, R.styleable.swipelistview);
            // getDimension returns a float pixel size, so it is converted to int before being used
            // as a scroll offset.
            mRightWidth = ObjectConverter
                .floatToInt(arry.getDimension(R.styleable.swipelistview_right_width, 200));
            arry.recycle();
        }
    }

    /**
     * Animates one view's scrollX from arg1 to arg2 in steps posted every 10 ms. A new instance is
     * created for each animation, so its fields hold only that animation's progress.
     */
    private class ScrollHandler extends Handler {
        public int speed = 0;

        public boolean scrolling = false;

        public View targetView;

        public int currentX, targetX;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A speed of 0 marks the first message, which carries the view and both positions; the
            // follow-up messages are empty and reuse the stored fields.
            if (speed == 0) {
                if (!scrolling) {
                    scrolling = true;
                } else {
                    return;
                }

                targetView = ObjectConverter.tryCast(msg.obj, View.class);
                if (null == targetView) {
                    return;
                }

                currentX = msg.arg1;
                targetX = msg.arg2;
                // Each step is about a tenth of the distance, so an animation takes roughly ten
                // steps: from 0 to 200 the step is 20, and from 150 back to 0 it is -15.
                speed = ObjectConverter.floatToInt(10 * (targetX - currentX) * 1.0f / 100);
                // Distances under 10 px jump straight to the target, because a tenth of them would
                // be less than one pixel per step.
                if (Math.abs(targetX - currentX) < 10) {
                    targetView.scrollTo(targetX, 0);
                    scrolling = false;
                    speed = 0;
                    return;
                }
            }

            currentX += speed;
            // Clamps the last step at the target: going from 0 to 205 in steps of about 20, the
            // eleventh step would pass 205, so it stops at 205 and ends the animation.
            boolean isLastStep = (speed > 0 && currentX > targetX) || (speed < 0 && currentX < targetX);
            if (isLastStep) {
                currentX = targetX;
            }

            targetView.scrollTo(currentX, 0);
            // Redraws the list so the moved row is drawn again on every frame.
            invalidate();
            if (!isLastStep) {
                sendEmptyMessageDelayed(0, 10);
            } else {
                scrolling = false;
                speed = 0;
            }
        }
    }

    /**
     * Animates the given row back to scrollX 0 and clears mIsRightShown; it does nothing when no
     * row was touched.
     */
    public final void hideRightView(View view) {
        Logger.log(false, TAG, new Object[] {"====================hiddenRight===================="});
        if (mCurrentView == null || view == null) {
            return;
        }
        Message message = new ScrollHandler().obtainMessage();
        message.obj = view;
        message.arg1 = view.getScrollX();
        message.arg2 = 0;
        message.sendToTarget();
        this.mIsRightShown = false;
    }

    /**
     * 添加 FootView,可添加多个footer
     *
     * @param view View
     * @param data Object
     * @param isSelectable boolean
     */
    @Override
    public void addFooterView(View view, Object data, boolean isSelectable) {
        // Only the last footer added is remembered, so the footer rule in onInterceptTouchEvent
        // applies to that one view.
        if (view != null) {
            mFootView = view;
            super.addFooterView(view, data, isSelectable);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return false;
        }
        float curX = ev.getX();
        float curY = ev.getY();
        int position;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts with its axis undecided.
                this.mIsHorizontal = null;
                this.mDownX = curX;
                this.mDownY = curY;
                // pointToPosition gives -1 when the touch is not on any row. getChildAt needs an
                // index among the visible children, so the first visible position is subtracted.
                position = super.pointToPosition(ObjectConverter.floatToInt(this.mDownX),
                    ObjectConverter.floatToInt(this.mDownY));
                if (position >= 0) {
                    View view = this.getChildAt(position - this.getFirstVisiblePosition());
                    mPreviousView = mCurrentView;
                    mCurrentView = view;
                    // Swiping is off for the remembered footer when footers are not scrollable,
                    // and off for every row when setCanScroll(false) was called.
                    if (!mFootViewScrollable
                        && DeviceCheck.isEqual(mCurrentView, mFootView)) {
                        mCanSwipe = false;
                    } else if (!mCanScroll) {
                        mCanSwipe = false;
                    } else {
                        mCanSwipe = true;
                    }
                } else {
                    mPreviousView = null;
                    mCurrentView = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = curX - this.mDownX;
                // Intercepts once the finger has moved at least 5 px sideways, so a sideways swipe
                // over a row (which takes the touch for its long click) reaches onTouchEvent; a
                // vertical drag is left to the list's own interception.
                if (Math.abs(moveX) >= 5f) {
                    return true;
                }
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Logger.log(false, TAG, new Object[] {"onInterceptTouchEvent-------------> ACTION_UP----------"});
                // On release, if a row is open and the touch was on a different row or to the left
                // of the revealed area, the previously open row is closed.
                if (this.mIsRightShown) {
                    if (!DeviceCheck.isEqual(mPreviousView, mCurrentView)
                        || (curX < (this.getWidth() - this.mRightWidth))) {
                        Logger.log(false, TAG, new Object[] {"1--------------> hiddenRight------------"});
                        this.hideRightView(mPreviousView);
                    }
                }
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return false;
        }
        if (!mCanSwipe) {
            return super.onTouchEvent(ev);
        }
        float curX = ev.getX();
        float curY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.log(false, TAG, new Object[] {"-------------------->ACTION_DOWN"});
                break;
            case MotionEvent.ACTION_MOVE:
                float duX = curX - this.mDownX;
                float duY = curY - this.mDownY;
                boolean isJudged = true;
                if (this.mIsHorizontal == null) {
                    // The axis is locked once one direction passes 30 px and is more than twice
                    // the other: dx -40 with dy 15 is horizontal, while dx -25 stays undecided and
                    // the move falls through to the list.
                    if (Math.abs(duX) > 30 && Math.abs(duX) > Math.abs(duY) * 2) {
                        this.mIsHorizontal = true;
                        Logger.log(false, TAG, new Object[] {"mIsHorizontal-------------->", this.mIsHorizontal});
                    } else {
                        if (Math.abs(duY) > 30 && Math.abs(duY) > Math.abs(duX) * 2) {
                            this.mIsHorizontal = false;
                            Logger.log(false, TAG, new Object[] {"mIsHorizontal------------->", this.mIsHorizontal});
                        } else {
                            isJudged = false;
                        }
                    }
                }
                if (!isJudged) {
                    break;
                }

                if (this.mIsHorizontal) {
                    if (mIsRightShown && !DeviceCheck.isEqual(mPreviousView, mCurrentView)) {
                        Logger.log(false, TAG, new Object[] {"2---> hiddenRight--------------"});
                        hideRightView(mPreviousView);
                    }
                    // When the open row itself is dragged, the drag is measured from its open
                    // position: with a width of 200, a 50 px move to the right gives -150, so the
                    // row sits at scrollX 150.
                    if (mIsRightShown && DeviceCheck.isEqual(mPreviousView, mCurrentView)) {
                        duX = duX - this.mRightWidth;
                        Logger.log(false, TAG, new Object[] {"======duX=========== ", duX});
                    }
                    // Only offsets strictly between closed and fully open move the row; moves
                    // outside that range leave it at its last offset.
                    if (duX < 0 && duX > -this.mRightWidth) {
                        if (mCurrentView != null) {
                            this.mCurrentView.scrollTo(ObjectConverter.floatToInt(-duX), 0);
                        }
                    }
                } else {
                    // A vertical drag closes any open row and hands the event to the list so it
                    // scrolls normally.
                    if (mIsRightShown) {
                        Logger.log(false, TAG, new Object[] {"3---> hiddenRight-----------"});
                        this.hideRightView(mPreviousView);
                    }
                    return super.onTouchEvent(ev);
                }
                // Horizontal moves are consumed so the list does not scroll or start a click while
                // a row is dragged.
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Logger.log(false, TAG, new Object[] {"======================ACTION_UP=============="});
                // Clears the pressed highlight that the down event set on the row and on the list,
                // so it is not left on after a swipe.
                if (mCurrentView != null) {
                    mCurrentView.setPressed(false);
                }
                setPressed(false);
                refreshDrawableState();
                // The previously open row is closed first, unless it is the row being swiped. The
                // current row is then opened or closed depending on the swipe distance.
                if (mIsRightShown && !(mIsHorizontal != null && mIsHorizontal
                    && DeviceCheck.isEqual(mPreviousView, mCurrentView))) {
                    Logger.log(false, TAG, new Object[] {"4---------> hiddenRight----------------"});
                    hideRightView(mPreviousView);
                }
                if (mIsHorizontal != null && mIsHorizontal) {
                    // The row opens only when the finger ended more than half the width to the
                    // left of where it went down; with a width of 200 that is more than 100 px,
                    // otherwise the row springs back closed.
                    if (this.mDownX - curX > this.mRightWidth / 2.0f) {
                        final View view = mCurrentView;
                        Logger.log(false, TAG, new Object[] {"===================showRight=============="});
                        if (view != null) {
                            Message message = new ScrollHandler().obtainMessage();
                            message.obj = view;
                            message.arg1 = view.getScrollX();
                            message.arg2 = this.mRightWidth;
                            message.sendToTarget();
                            this.mIsRightShown = true;
                        }
                    } else {
                        Logger.log(false, TAG, new Object[] {"5---------> hiddenRight--------------"});
                        this.hideRightView(mCurrentView);
                    }
                    // Consuming the release after a horizontal swipe keeps the list from treating
                    // it as a click on the row.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 隐藏右边的视图
     */
    public void hideRight() {
        // Unlike hideRightView, this always closes the row from the latest touch, whatever
        // mIsRightShown says.
        if (mCurrentView == null) {
            return;
        }
        Message message = new ScrollHandler().obtainMessage();
        message.obj = mCurrentView;
        message.arg1 = mCurrentView.getScrollX();
        message.arg2 = 0;
        message.sendToTarget();
        this.mIsRightShown = false;
    }

    /**
     * 设置左右能否可以滑动，默认可以
     *
     * @param canScroll boolean
     */
    public void setCanScroll(boolean canScroll) {
        // Read on the next ACTION_DOWN, so a change does not affect a gesture that is already in
        // progress.
        this.mCanScroll = canScroll;
    }

    /**
     * When false, the remembered footer cannot be swiped open; like setCanScroll, it applies from
     * the next ACTION_DOWN.
     */
    public void setIsFootViewScroller(boolean isScroller) {
        this.mFootViewScrollable = isScroller;
    }
}
