/*
 * Static helpers that each return early when the parent or child is null and then hand the call to
 * the typed androidx callback or to the framework fallback. The inner ViewParentCompatApi calls
 * the framework ViewParent methods directly and catches AbstractMethodError, so a parent without
 * that method is logged as a warning rather than crashing. NestedScrollingChildHelper uses the
 * outer methods for start, accept, pre-scroll, scroll and stop. The inner class also has fling and
 * pre-fling calls that have no typed counterpart in the outer class. The outer methods never throw
 * for null views; they simply skip the call or, for start, return false.
 */
package app.emoticons.scroll;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent2;

import app.core.util.TvLogger;

/**
 * Routes nested-scroll calls to a NestedScrollingParent2, which understands the type argument.
 * Otherwise it falls back to the framework ViewParent methods, which have no type. For plain
 * parents only touch scrolling (type 0) is forwarded; other types are logged and dropped.
 */
public class ViewParentCompat {

    /**
     * Only viewParent and child are checked here, so a null target still reaches a
     * NestedScrollingParent2. The framework path drops the call when target is null.
     */
    public static void notifyNestedScrollAccepted(@Nullable ViewParent viewParent,
                                                  @Nullable View child,
                                                  @Nullable View target,
                                                  int axes,
                                                  int type) {
        if (viewParent == null || child == null) {
            return;
        }
        if (viewParent instanceof NestedScrollingParent2) {
            ((NestedScrollingParent2) viewParent).onNestedScrollAccepted(
                    child, target, axes, type);
        } else if (type == 0) {
            ViewParentCompatApi.invokeNestedScrollAccepted(viewParent, child, target, axes);
        } else {
            TvLogger.logDebug("ViewParentCompat", "onNestedScrollAccepted is failure");
        }
    }

    /**
     * Returns the parent's answer. A false here, whether from a null view, a refusing parent or a
     * non-touch type on a plain parent, makes NestedScrollingChildHelper.startNestedScroll go on
     * to the next ancestor.
     */
    public static boolean notifyStartNestedScroll(@Nullable ViewParent viewParent,
                                                  @Nullable View child,
                                                  @Nullable View target,
                                                  int axes,
                                                  int type) {
        if (viewParent == null || child == null) {
            return false;
        }
        if (viewParent instanceof NestedScrollingParent2) {
            return ((NestedScrollingParent2) viewParent).onStartNestedScroll(
                    child, target, axes, type);
        } else if (type == 0) {
            return ViewParentCompatApi.invokeStartNestedScroll(viewParent, child, target, axes);
        }
        TvLogger.logDebug("ViewParentCompat", "onStartNestedScroll is failure");
        return false;
    }

    /**
     * The child argument here is the scrolling target view that is passed to onStopNestedScroll.
     */
    public static void notifyStopNestedScroll(@Nullable ViewParent viewParent,
                                              @Nullable View child, int type) {
        if (viewParent == null || child == null) {
            return;
        }
        if (viewParent instanceof NestedScrollingParent2) {
            ((NestedScrollingParent2) viewParent).onStopNestedScroll(
                    child, type);
        } else if (type == 0) {
            ViewParentCompatApi.invokeStopNestedScroll(viewParent, child);
        } else {
            TvLogger.logDebug("ViewParentCompat", "onStopNestedScroll is failure");
        }
    }

