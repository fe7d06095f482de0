/*
 * Acts as the child side of nested scrolling for one host view, and tracks one accepting ancestor
 * for each scroll type (0 touch, 1 non-touch). startNestedScroll walks up the ancestors until one
 * accepts and records it. The dispatch methods forward to that recorded parent through
 * ViewParentCompat and report how far the host moved in the window. stopNestedScroll notifies the
 * parent and forgets it. Calls must go start, then dispatch, then stop for each type, and nothing
 * happens unless isNestedScrollEnabled is true.
 */
package app.emoticons.scroll;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.util.TvLogger;

public class NestedScrollingChildHelper {
    public static final String TAG = "g";

    public final View hostView;

    /**
     * Defaults to false, which makes startNestedScroll and both dispatch methods return false
     * until the host enables it.
     */
    public boolean isNestedScrollEnabled;
    public ViewParent touchNestedParent;
    public ViewParent nonTouchNestedParent;
    /**
     * Reused as scratch space for consumed distances when a caller passes no consumed array, so no
     * new array is made on each pre-scroll.
     */
    public int[] cachedWindowOffset;

    public NestedScrollingChildHelper(@NonNull final View view) {
        hostView = view;
    }


    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow,
                                           int type) {
        if (!isNestedScrollEnabled) {
            return false;
        }

        final ViewParent nestedParent = getNestedScrollingParent(type);
        if (nestedParent == null) {
            return false;
        }

        // Only a nonzero delta is offered to the parent.
        if (dx != 0 || dy != 0) {
            int startX = 0;
            int startY = 0;
            if (offsetInWindow != null) {
                hostView.getLocationInWindow(offsetInWindow);
                startX = offsetInWindow[0];
                startY = offsetInWindow[1];
            }

            if (consumed == null) {
                if (cachedWindowOffset == null) {
                    cachedWindowOffset = new int[2];
                }
                consumed = cachedWindowOffset;
            }
            // The array is cleared before the parent fills in how much of dx and dy it took.
            consumed[0] = 0;
            consumed[1] = 0;

            ViewParentCompat.notifyNestedPreScroll(nestedParent, hostView, dx, dy, consumed, type);

            // The offset is the host's window position after the parent scrolled minus its
            // position before. For example, a y of 300 before and 260 after gives
            // offsetInWindow[1] = -40.
            if (offsetInWindow != null) {
                hostView.getLocationInWindow(offsetInWindow);
                offsetInWindow[0] -= startX;
                offsetInWindow[1] -= startY;
            }
            // Returns true if the parent took any part of either axis.
            return consumed[0] != 0 || consumed[1] != 0;
        }
        // 没有滚动距离时不分发，偏移量清零
        if (offsetInWindow != null) {
            offsetInWindow[0] = 0;
            offsetInWindow[1] = 0;
        } else {
            TvLogger.logDebug(TAG, "dispatchNestedScroll is failure");
        }
        return false;
    }

    public boolean hasNestedScrollingParent(int type) {
        return getNestedScrollingParent(type) != null;
    }

    /**
     * Only types 0 and 1 can have a recorded parent, so any other type does nothing here.
     */
    public void stopNestedScroll(int type) {
        final ViewParent nestedParent = getNestedScrollingParent(type);
        if (nestedParent != null) {
            ViewParentCompat.notifyStopNestedScroll(nestedParent, hostView, type);
            if (type == 0) {
                touchNestedParent = null;
            } else if (type == 1) {
                nonTouchNestedParent = null;
            }
        }
    }

    public boolean dispatchNestedScroll(int dxConsumed,
                                        int dyConsumed,
                                        int dxUnconsumed,
                                        int dyUnconsumed,
                                        @Nullable int[] offsetInWindow,
                                        int type) {
        if (!isNestedScrollEnabled) {
            return false;
        }
        final ViewParent nestedParent = getNestedScrollingParent(type);
        if (nestedParent == null) {
            return false;
        }

        boolean isDispatchSucc = false;
        // The scroll is forwarded if any of the four distances is nonzero.
        if (dxConsumed != 0
                || dyConsumed != 0
                || dxUnconsumed != 0
                || dyUnconsumed != 0) {
            isDispatchSucc = true;
        }

        if (isDispatchSucc) {
            int startX = 0;
            int startY = 0;
            if (offsetInWindow != null) {
                hostView.getLocationInWindow(offsetInWindow);
                startX = offsetInWindow[0];
                startY = offsetInWindow[1];
            }

            ViewParentCompat.notifyNestedScroll(nestedParent, hostView, dxConsumed,
                    dyConsumed, dxUnconsumed, dyUnconsumed, type);

            if (offsetInWindow != null) {
                hostView.getLocationInWindow(offsetInWindow);
                offsetInWindow[0] -= startX;
                offsetInWindow[1] -= startY;
            }
            // Returns true once the parent has been notified, whatever the parent did with the
            // distances.
            return true;
        }
        // 没有滚动距离时不分发，偏移量清零
        if (offsetInWindow != null) {
            offsetInWindow[0] = 0;
            offsetInWindow[1] = 0;
        } else {
            TvLogger.logDebug(TAG, "dispatchNestedScroll is failure");
        }
        return false;
    }

    public boolean startNestedScroll(int axes, int type) {
        // If a parent is already recorded for this type, it is kept and returns true without
        // notifying anyone again.
        if (hasNestedScrollingParent(type)) {
            return true;
        }
        if (isNestedScrollEnabled) {
            ViewParent parent = hostView.getParent();
            View child = hostView;
            // child always tracks the direct child of parent along the host's ancestor chain,
            // because the parent callbacks expect that view rather than the host.
            while (parent != null) {
                if (ViewParentCompat.notifyStartNestedScroll(
                        parent, child, hostView, axes, type)) {
                    if (type == 0) {
                        touchNestedParent = parent;
                    } else if (type == 1) {
                        nonTouchNestedParent = parent;
                    }
                    ViewParentCompat.notifyNestedScrollAccepted(
                            parent, child, hostView, axes, type);
                    return true;
                }
                // A parent that is not a View leaves child unchanged and the walk goes on to its
                // own parent.
                if (parent instanceof View) {
                    child = (View) parent;
                }
                parent = parent.getParent();
            }
        }
        return false;
    }

    /**
     * Types other than 0 and 1 map to no parent, which makes every dispatch for them return false.
     */
    public final ViewParent getNestedScrollingParent(int type) {
        // 0：触摸滚动，1：非触摸滚动
        switch (type) {
            case 0:
                return touchNestedParent;
            case 1:
                return nonTouchNestedParent;
            default:
                return null;
        }
    }

}
