/*
 * Wraps one scrollable body child and lets it be pulled past its edges, and bounce after a fling,
 * by scrolling the layout itself rather than the child. dispatchTouchEvent watches each gesture.
 * When a move reaches an edge it cancels the child's gesture, adds a damped step to
 * scrollOffsetX/Y and moves the OverScroller scroller toward it. When the pull returns to zero it
 * replays a synthetic down so the child scrolls on from there. On release the layout animates back
 * to rest, and computeScroll clears the edge flags once it settles. A GestureDetector's onFling
 * starts FlingRunnable, which polls a second OverScroller until the body reaches an edge and then
 * hands the remaining velocity to the spring helper; computeScroll follows that helper before the
 * scroller.
 */
package com.huawei.uikit.hwoverscrolllayout.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import app.log.Helpers;
import overscroll.widget.FlingEndAdapter;
import overscroll.widget.FlingUpdateListener;
import overscroll.widget.ScrollEdgeListener;
import overscroll.widget.ScrollEventListener;
import overscroll.widget.ScrollStateListener;
import overscroll.spring.SpringFlingHelper;

/**
 * Container for a scrollable body child that adds over-scroll when the child is dragged past an edge
 * and over-fling when a fling reaches an edge.
 */
public class HwOverScrollLayout extends FrameLayout {
    /**
     * Scrollable child whose edges are watched, set by onFinishInflate or setBodyChild. Its own
     * over-scroll mode is forced to OVER_SCROLL_NEVER so the layout supplies the effect.
     * dispatchTouchEvent falls back to plain dispatch while it is null.
     */
    public View bodyChild;

    /**
     * Optional view above the body. When set, dispatchTouchEvent takes its head branch, and the
     * head's laid-out height is compared with headChildHeight to decide whether a top pull may
     * continue.
     */
    public View headChild;

    /**
     * Per-edge switches read by checkVerticalOverScroll and checkHorizontalOverScroll before a
     * drag may start pulling that edge. A pull already active keeps going even if its switch is
     * turned off, because the checks OR in the current edge flag first.
     */
    public boolean topOverScrollEnabled = true;

    public boolean bottomOverScrollEnabled = true;

    public boolean leftOverScrollEnabled = true;

    public boolean rightOverScrollEnabled = true;

    /**
     * Per-edge switches read by applyEdgeFling; a fling that reaches an edge whose switch is off
     * is not handed to the spring helper.
     */
    public boolean topOverFlingEnabled = true;

    public boolean bottomOverFlingEnabled = true;

    public boolean leftOverFlingEnabled = true;

    public boolean rightOverFlingEnabled = true;

    /**
     * When false, a top pull with a head child may continue whatever the head's height, and
     * checkVerticalOverScroll no longer withdraws a new bottom pull for a visible head.
     */
    public boolean headChildScrollEnabled = true;

    /**
     * Natural height of the head child from setHeadChild; the head counts as fully shown when its
     * laid-out height equals this value.
     */
    public int headChildHeight;

    public int scrollBarWide;

    /**
     * Whether the head child scrolls together with the body child.
     */
    public boolean headChildScrollWithBodyChildEnable;

    /**
     * First fling velocity of the current gesture on the resolved axis. ACTION_DOWN resets it to
     * 0, so onFling records it once per gesture.
     */
    public float flingVelocity = 0.0F;

    /**
     * Source of the scaled touch slop for checkTouchSlop and the minimum fling velocity for
     * FlingRunnable.
     */
    public ViewConfiguration viewConfiguration;

    /**
     * Insets in dp that shrink the body's on-screen rectangle for the ACTION_DOWN hit test; under
     * RTL layout the left and right values swap sides.
     */
    public Rect bodyChildTouchInsets = new Rect(0, 0, 0, 0);

    /**
     * Spring fling states. primary drives the layout's x scroll and secondary its y scroll in
     * computeScroll. While either is running, its position is taken as the starting offset when a
     * new touch lands.
     */
    public SpringFlingHelper overScrollHelper;

    /**
     * Built on attach and fed each event that is not bypassed, before any branching, so onFling
     * sees whole gestures, including the parts the children consume.
     */
    public GestureDetector gestureDetector;

    /**
     * Body child's over-scroll mode before it was forced to OVER_SCROLL_NEVER; restored when head
     * linkage is turned off.
     */
    public int originalOverScrollMode;

    /**
     * Cleared when a synthetic ACTION_DOWN hands a pull back to the children. If it is still false
     * at release, the ACTION_UP is turned into ACTION_CANCEL. Each ACTION_DOWN sets it to true
     * again.
     */
    public boolean touchInterceptable = true;

    /**
     * Animates the layout's own scroll position. smoothScrollTo measures from getFinalX/getFinalY,
     * so the scroller's final position is always the current pull target.
     */
    public OverScroller scroller;

    /**
     * Which edge is being pulled. Set by the check methods or from the offset sign on ACTION_DOWN.
     * Cleared when a pull returns to zero in the move methods, and all four are cleared by
     * computeScroll after a release once nothing is animating.
     */
    public boolean topEdgeOverScrolling;

    public boolean bottomEdgeOverScrolling;

    public boolean leftEdgeOverScrolling;

    public boolean rightEdgeOverScrolling;

    /**
     * Set by checkTouchSlop once the finger has moved at least the touch slop from the down point
     * along the resolved axis; no edge pull can start before that. ACTION_DOWN clears it only when
     * the layout's offset on that axis is zero.
     */
    public boolean horizontalSlopCrossed;

    public boolean verticalSlopCrossed;

    /**
     * Set when ACTION_DOWN catches the layout displaced. The next move method restarts the
     * scroller at the caught offset with zero distance, so later smoothScrollTo deltas start from
     * there.
     */
    public boolean needsFlingStart;

    /**
     * Set on release so computeScroll clears the edge flags once the spring-back has finished. A
     * displaced catch on ACTION_DOWN clears it, so a pending reset cannot drop the edge it just
     * re-armed.
     */
    public boolean needsEdgeReset;

    /**
     * Makes computeScroll skip its next idle pass once; set when ACTION_DOWN catches a displaced
     * layout.
     */
    public boolean skipNextScrollCheck;

    /**
     * True once the body's axis has been derived from its type on a down with no active pull; from
     * then on the cached horizontalOrientation and verticalOrientation are used as they stand.
     */
    public boolean orientationResolved;

    /**
     * Resolved scroll axis of the body. Each resolution branch sets one of the pair true and the
     * other false. Touch routing, the slop test, the fling axis and applyEdgeFling all branch on
     * it.
     */
    public boolean horizontalOrientation;

    public boolean verticalOrientation;

    /**
     * Down coordinates in view space; the reference point for the touch-slop test.
     */
    public float touchDownX;

    /**
     * Coordinate of the previous move sample on that axis. 0 means there is no sample yet, so the
     * next move only records its position. Cleared on pointer changes and when a pull ends, so the
     * first sample after that cannot produce a jump.
     */
    public float lastTouchX;

    public float touchDownY;

    public float lastTouchY;

    /**
     * Accumulated pull in the layout's scroll coordinates. Negative y means pulled down past the
     * top and positive y past the bottom; negative x means past the left and positive x past the
     * right.
     */
    public int scrollOffsetX;

    public int scrollOffsetY;

    /**
     * Touch position when a pull is handed back to the child by resetVerticalTouch or
     * resetHorizontalTouch. At release, the sign of the movement since then picks which edge is
     * tested before the release is cancelled.
     */
    public int verticalDragStartY;

    public int horizontalDragStartX;