    /**
     * The consumed and unconsumed distances are passed through unchanged, and nothing is returned
     * to the caller.
     */
    public static void notifyNestedScroll(@Nullable ViewParent viewParent,
                                          @Nullable View child,
                                          int dxConsumed,
                                          int dyConsumed,
                                          int dxUnconsumed,
                                          int dyUnconsumed,
                                          int type) {
        if (viewParent == null || child == null) {
            return;
        }
        if (viewParent instanceof NestedScrollingParent2) {
            ((NestedScrollingParent2) viewParent).onNestedScroll(child, dxConsumed,
                    dyConsumed, dxUnconsumed, dyUnconsumed, type);
        } else if (type == 0) {
            ViewParentCompatApi.invokeNestedScroll(viewParent, child,
                    dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        } else {
            TvLogger.logDebug("ViewParentCompat", "onNestedScroll is failure");
        }
    }

    /**
     * The parent writes how much of dx and dy it consumed into consumed, which
     * NestedScrollingChildHelper has zeroed beforehand. A call that is dropped leaves it at zero.
     */
    public static void notifyNestedPreScroll(@Nullable ViewParent viewParent,
                                             @Nullable View child,
                                             int dx,
                                             int dy,
                                             int[] consumed,
                                             int type) {
        if (viewParent == null || child == null) {
            return;
        }
        if (viewParent instanceof NestedScrollingParent2) {
            ((NestedScrollingParent2) viewParent).onNestedPreScroll(child, dx,
                    dy, consumed, type);
        } else if (type == 0) {
            ViewParentCompatApi.invokeNestedPreScroll(viewParent, child, dx, dy, consumed);
        } else {
            TvLogger.logDebug("ViewParentCompat", "onNestedPreScroll is failure");
        }
    }

    /**
     * Each method checks for nulls and catches AbstractMethodError. That error is thrown when a
     * parent's class lacks an implementation of the ViewParent interface method, and the catch
     * turns it into a warning with no effect.
     */
    public static class ViewParentCompatApi {

        public static void invokeNestedScrollAccepted(@Nullable ViewParent viewParent,
                                                      @Nullable View child,
                                                      @Nullable View target,
                                                      int axes) {
            if (viewParent == null || child == null || target == null) {
                return;
            }
            try {
                viewParent.onNestedScrollAccepted(child, target, axes);
            } catch (AbstractMethodError error) {
                TvLogger.logWarning("ViewParentCompat",
                        "ViewParent does not implement interface method onNestedScrollAccepted");
            }
        }

        /**
         * Unlike the other framework calls, only viewParent and child are checked, so target may
         * be null. Null views and the caught error both give false.
         */
        public static boolean invokeStartNestedScroll(@Nullable ViewParent viewParent,
                                                      @Nullable View child,
                                                      @Nullable View target,
                                                      int nestedScrollAxes) {
            if (viewParent == null || child == null) {
                return false;
            }
            try {
                return viewParent.onStartNestedScroll(child, target, nestedScrollAxes);
            } catch (AbstractMethodError error) {
                TvLogger.logWarning("ViewParentCompat",
                        "ViewParent does not implement interface method onStartNestedScroll");
            }
            return false;
        }

        /**
         * The parent learns only which target stopped; there is no axes or type argument on this
         * path.
         */
        public static void invokeStopNestedScroll(@Nullable ViewParent viewParent,
                                                  @Nullable View target) {
            if (viewParent == null || target == null) {
                return;
            }
            try {
                viewParent.onStopNestedScroll(target);
            } catch (AbstractMethodError error) {
                TvLogger.logWarning("ViewParentCompat",
                        "ViewParent does not implement interface method onStopNestedScroll");
            }
        }

        /**
         * There is no type argument on this path, so the caller must have already limited it to
         * touch scrolling.
         */
        public static void invokeNestedScroll(@Nullable ViewParent viewParent,
                                              @Nullable View target,
                                              int dxConsumed,
                                              int dyConsumed,
                                              int dxUnconsumed,
                                              int dyUnconsumed) {
            if (viewParent == null || target == null) {
                return;
            }
            try {
                viewParent.onNestedScroll(target, dxConsumed, dyConsumed,
                        dxUnconsumed, dyUnconsumed);
            } catch (AbstractMethodError error) {
                TvLogger.logWarning("ViewParentCompat",
                        "ViewParent does not implement interface method onNestedScroll");
            }
        }

        /**
         * The parent fills consumed directly; if the call is skipped or fails, the array keeps
         * whatever it held before.
         */
        public static void invokeNestedPreScroll(@Nullable ViewParent viewParent,
                                                 @Nullable View target,
                                                 int dx,
                                                 int dy,
                                                 int[] consumed) {
            if (viewParent == null || target == null) {
                return;
            }
            try {
                viewParent.onNestedPreScroll(target, dx, dy, consumed);
            } catch (AbstractMethodError error) {
                TvLogger.logWarning("ViewParentCompat",
                        "ViewParent does not implement interface method onNestedPreScroll");
            }
        }

        /**
         * Returns whether the parent handled the fling, and false for null views or the caught
         * error. The consumed flag tells the parent whether the child already used the fling.
         */
        public static boolean invokeNestedFling(@Nullable ViewParent viewParent,
                                                @Nullable View target,
                                                float velocityX,
                                                float velocityY,
                                                boolean consumed) {
            if (viewParent == null || target == null) {
                return false;
            }
            try {
                return viewParent.onNestedFling(target, velocityX, velocityY, consumed);
            } catch (AbstractMethodError error) {
                TvLogger.logWarning("ViewParentCompat",
                        "ViewParent does not implement interface method onNestedFling");
            }
            return false;
        }

        /**
         * The parent gets the fling velocities before the child does, and a true result means the
         * parent has used the fling. Null views or the caught error give false.
         */
        public static boolean invokeNestedPreFling(@Nullable ViewParent viewParent,
                                                   @Nullable View target,
                                                   float velocityX,
                                                   float velocityY) {
            if (viewParent == null || target == null) {
                return false;
            }
            try {
                return viewParent.onNestedPreFling(target, velocityX, velocityY);
            } catch (AbstractMethodError error) {
                TvLogger.logWarning("ViewParentCompat",
                        "ViewParent does not implement interface method onNestedPreFling");
            }
            return false;
        }
    }
}