    /**
     * When true, dispatchTouchEvent passes everything straight to FrameLayout, with no gesture
     * detection and no over-scroll.
     */
    public boolean disallowIntercept;

    /**
     * Whether the ACTION_DOWN landed inside the inset body rectangle. Moves outside it get plain
     * dispatch, and onFling starts no fling tracking.
     */
    public boolean touchInBody;

    /**
     * Separate from scroller. FlingRunnable uses it to replay the fling from origin with an
     * unbounded range, only to read its decaying velocity.
     */
    public OverScroller flingScroller;

    public FlingRunnable flingRunnable;

    public SpringBackRunnable springBackRunnable;

    /**
     * Edge the last fling was heading toward, chosen in onFling. applyEdgeFling bounces only when
     * the body sits at this same edge.
     */
    public FlingStartEdgeDirection flingStartEdge;

    /**
     * The two constructors that take attributes create the helpers; this one reaches them through
     * this(context, null).
     */
    public HwOverScrollLayout(Context context) {
        this(context, null);
    }

    public HwOverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelpers();
    }

    public HwOverScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelpers();
    }

    /**
     * set head child.
     *
     * @param headChildView child
     */
    public void setHeadChild(View headChildView) {
        if (headChildView != null) {
            headChild = headChildView;
            // measure(0, 0) passes UNSPECIFIED specs, so headChildHeight is the head's natural
            // height, not bounded by this layout. A null argument leaves the previous head and
            // height in place.
            headChild.measure(0, 0);

            headChildHeight = headChild.getMeasuredHeight();
        }
    }

    /**
     * get head child.
     *
     * @return child
     */
    public View getHeadChild() {
        return headChild;
    }

    /**
     * set scroll bar wide.
     *
     * @param barWide wide
     * @deprecated no use
     */
    @Deprecated
    public void setScrollBarWide(int barWide) {
        scrollBarWide = barWide;
    }

    /**
     * get scroll bar wide.
     *
     * @return scrollBarWide
     * @deprecated no use
     */
    @Deprecated
    public int getScrollBarWide() {
        return scrollBarWide;
    }

    public void setBodyChildTouchInsets(Rect bodyChildTouchInsets) {
        // Null is ignored and the previous insets stay. The Rect is kept by reference, so later
        // edits to it change the next hit test.
        if (bodyChildTouchInsets != null) {
            this.bodyChildTouchInsets = bodyChildTouchInsets;
        }
    }

    public Rect getBodyChildTouchInsets() {
        return bodyChildTouchInsets;
    }

    /**
     * Set whether the head child scrolls together with the body child.
     * Enabling needs a body child. While enabled, the body child's over-scroll mode is
     * OVER_SCROLL_NEVER; disabling restores its original mode.
     *
     * @param enable Set it to true indicating head scroll can be linked.
     */
    public void setHeadChildScrollWithBodyChildEnable(boolean enable) {
        // Enabling is refused without a body child, which also keeps the setOverScrollMode call
        // below from running on null. Disabling is allowed either way.
        if (enable && bodyChild == null) {
            return;
        }
        headChildScrollWithBodyChildEnable = enable;
        if (headChildScrollWithBodyChildEnable) {
            bodyChild.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else if (bodyChild != null) {
            bodyChild.setOverScrollMode(originalOverScrollMode);
        }
    }

    /**
     * get whether the head child can scroll with body.
     *
     * @return status
     */
    public boolean getHeadChildScrollWithBodyChildEnable() {
        return headChildScrollWithBodyChildEnable;
    }

    /**
     * Set whether the top edge of the scrollable view can scroll.
     * The default enabled state is true.
     *
     * @param enable The enable operation.
     */
    public void setTopOverScrollEnable(boolean enable) {
        topOverScrollEnabled = enable;
    }

    /**
     * Set whether the bottom edge of the scrollable view can scroll.
     * The default enabled state is true.
     *
     * @param enable The enable operation.
     */
    public void setBottomOverScrollEnable(boolean enable) {
        bottomOverScrollEnabled = enable;
    }

    /**
     * Set whether the left edge of the scrollable view can scroll.
     * The default enabled state is true.
     *
     * @param enable The enable operation.
     */
    public void setLeftOverScrollEnable(boolean enable) {
        leftOverScrollEnabled = enable;
    }

    /**
     * Set whether the right edge of the scrollable view can scroll.
     * The default enabled state is true.
     *
     * @param enable The enable operation.
     */
    public void setRightOverScrollEnable(boolean enable) {
        rightOverScrollEnabled = enable;
    }

    /**
     * Has no effect.
     *
     * @param scrollCheckListener Ignored.
     */
    public void setHwOverScrollCheckListener(ScrollEventListener scrollCheckListener) {
    }

    /**
     * Not supported.
     *
     * @return Always null.
     */
    public ScrollEventListener getOverScrollCheckListener() {
        return null;
    }

    /**
     * Has no effect.
     *
     * @param callback Ignored.
     */
    public void setLinkageViewInfoCallBack(ScrollEdgeListener callback) {
    }

    /**
     * Not supported.
     *
     * @return Always null.
     */
    public ScrollEdgeListener getLinkageViewInfoCallBack() {
        return null;
    }

    /**
     * Set whether the top edge of the scrollable view can fling.
     * The default enabled state is true.
     *
     * @param enable The enable operation.
     */
    public void setTopOverFlingEnable(boolean enable) {
        topOverFlingEnabled = enable;
    }

    /**
     * Set whether the bottom edge of the scrollable view can fling.
     * The default enabled state is true.
     *
     * @param enable The enable operation.
     */
    public void setBottomOverFlingEnable(boolean enable) {
        bottomOverFlingEnabled = enable;
    }

    /**
     * Set whether the left edge of the scrollable view can fling.
     * The default enabled state is true.
     *
     * @param enable The enable operation.
     */
    public void setLeftOverFlingEnable(boolean enable) {
        leftOverFlingEnabled = enable;
    }

    /**
     * Set whether the right edge of the scrollable view can fling.
     * The default enabled state is true.
     *
     * @param enable The enable operation.
     */
    public void setRightOverFlingEnable(boolean enable) {
        rightOverFlingEnabled = enable;
    }

    /**
     * Set the scrollable body child. Null is ignored.
     * Its original over-scroll mode is saved and replaced by OVER_SCROLL_NEVER.
     *
     * @param bodyChild The body child to set.
     */
    public void setBodyChild(View bodyChild) {
        if (bodyChild != null) {
            this.bodyChild = bodyChild;
            // Saved before being overwritten, so head-linkage code can restore it later.
            originalOverScrollMode = this.bodyChild.getOverScrollMode();
            this.bodyChild.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * Gets the scrollable body child.
     *
     * @return The body child.
     */
    public View getBodyChild() {
        return bodyChild;
    }

    /**
     * Set whether touch events bypass the over-scroll handling.
     *
     * @param disallowIntercept The state of disallow intercept touch event
     */
    public void setDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilt on each attach. Until the first attach, dispatchTouchEvent skips gesture
        // detection.
        gestureDetector = new GestureDetector(getContext(), new OverScrollGestureListener());
    }

    @Override
    public void onFinishInflate() {
        // Each child that is an AbsListView, ScrollView, RecyclerView, ViewPager or
        // HorizontalScrollView is taken as the body, so when several match the last one wins.
        // Other child types are not picked here.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (!(view instanceof AbsListView) && !(view instanceof ScrollView)
                    && !(view instanceof RecyclerView)) {
                if (view instanceof ViewPager || view instanceof HorizontalScrollView) {
                    bodyChild = view;
                }
            } else {
                bodyChild = view;
            }
        }
        // Same save-and-force step as setBodyChild.
        if (bodyChild != null) {
            originalOverScrollMode = bodyChild.getOverScrollMode();
            bodyChild.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        if (headChild != null) {
        }
        super.onFinishInflate();
    }

    /**
     * Routes every event. DOWN decides whether the touch continues a displaced pull or goes to the
     * children. MOVE is split between the pull methods and normal dispatch. UP and CANCEL start
     * the spring-back. Returning true without calling super keeps an event from the children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent transformedEvent) {
        if (transformedEvent == null) {
            return false;
        } else if (disallowIntercept) {
            return super.dispatchTouchEvent(transformedEvent);
        }
        // Fed before any branching, so the detector sees the complete gesture even when the pull
        // logic later consumes events.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(transformedEvent);
        }
        if (bodyChild == null) {
            return super.dispatchTouchEvent(transformedEvent);
        }
        // Masking with 0xff strips the pointer-index bits, so secondary-pointer actions compare
        // equal to ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        int action = transformedEvent.getAction() & 0x000000ff;
        if (action != MotionEvent.ACTION_MOVE) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    touchInterceptable = true;
                    // A new touch cancels any pending spring-back and edge-fling polling so they
                    // cannot move the layout under the finger.
                    springBackRunnable.cancelled = true;
                    FlingRunnable.stop(flingRunnable);
                    flingVelocity = 0;
                    touchDownY = transformedEvent.getY();
                    lastTouchY = 0;
                    touchDownX = transformedEvent.getX();
                    lastTouchX = 0;
                    // If a spring fling is still running, its positions are where the layout is
                    // now; otherwise the scroller's current position is.
                    if (!overScrollHelper.primary.finished || !overScrollHelper.secondary.finished) {
                        scrollOffsetY = overScrollHelper.secondary.currentPosition;
                        scrollOffsetX = overScrollHelper.primary.currentPosition;
                    } else {
                        scrollOffsetY = scroller.getCurrY();
                        scrollOffsetX = scroller.getCurrX();
                    }
                    int[] location = new int[2];
                    bodyChild.getLocationOnScreen(location);
                    // 160 is the baseline density, so inset * (160 * density) / 160 reduces to
                    // inset * density. A 10 dp left inset at density 3 moves the left edge in by
                    // 30 px.
                    int dip = (int) 160;
                    float mDensity = dip * getContext().getResources().getDisplayMetrics().density;
                    // Screen coordinates are used on both sides of the test, because the body's
                    // location comes from getLocationOnScreen and the touch from getRawX/getRawY.
                    RectF rectF = new RectF(location[0] + (bodyChildTouchInsets.left * mDensity) / dip,
                            location[1] + (bodyChildTouchInsets.top * mDensity) / dip,
                            location[0] + bodyChild.getWidth() - (bodyChildTouchInsets.right * mDensity) / dip,
                            location[1] + bodyChild.getHeight() - (bodyChildTouchInsets.bottom * mDensity) / dip);
                    // Under RTL the right inset is applied at the left side and the left inset at
                    // the right side.
                    if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                        rectF.set(location[0] + (bodyChildTouchInsets.right * mDensity) / dip,
                                location[1] + (bodyChildTouchInsets.top * mDensity) / dip,
                                location[0] + bodyChild.getWidth() - (bodyChildTouchInsets.left * mDensity) / dip,
                                location[1] + bodyChild.getHeight() - (bodyChildTouchInsets.bottom * mDensity) / dip);
                    }
                    touchInBody = rectF.contains(transformedEvent.getRawX(), transformedEvent.getRawY());
                    // A touch outside the body while the layout rests at y = 0 drops a lingering
                    // top pull. Slop tracking restarts for each axis whose offset is zero.
                    if (scrollOffsetY == 0) {
                        if (!touchInBody && topEdgeOverScrolling) {
                            topEdgeOverScrolling = false;
                        }
                        verticalSlopCrossed = false;
                    }
                    if (scrollOffsetX == 0) {
                        horizontalSlopCrossed = false;
                    }
                    // The touch caught the layout away from rest, so it is frozen there and the
                    // gesture continues the pull. smoothScrollTo followed by abortAnimation moves
                    // the scroller straight to the offset. Resetting the spring states makes
                    // computeScroll fall back to the scroller. Each offset's sign re-arms its
                    // edge: offsetY = -40 re-arms the top.
                    if (scrollOffsetX != 0 || scrollOffsetY != 0) {
                        needsFlingStart = true;
                        skipNextScrollCheck = true;
                        needsEdgeReset = false;
                        smoothScrollTo(scrollOffsetX, scrollOffsetY);
                        if (scrollOffsetY > 0 && !bottomEdgeOverScrolling) {
                            bottomEdgeOverScrolling = true;
                        } else if (scrollOffsetY < 0 && !topEdgeOverScrolling) {
                            topEdgeOverScrolling = true;
                        }
                        if (scrollOffsetX > 0 && !rightEdgeOverScrolling) {
                            rightEdgeOverScrolling = true;
                        } else if (scrollOffsetX < 0 && !leftEdgeOverScrolling) {
                            leftEdgeOverScrolling = true;
                        }
                        overScrollHelper.primary.reset();
                        overScrollHelper.secondary.reset();
                        scroller.abortAnimation();
                    }
                    // With an active edge the down is consumed here and never reaches the
                    // children, so the finger keeps pulling. Otherwise the body's axis is resolved
                    // once and the down goes to the children.
                    boolean vertical = topEdgeOverScrolling || bottomEdgeOverScrolling;
                    boolean horizontal = leftEdgeOverScrolling || rightEdgeOverScrolling;
                    View tempbodyChild;
                    if (!vertical && !horizontal) {
                        if (!orientationResolved) {
                            tempbodyChild = bodyChild;
                            int orientation = -1;
                            // Axis by body type. Lists, scroll views, web views and RecyclerViews
                            // without a linear or staggered manager are vertical.
                            // HorizontalScrollView and ViewPager are horizontal. Other
                            // RecyclerViews follow their manager's orientation, and anything else
                            // counts as vertical.
                            if (tempbodyChild instanceof AbsListView || tempbodyChild instanceof ScrollView) {
                                horizontalOrientation = false;
                                verticalOrientation = true;
                            } else if (tempbodyChild instanceof WebView) {
                                horizontalOrientation = false;
                                verticalOrientation = true;
                            } else if (tempbodyChild instanceof RecyclerView) {
                                RecyclerView.LayoutManager layoutManager =
                                        ((RecyclerView) tempbodyChild).getLayoutManager();
                                // A null manager fails both instanceof tests and counts as
                                // vertical; otherwise the manager's orientation is compared with
                                // RecyclerView.VERTICAL and HORIZONTAL below.
                                if (layoutManager instanceof StaggeredGridLayoutManager) {
                                    orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
                                } else if (layoutManager instanceof LinearLayoutManager) {
                                    orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                                } else {
                                    horizontalOrientation = false;
                                    verticalOrientation = true;
                                }
                                if (orientation == RecyclerView.VERTICAL) {
                                    horizontalOrientation = false;
                                    verticalOrientation = true;
                                } else if (orientation == RecyclerView.HORIZONTAL) {
                                    horizontalOrientation = true;
                                    verticalOrientation = false;
                                }
                            } else if (tempbodyChild instanceof HorizontalScrollView) {
                                horizontalOrientation = true;
                                verticalOrientation = false;
                            } else if (tempbodyChild instanceof ViewPager) {
                                horizontalOrientation = true;
                                verticalOrientation = false;
                            } else {
                                horizontalOrientation = false;
                                verticalOrientation = true;
                            }
                            boolean[] orientation1 = new boolean[]{horizontalOrientation, verticalOrientation};
                            horizontalOrientation = orientation1[0];
                            verticalOrientation = orientation1[1];
                            orientationResolved = true;
                            if (verticalOrientation) {
                                getHeight();
                            } else {
                                getWidth();
                            }
                        }

                        return super.dispatchTouchEvent(transformedEvent);
                    }
                    return true;
                // A pointer change can change which pointer getX/getY report. The baseline is
                // cleared so the next move re-records it instead of jumping.
                case MotionEvent.ACTION_POINTER_DOWN:
                    lastTouchY = 0;
                    lastTouchX = 0;
                    return super.dispatchTouchEvent(transformedEvent);
                case MotionEvent.ACTION_POINTER_UP:
                    lastTouchY = 0;
                    lastTouchX = 0;
                    return super.dispatchTouchEvent(transformedEvent);
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Every release animates the layout back to rest. needsEdgeReset lets
                    // computeScroll clear the edge flags once that animation ends.
                    needsEdgeReset = true;
                    smoothScrollTo(0, 0);

                    // Matters only after a pull was handed back to the child. If the finger has
                    // moved up since the handoff and the body is not at its top, or down and not
                    // at its bottom, the release stays a normal ACTION_UP.
                    if (verticalOrientation) {
                        if (transformedEvent.getY() - verticalDragStartY < 0) {
                            if (!touchInterceptable && !isAtTopEdge()) {
                                touchInterceptable = true;
                            }
                        } else if (transformedEvent.getY() - verticalDragStartY > 0) {
                            if (!touchInterceptable && !isAtBottomEdge()) {
                                touchInterceptable = true;
                            }
                        }
                    }
                    if (horizontalOrientation) {
                        if (transformedEvent.getX() - horizontalDragStartX < 0) {
                            if (!touchInterceptable && !isAtLeftEdge()) {
                                touchInterceptable = true;
                            }
                        } else if (transformedEvent.getX() - horizontalDragStartX > 0) {
                            if (!touchInterceptable && !isAtRightEdge()) {
                                touchInterceptable = true;
                            }
                        }
                    }
                    // Otherwise the child receives ACTION_CANCEL instead of ACTION_UP, and the
                    // flag is restored for the next gesture.
                    if (!touchInterceptable) {
                        transformedEvent.setAction(MotionEvent.ACTION_CANCEL);
                        touchInterceptable = true;
                    }
                // UP and CANCEL fall through here with no break, so the possibly rewritten event
                // is still dispatched.
                default:
                    return super.dispatchTouchEvent(transformedEvent);
            }
        }
        boolean handled = false;
        if (!touchInBody || bodyChild == null) {
            return super.dispatchTouchEvent(transformedEvent);
        } else if (headChild == null) {
            if (verticalOrientation) {
                if (topEdgeOverScrolling || bottomEdgeOverScrolling) {
                    if (moveVerticalOverScroll(transformedEvent)) {
                        handled = true;
                    } else {
                        handled = super.dispatchTouchEvent(resetVerticalTouch(transformedEvent));
                    }
                } else {
                    handled = checkVerticalOverScroll(transformedEvent);
                }
            } else if (horizontalOrientation) {
                if (leftEdgeOverScrolling || rightEdgeOverScrolling) {
                    if (moveHorizontalOverScroll(transformedEvent)) {
                        handled = true;
                    } else {
                        handled = super.dispatchTouchEvent(resetHorizontalTouch(transformedEvent));
                    }
                } else {
                    handled = checkHorizontalOverScroll(transformedEvent);
                }
            }
            // false from the pull logic means the children still receive this move.
            if (!handled) {
                return super.dispatchTouchEvent(transformedEvent);
            } else {
                return true;
            }
        } else {
            // With a head child, over-scroll runs only while linkage is on. Otherwise the body's
            // own over-scroll mode is restored and the move goes to the children unchanged.
            if (headChildScrollWithBodyChildEnable) {
                if (bodyChild.getOverScrollMode() != View.OVER_SCROLL_NEVER) {
                    bodyChild.setOverScrollMode(View.OVER_SCROLL_NEVER);
                }
            } else {
                if (bodyChild.getOverScrollMode() == View.OVER_SCROLL_NEVER) {
                    bodyChild.setOverScrollMode(originalOverScrollMode);
                }
                return super.dispatchTouchEvent(transformedEvent);
            }
            if (verticalOrientation) {
                // A top pull continues only while the head is at its measured height, or head
                // scrolling is off. Otherwise the move falls to the bottom pull or to
                // checkVerticalOverScroll.
                handled = (headChild.getHeight() == headChildHeight || !headChildScrollEnabled) && topEdgeOverScrolling;
                if (handled) {
                    if (moveVerticalOverScroll(transformedEvent)) {
                        handled = true;
                    } else {
                        handled = super.dispatchTouchEvent(resetVerticalTouch(transformedEvent));
                    }
                } else if (bottomEdgeOverScrolling) {
                    if (moveVerticalOverScroll(transformedEvent)) {
                        handled = true;
                    } else {
                        handled = super.dispatchTouchEvent(resetVerticalTouch(transformedEvent));
                    }
                } else {
                    handled = checkVerticalOverScroll(transformedEvent);
                }
            } else if (horizontalOrientation) {
                if (leftEdgeOverScrolling || rightEdgeOverScrolling) {
                    if (moveHorizontalOverScroll(transformedEvent)) {
                        handled = true;
                    } else {
                        handled = super.dispatchTouchEvent(resetHorizontalTouch(transformedEvent));
                    }
                } else {
                    handled = checkHorizontalOverScroll(transformedEvent);
                }
            }
            if (!handled) {
                return super.dispatchTouchEvent(transformedEvent);
            } else {
                return true;
            }
        }
    }

    /**
     * Continues a horizontal pull and returns true when the layout keeps the event. The offset
     * grows by a damped step, is clamped so it cannot cross to the other side, and drives the
     * scroller. Once a single-edge pull is back at 0 the pull ends; the result is then true only
     * if the body cannot scroll either way, so false hands the gesture to the child.
     */
    public final boolean moveHorizontalOverScroll(MotionEvent event) {
        if (needsFlingStart) {
            needsFlingStart = false;
            // A zero-length startScroll anchors the scroller's final position at the caught
            // offset, so smoothScrollTo's next delta is taken from there.
            scroller.startScroll(scrollOffsetX, scrollOffsetY, 0, 0);
        }
        // The first sample after a reset only sets the baseline.
        if (lastTouchX == 0) {
            lastTouchX = event.getX();
            return true;
        }

        // Finger movement to the right gives a negative raw delta and deepens a left pull:
        // lastTouchX 200 and x 210 pass -10, which computeOverScrollDelta turns into the damped
        // step.
        scrollOffsetX += computeOverScrollDelta(lastTouchX - event.getX(), scrollOffsetX);
        lastTouchX = event.getX();

        // Moving back past rest cannot turn a left pull into a right one; the offset stops at 0,
        // which ends the pull below.
        if (leftEdgeOverScrolling && scrollOffsetX > 0) {
            scrollOffsetX = 0;
        }
        if (rightEdgeOverScrolling && scrollOffsetX < 0) {
            scrollOffsetX = 0;
        }
        smoothScrollTo(scrollOffsetX, scrollOffsetY);

        boolean leftFinished =
                leftEdgeOverScrolling && !rightEdgeOverScrolling && scrollOffsetX == 0;
        boolean rightFinished =
                rightEdgeOverScrolling && !leftEdgeOverScrolling && scrollOffsetX == 0;
        if (leftFinished || rightFinished) {
            lastTouchX = 0;
            leftEdgeOverScrolling = false;
            rightEdgeOverScrolling = false;
            // If the body can scroll either way, false makes dispatchTouchEvent send the child a
            // fresh down so it scrolls on from this point.
            boolean atLeftAndRightEdge = isAtLeftEdge() && isAtRightEdge();
            return atLeftAndRightEdge;
        }
        return true;
    }

    /**
     * Decides whether this move starts a horizontal pull. When it does, the children get this
     * event as ACTION_CANCEL so the child abandons the gesture, and true is returned; otherwise
     * false lets the move through.
     */
    public final boolean checkHorizontalOverScroll(MotionEvent event) {
        checkTouchSlop(event.getX(), event.getY());
        if (lastTouchX == 0) {
            lastTouchX = event.getX();
            return false;
        }
        // A new left pull needs its switch on, the slop crossed, the finger moving right (x above
        // lastTouchX) and a body that cannot scroll further left.
        boolean left =
                leftEdgeOverScrolling
                        || (leftOverScrollEnabled
                        && horizontalSlopCrossed
                        && lastTouchX - event.getX() < 0
                        && isAtLeftEdge());
        // Only the first move of a pull cancels the children; later moves go to
        // moveHorizontalOverScroll.
        if (!leftEdgeOverScrolling && left) {
            lastTouchX = event.getX();
            leftEdgeOverScrolling = left;
            event.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(event);
            return true;
        }
        leftEdgeOverScrolling = left;

        boolean right =
                rightEdgeOverScrolling
                        || (rightOverScrollEnabled
                        && horizontalSlopCrossed
                        && (lastTouchX - event.getX() > 0)
                        && isAtRightEdge());
        if (!rightEdgeOverScrolling && right) {
            lastTouchX = event.getX();
            rightEdgeOverScrolling = right;
            event.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(event);
            return true;
        }
        rightEdgeOverScrolling = right;

        // No pull started, so the baseline advances to this move for the next comparison.
        lastTouchX = event.getX();
        return false;
    }

    /**
     * Starts a fresh gesture in the child at the current point. A synthetic ACTION_DOWN is
     * dispatched, then this event is turned into ACTION_MOVE and returned for the caller to
     * dispatch. The offset and baseline are zeroed and touchInterceptable is cleared so the
     * release gets checked.
     */
    public final MotionEvent resetHorizontalTouch(MotionEvent event) {
        lastTouchX = 0;
        scrollOffsetX = 0;
        MotionEvent downMotionEvent =
                MotionEvent.obtain(
                        event.getEventTime(),
                        event.getEventTime(),
                        MotionEvent.ACTION_DOWN,
                        event.getRawX(),
                        event.getRawY(),
                        event.getMetaState());
        // obtain is given raw screen coordinates; setLocation replaces them with this view's local
        // coordinates, which dispatch expects.
        downMotionEvent.setLocation(event.getX(), event.getY());
        touchInterceptable = false;
        super.dispatchTouchEvent(downMotionEvent);
        downMotionEvent.recycle();
        event.setAction(MotionEvent.ACTION_MOVE);
        horizontalDragStartX = (int) event.getX();
        return event;
    }

    /**
     * canScrollVertically(-1) being false means the body cannot move toward its start, so it is at
     * the top; the three methods below apply the same test to the other directions.
     */
    public final boolean isAtTopEdge() {
        return !bodyChild.canScrollVertically(-1);
    }

    public final boolean isAtBottomEdge() {
        return !bodyChild.canScrollVertically(1);
    }

    public final boolean isAtLeftEdge() {
        return !bodyChild.canScrollHorizontally(-1);
    }

    public final boolean isAtRightEdge() {
        return !bodyChild.canScrollHorizontally(1);
    }

    /**
     * Retargets the scroller from where its current animation would end, not from the current
     * frame. A final y of -40 and destY -55 start a scroll of -15 from -40. invalidate leads to
     * computeScroll, which applies the positions.
     */
    public final void smoothScrollTo(int destX, int destY) {
        int dx = destX - scroller.getFinalX();
        int dy = destY - scroller.getFinalY();
        scroller.startScroll(
                scroller.getFinalX(),
                scroller.getFinalY(),
                dx,
                dy);
        invalidate();
    }

    /**
     * Vertical counterpart of resetHorizontalTouch; records verticalDragStartY for the release
     * check.
     */
    public final MotionEvent resetVerticalTouch(MotionEvent event) {
        lastTouchY = 0;
        scrollOffsetY = 0;
        MotionEvent downMotionEvent =
                MotionEvent.obtain(
                        event.getEventTime(),
                        event.getEventTime(),
                        MotionEvent.ACTION_DOWN,
                        event.getRawX(),
                        event.getRawY(),
                        event.getMetaState());
        downMotionEvent.setLocation(event.getX(), event.getY());

        touchInterceptable = false;
        super.dispatchTouchEvent(downMotionEvent);
        downMotionEvent.recycle();
        event.setAction(MotionEvent.ACTION_MOVE);
        verticalDragStartY = (int) event.getY();
        return event;
    }

    /**
     * Vertical counterpart of moveHorizontalOverScroll, with negative offsets for the top and
     * positive for the bottom. When a pull ends and the body can scroll, it also sends the
     * children this event as ACTION_CANCEL before returning false, so dispatchTouchEvent's
     * follow-up down starts a clean gesture.
     */
    public final boolean moveVerticalOverScroll(MotionEvent event) {
        if (needsFlingStart) {
            needsFlingStart = false;
            scroller.startScroll(scrollOffsetX, scrollOffsetY, 0, 0);
        }
        if (lastTouchY == 0) {
            lastTouchY = event.getY();
            return true;
        }

        // lastTouchY 300 and y 320 (finger moving down) pass -20, which pushes a top pull's
        // negative offset further from 0.
        scrollOffsetY += computeOverScrollDelta(lastTouchY - event.getY(), scrollOffsetY);
        lastTouchY = event.getY();

        if (topEdgeOverScrolling && scrollOffsetY > 0) {
            scrollOffsetY = 0;
        }
        if (bottomEdgeOverScrolling && scrollOffsetY < 0) {
            scrollOffsetY = 0;
        }
        smoothScrollTo(scrollOffsetX, scrollOffsetY);

        boolean topFinished = topEdgeOverScrolling && !bottomEdgeOverScrolling && scrollOffsetY == 0;
        boolean bottomFinished = bottomEdgeOverScrolling && !topEdgeOverScrolling && scrollOffsetY == 0;
        if (topFinished || bottomFinished) {
            lastTouchY = 0;
            topEdgeOverScrolling = false;
            bottomEdgeOverScrolling = false;
            boolean atTopAndBottom = isAtBottomEdge() && isAtTopEdge();
            if (!atTopAndBottom) {
                event.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(event);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Called from the constructors so that the scrollers, spring helper and runnables exist before
     * any event; ACTION_DOWN uses all of them.
     */
    public final void initHelpers() {
        viewConfiguration = ViewConfiguration.get(getContext());
        overScrollHelper = new SpringFlingHelper();
        scroller = new OverScroller(getContext());
        flingRunnable = new FlingRunnable();
        springBackRunnable = new SpringBackRunnable();
        flingScroller = new OverScroller(getContext());
    }

    /**
     * Claims every event that reaches the layout itself, so FrameLayout's dispatch returns true
     * for a down that no child takes and the rest of the gesture keeps arriving here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Runs during drawing after invalidate. Spring states take precedence over the scroller, and
     * each active frame posts another invalidate to keep the animation going. When both are idle,
     * the pass after a displaced catch is skipped once, and a release's needsEdgeReset clears all
     * four edge flags.
     */
    @Override
    public void computeScroll() {
        // Both states are queried so each one advances.
        boolean primaryFlinging = SpringFlingHelper.FlingState.isFlingActive(overScrollHelper.primary);
        boolean secondaryFlinging = SpringFlingHelper.FlingState.isFlingActive(overScrollHelper.secondary);
        boolean animFlinging = primaryFlinging || secondaryFlinging;
        if (animFlinging) {
            // x follows the primary state and y the secondary, matching how applyEdgeFling picks a
            // state for each axis.
            scrollTo(overScrollHelper.primary.currentPosition, overScrollHelper.secondary.currentPosition);
            postInvalidate();
        } else if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else {
            if (skipNextScrollCheck) {
                skipNextScrollCheck = false;
                return;
            }
            if (needsEdgeReset) {
                topEdgeOverScrolling = false;
                bottomEdgeOverScrolling = false;
                leftEdgeOverScrolling = false;
                rightEdgeOverScrolling = false;
                needsEdgeReset = false;
            }
        }
    }

    /**
     * Vertical counterpart of checkHorizontalOverScroll, with head-child rules. A top pull cannot
     * start while the layout is scrolled below rest, and a head child can make the children
     * receive the move instead of a cancel.
     */
    public final boolean checkVerticalOverScroll(MotionEvent event) {
        checkTouchSlop(event.getX(), event.getY());
        if (lastTouchY == 0) {
            lastTouchY = event.getY();
            return false;
        }
        boolean top =
                topEdgeOverScrolling
                        || (topOverScrollEnabled
                        && verticalSlopCrossed
                        && lastTouchY - event.getY() < 0
                        && isAtTopEdge());
        // getScrollY() > 0 means the layout still shows bottom over-scroll, so no top pull can
        // start until it returns.
        top = getScrollY() > 0 ? false : top;
        if (!topEdgeOverScrolling && top) {
            lastTouchY = event.getY();
            topEdgeOverScrolling = top;
            event.setAction(MotionEvent.ACTION_CANCEL);
            // While the head's height differs from its measured height, the children keep
            // receiving this move rather than a cancel.
            if (headChild != null
                    && headChild.getHeight() != headChildHeight) {
                event.setAction(MotionEvent.ACTION_MOVE);
            }
            super.dispatchTouchEvent(event);
            return true;
        }
        topEdgeOverScrolling = top;

        boolean bottom =
                bottomEdgeOverScrolling
                        || (bottomOverScrollEnabled
                        && verticalSlopCrossed
                        && lastTouchY - event.getY() > 0
                        && isAtBottomEdge());
        if (!bottomEdgeOverScrolling && bottom) {
            lastTouchY = event.getY();
            bottomEdgeOverScrolling = bottom;
            event.setAction(MotionEvent.ACTION_CANCEL);
            // With head scrolling on, a head of nonzero height and the body at its bottom edge,
            // the new bottom pull is withdrawn and the move passes to the children, yet true is
            // still returned.
            if (headChildScrollEnabled && headChild != null
                    && isAtBottomEdge()
                    && headChild.getHeight() > 0) {
                bottomEdgeOverScrolling = false;
                event.setAction(MotionEvent.ACTION_MOVE);
            }
            super.dispatchTouchEvent(event);
            return true;
        }
        bottomEdgeOverScrolling = bottom;

        lastTouchY = event.getY();
        return false;
    }

    /**
     * Tests only the resolved axis and stops once either flag is set. With a slop of 24 px and a
     * down at y = 100, a move to 120 leaves verticalSlopCrossed false and a move to 125 sets it.
     */
    public final void checkTouchSlop(float x, float y) {
        if (!verticalSlopCrossed && !horizontalSlopCrossed) {
            if (verticalOrientation) {
                verticalSlopCrossed = Math.abs(y - touchDownY) >= viewConfiguration.getScaledTouchSlop();
            } else if (horizontalOrientation) {
                horizontalSlopCrossed = Math.abs(x - touchDownX) >= viewConfiguration.getScaledTouchSlop();
            }
        }
    }

    /**
     * Asks the spring helper for a damped step from the raw delta, the current offset and the
     * layout height. The result is rounded away from zero, so any nonzero step moves at least one
     * pixel: 2.3 becomes 3 and -2.3 becomes -3.
     */
    public final int computeOverScrollDelta(float deltaY, float distance) {
        float overScroll = overScrollHelper.computeFlingOffset(getHeight(), deltaY, distance);
        return (int) ((Float.compare(overScroll, 0) >= 0)
                ? Math.ceil(overScroll) : -Math.ceil(Math.abs(overScroll)));
    }

    /**
     * Polls a replay of the fling every 20 ms until the body reaches an edge, then passes the
     * remaining velocity to applyEdgeFling. stop only sets a flag that run checks, so a queued run
     * ends itself.
     */
    private class FlingRunnable implements Runnable {
        public float velocity;

        public boolean stopped;

        /**
         * The replay starts at 0 with an unbounded range on the resolved axis, so only its
         * velocity matters. velocity keeps the signed start value, because getCurrVelocity returns
         * a magnitude.
         */
        public static void start(FlingRunnable runnable, float velocityX, float velocityY) {
            HwOverScrollLayout outer = runnable.outerLayout();
            runnable.stopped = false;
            if (isVerticalOrientation(outer)) {
                runnable.velocity = velocityY;
                getFlingScroller(outer).fling(0, 0, 0,
                        (int) velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
            }
            if (isHorizontalScroll(outer)) {
                runnable.velocity = velocityX;
                getFlingScroller(outer).fling(0, 0, (int) velocityX,
                        0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
            }
            outer.postDelayed(runnable, 20L);
        }

        public static void stop(FlingRunnable runnable) {
            runnable.stopped = true;
        }

        @Override
        public void run() {
            // Polling ends when stopped, when the replay has finished, or below, when the velocity
            // has dropped to the minimum fling velocity.
            if (stopped || !getFlingScroller(outerLayout()).computeScrollOffset()) {
                return;
            }

            boolean isAtEdge = isVerticalOrientation(outerLayout())
                    ? isAtBottomEdge(outerLayout()) || isAtTopEdge(outerLayout())
                    : isHorizontalScroll(outerLayout()) && (isAtLeftEdge(outerLayout())
                    || isAtRightEdge(outerLayout()));
            float velocity = getFlingScroller(outerLayout()).getCurrVelocity();
            // At or below the minimum fling velocity the poll ends without a bounce.
            if (velocity <= getViewConfiguration(outerLayout()).getScaledMinimumFlingVelocity()) {

            } else {
                if (isAtEdge) {
                    // With a head child but no linkage, nothing is bounced and polling stops.
                    if (getHeadChild2(outerLayout()) != null && !getHeadChildScrollWithBodyChildEnable2(outerLayout())) {
                    } else {
                        // The magnitude takes the start velocity's sign: a start of -4000 and a
                        // current 1500 give -1500.
                        float currentVelocity = Math.abs(velocity);
                        currentVelocity = Math.signum(this.velocity) * currentVelocity;
                        applyEdgeFling(outerLayout(), currentVelocity);
                    }
                } else {
                    // The layout's postDelayed is used, so the next poll runs on the view's
                    // handler.
                    postDelayed(this, 20L);
                }
            }
        }

        private HwOverScrollLayout outerLayout() {
            return HwOverScrollLayout.this;
        }
    }

    /**
     * Has no effect.
     *
     * @param onHwOverScrollListener Ignored.
     */
    public void setOnHwOverScrollListener(ScrollStateListener onHwOverScrollListener) {
    }

    /**
     * Not supported.
     *
     * @return Always null.
     */
    public ScrollStateListener getOnHwOverScrollListener() {
        return null;
    }

    /**
     * Direction in which scrollByDirection moves the scroller target.
     */
    public enum ScrollDirection {
        TOP,
        BOTTOM,
        LEFT,
        RIGHT;
    }

    /**
     * spring back runnable.
     */
    public class SpringBackRunnable implements Runnable {
        /**
         * The layout this runnable springs back, for the fling listeners.
         */
        public final HwOverScrollLayout layout = HwOverScrollLayout.this;

        public float velocity;

        public float distance;

        public ScrollDirection direction;

        /**
         * Set by ACTION_DOWN; while it is true, scrollByDirection does nothing.
         */
        public boolean cancelled;

        /**
         * Animates an int from 0 to a tenth of velocity, over distance / 10 ms, with deceleration
         * factor distance / velocity + 1; the update and end listeners receive this runnable.
         * Velocity 2000 and distance 300 run the value to 200 over 30 ms with factor 1.15.
         */
        @Override
        public void run() {
            final ValueAnimator animator =
                    ValueAnimator.ofInt(0, (int) (velocity * 0.1f));
            animator.setInterpolator(new DecelerateInterpolator(distance / velocity + 1));
            animator.addUpdateListener(
                    new FlingUpdateListener(SpringBackRunnable.this));
            animator.addListener(
                    new FlingEndAdapter(this));
            animator.setDuration((long) (distance * 0.1f));
            animator.start();
        }

        private HwOverScrollLayout outerLayout() {
            return HwOverScrollLayout.this;
        }

        /**
         * Moves the scroller target by value along the direction. TOP and LEFT use negative
         * offsets, which matches the sign convention of scrollOffsetX/Y.
         */
        public static void scrollByDirection(SpringBackRunnable runnable, int value) {
            if (!runnable.cancelled) {
                switch (runnable.direction) {
                    case TOP:
                        HwOverScrollLayout.smoothScrollBy(runnable.outerLayout(), 0, -value);
                        break;
                    case BOTTOM:
                        HwOverScrollLayout.smoothScrollBy(runnable.outerLayout(), 0, value);
                        break;
                    case LEFT:
                        HwOverScrollLayout.smoothScrollBy(runnable.outerLayout(), -value, 0);
                        break;
                    case RIGHT:
                        HwOverScrollLayout.smoothScrollBy(runnable.outerLayout(), value, 0);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * gesture listener.
     */
    private class OverScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(
                MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null || e2 == null) {
                return false;
            }
            // Only the gesture's first fling velocity is recorded; ACTION_DOWN resets it to 0.
            if (getFlingVelocity(HwOverScrollLayout.this) == 0) {
                setFlingVelocity(HwOverScrollLayout.this,
                        isVerticalOrientation(HwOverScrollLayout.this) ? velocityY : velocityX);
            }
            // During an active pull no fling tracking starts, and a ViewPager body gets none
            // either.
            if (isLeftOverScrolling(HwOverScrollLayout.this) || isRightOverScrolling(HwOverScrollLayout.this)
                    || isTopOverScrolling(HwOverScrollLayout.this) || isBottomOverScrolling(HwOverScrollLayout.this)) {
            } else if (getBodyChild2(HwOverScrollLayout.this) instanceof ViewPager) {
                return false;
            } else {
                // The fling counts as horizontal only when both displacement and velocity are
                // larger along x. For dx 200, dy 30, velocityX -3000 and velocityY 500 the start
                // edge is RIGHT.
                boolean isHorizontal = Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY());
                boolean isHorizontalFling = Math.abs(velocityX) > Math.abs(velocityY);
                if (isHorizontal && isHorizontalFling) {
                    if (velocityX > 0) {
                        setFlingStartEdge(HwOverScrollLayout.this, FlingStartEdgeDirection.LEFT);
                    } else {
                        setFlingStartEdge(HwOverScrollLayout.this, FlingStartEdgeDirection.RIGHT);
                    }
                } else {
                    if (velocityY > 0) {
                        setFlingStartEdge(HwOverScrollLayout.this, FlingStartEdgeDirection.TOP);
                    } else {
                        setFlingStartEdge(HwOverScrollLayout.this, FlingStartEdgeDirection.BOTTOM);
                    }
                }
                // Tracking starts only for touches that began inside the inset body rectangle.
                if (isTouchInBody(HwOverScrollLayout.this)) {
                    FlingRunnable.start(getFlingRunnable(HwOverScrollLayout.this), velocityX, velocityY);
                    SplineOverScroller.setupFling(getContext(), isVerticalOrientation(HwOverScrollLayout.this)
                            ? (int) velocityY : (int) velocityX);
                }
            }
            // Every branch returns false, and dispatchTouchEvent does not use the detector's
            // result.
            return false;
        }
    }

    /**
     * Builds fling curve tables once. For each fling it derives the duration, the distance and a
     * distance and velocity per sample. All state is static, so each setupFling overwrites the
     * previous fling's results for every layout.
     */
    static class SplineOverScroller {
        public static final float DECELERATION_RATE = (float) (Math.log(0.78f) / Math.log(0.9f));

        /**
         * 101 samples at steps of 1/100; for SPLINE_POSITION and SPLINE_TIME, index 100 is set to
         * 1.
         */
        public static final float[] SPLINE_POSITION = new float[101];

        public static final float[] SPLINE_DISTANCE = new float[101];

        public static final float[] SPLINE_VELOCITY = new float[101];

        public static final float[] SPLINE_TIME = new float[101];

        private static final float FLING_AREA = 0.35f;

        public static int flingDuration;

        public static int flingDistance;

        public static float physicalCoefficient;

        public static float scrollFriction = ViewConfiguration.getScrollFriction();

        static {
            // The search bounds carry over from one sample to the next.
            float x_min = 0.0f;
            float d_min = 0.0f;
            // For each alpha = i/100, bisection finds the parameter at which the first cubic
            // equals alpha within 1e-5 and stores the second cubic there in SPLINE_TIME; the
            // second loop does the reverse for SPLINE_POSITION. Both cubics increase on [0, 1], so
            // the bisection converges and each search can start from the previous root.
            for (int i = 0; i < 100; i++) {
                float alpha = i / 100.0f;

                float x_max = 1.0f;
                while (true) {
                    float x = x_min + (x_max - x_min) / 2.0f;
                    float coef = 3.0f * x * (1.0f - x);
                    float tx = coef * ((1.0f - x) * 0.175f + x * 0.35f) + x * x * x;
                    if (Math.abs(tx - alpha) < 1e-05F) {
                        SPLINE_TIME[i] = coef * ((1.0f - x) * 0.5f + x) + x * x * x;
                        break;
                    }
                    if (tx > alpha) {
                        x_max = x;
                    } else {
                        x_min = x;
                    }
                }
                float d_max = 1.0f;
                while (true) {
                    float d = d_min + (d_max - d_min) / 2.0f;
                    float coef = 3.0f * d * (1.0f - d);
                    float dy = coef * ((1.0f - d) * 0.5f + d) + d * d * d;
                    if (Math.abs(dy - alpha) < 1e-05F) {
                        SPLINE_POSITION[i] = coef * ((1.0f - d) * 0.175f + d * 0.35f) + d * d * d;
                        break;
                    }
                    if (dy > alpha) {
                        d_max = d;
                    } else {
                        d_min = d;
                    }
                }
            }
            // The loops stop at index 99, so the endpoints are set here.
            SPLINE_POSITION[100] = 1.0f;
            SPLINE_TIME[100] = 1.0f;
        }

        /**
         * Depends on physicalCoefficient, so it only gives a usable value after setupFling has set
         * that field.
         */
        public static double computeDecelerationLog(int velocity) {
            return Math.log(FLING_AREA * Math.abs(velocity) / (scrollFriction * physicalCoefficient));
        }

        /**
         * Derives flingDuration in ms and flingDistance from the velocity's log term. It then
         * fills SPLINE_DISTANCE and SPLINE_VELOCITY from the slope of SPLINE_TIME between
         * neighbouring samples; velocity is scaled by 1000 / flingDuration into units per second.
         */
        public static void setupFling(Context context, int velocity) {
            // 160 times the display density is the screen's dots per inch.
            float mDensity = 160.0f * context.getResources().getDisplayMetrics().density;
            float mPpi = mDensity * 386.0878f;

            physicalCoefficient = mPpi * 0.84f;

            double decelerationLog = computeDecelerationLog(velocity);

            flingDuration = (int) (Math.exp(decelerationLog / (DECELERATION_RATE - 1.0)) * 1000.0);

            decelerationLog = computeDecelerationLog(velocity);
            double logDecelerationLog = DECELERATION_RATE / (DECELERATION_RATE - 1.0) * decelerationLog;

            flingDistance = (int) (Math.exp(logDecelerationLog) * (scrollFriction * physicalCoefficient));

            for (int i = 0; i < 100; i++) {
                float x = i / 100.0f;
                float x_max = (i + 1) / 100.0f;
                // Slope of SPLINE_TIME across one 1/100 step.
                float delta = (SPLINE_TIME[i + 1] - SPLINE_TIME[i]) / (x_max - x);
                float consumeTime = Helpers.scaleAndOffsetFloat(i / 100, x, delta, SPLINE_TIME[i]);
                SPLINE_DISTANCE[i] = consumeTime * flingDistance;
                SPLINE_VELOCITY[i] = delta * flingDistance / flingDuration * 1000.0f;
            }
        }
    }

    /**
     * Edge a fling is heading toward; set by onFling and compared by applyEdgeFling.
     */
    public static enum FlingStartEdgeDirection {
        TOP,
        BOTTOM,
        LEFT,
        RIGHT;

    }

    /**
     * Static accessors through which the nested runnables and the gesture listener read and write
     * the layout's state.
     */
    public static View getBodyChild2(HwOverScrollLayout thisClass) {
        return thisClass.bodyChild;
    }

    public static boolean isHorizontalScroll(HwOverScrollLayout thisClass) {
        return thisClass.horizontalOrientation;
    }

    public static boolean isBottomOverScrolling(HwOverScrollLayout thisClass) {
        return thisClass.bottomEdgeOverScrolling;
    }

    public static boolean isTopOverScrolling(HwOverScrollLayout thisClass) {
        return thisClass.topEdgeOverScrolling;
    }

    public static boolean isLeftOverScrolling(HwOverScrollLayout thisClass) {
        return thisClass.leftEdgeOverScrolling;
    }

    public static boolean isRightOverScrolling(HwOverScrollLayout thisClass) {
        return thisClass.rightEdgeOverScrolling;
    }

    public static boolean getHeadChildScrollWithBodyChildEnable2(HwOverScrollLayout thisClass) {
        return thisClass.headChildScrollWithBodyChildEnable;
    }

    public static View getHeadChild2(HwOverScrollLayout thisClass) {
        return thisClass.headChild;
    }

    public static ViewConfiguration getViewConfiguration(HwOverScrollLayout thisClass) {
        return thisClass.viewConfiguration;
    }

    public static boolean isAtRightEdge(HwOverScrollLayout thisClass) {
        return thisClass.isAtRightEdge();
    }

    public static boolean isAtLeftEdge(HwOverScrollLayout thisClass) {
        return thisClass.isAtLeftEdge();
    }

    public static boolean isAtBottomEdge(HwOverScrollLayout thisClass) {
        return thisClass.isAtBottomEdge();
    }

    public static boolean isAtTopEdge(HwOverScrollLayout thisClass) {
        return thisClass.isAtTopEdge();
    }

    public static OverScroller getFlingScroller(HwOverScrollLayout thisClass) {
        return thisClass.flingScroller;
    }

    public static FlingRunnable getFlingRunnable(HwOverScrollLayout thisClass) {
        return thisClass.flingRunnable;
    }

    public static void smoothScrollTo(HwOverScrollLayout thisClass, int destX, int destY) {
        thisClass.smoothScrollTo(destX, destY);
    }

    /**
     * Moves the scroll target by the given offsets from its current final position.
     */
    public static void smoothScrollBy(HwOverScrollLayout thisClass, int deltaX, int deltaY) {
        OverScroller scroller = thisClass.scroller;
        // Unlike smoothScrollTo, this adds to the final position: a final y of -40 and deltaY 10
        // target -30.
        scroller.startScroll(scroller.getFinalX(), thisClass.scroller.getFinalY(), deltaX, deltaY);
        thisClass.invalidate();
    }

    public static FlingStartEdgeDirection setFlingStartEdge(HwOverScrollLayout thisClass,
                                                            FlingStartEdgeDirection direction) {
        thisClass.flingStartEdge = direction;
        return direction;
    }

    public static float setFlingVelocity(HwOverScrollLayout thisClass, float velocity) {
        thisClass.flingVelocity = velocity;
        return velocity;
    }

    public static float getFlingVelocity(HwOverScrollLayout thisClass) {
        return thisClass.flingVelocity;
    }

    public static boolean isVerticalOrientation(HwOverScrollLayout thisClass) {
        return thisClass.verticalOrientation;
    }

    public static boolean isTouchInBody(HwOverScrollLayout thisClass) {
        return thisClass.touchInBody;
    }

    /**
     * Bounces a fling that has reached an edge. The spring state for the resolved axis starts from
     * 0 with the signed velocity, but only when that edge's over-fling switch is on, the body is
     * at that edge and the fling was heading toward it. invalidate then lets computeScroll follow
     * the state.
     */
    public static void applyEdgeFling(HwOverScrollLayout thisClass, float velocity) {
        if (thisClass.verticalOrientation) {
            boolean startTop = thisClass.flingStartEdge == FlingStartEdgeDirection.TOP;
            boolean startBottom = thisClass.flingStartEdge == FlingStartEdgeDirection.BOTTOM;
            boolean overTop = thisClass.topOverFlingEnabled && isAtTopEdge(thisClass) && startTop;
            boolean overBottom = thisClass.bottomOverFlingEnabled && isAtBottomEdge(thisClass) && startBottom;
            if (overTop || overBottom) {
                SpringFlingHelper.FlingState.startFling(thisClass.overScrollHelper.secondary, thisClass, 0, velocity);
            }
        } else {
            boolean startLeft = thisClass.flingStartEdge == FlingStartEdgeDirection.LEFT;
            boolean startRight = thisClass.flingStartEdge == FlingStartEdgeDirection.RIGHT;
            boolean overLeft = thisClass.leftOverFlingEnabled && isAtLeftEdge(thisClass) && startLeft;
            boolean overRight = thisClass.rightOverFlingEnabled && isAtRightEdge(thisClass) && startRight;
            if (overLeft || overRight) {
                SpringFlingHelper.FlingState.startFling(thisClass.overScrollHelper.primary, thisClass, 0, velocity);
            }
        }
        thisClass.invalidate();
    }
}
