/*
 * Tracks touch pointers over a parent layout so that a bottom sheet's child view can be captured,
 * dragged and settled by a scroller. Both shouldInterceptTouchEvent and processTouchEvent feed
 * each MotionEvent into a shared VelocityTracker and into per-pointer arrays indexed by pointer
 * id, which saveInitialMotion grows. A capture through tryCaptureView moves dragState to 1, drag
 * steps are clamped by the Callback, and a release passes velocity to onViewReleased.
 * settleCapturedViewAt starts a scroll and sets state 2; every state change goes through
 * setDragState, which also maps a sheet value to a SheetState.
 */
package app.bottomsheet.drag;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.huawei.uikit.hwbottomsheet.widget.HwBottomSheet;

import java.util.Arrays;

public class SheetDragHelper {

    /**
     * Hooks the helper calls during capture, dragging, edge detection and release; the default
     * methods do nothing or return the given index, 0 or false, so a subclass overrides only what
     * it needs.
     */
    public abstract static class Callback {
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            // No operation.
        }

        /**
         * Both clamp methods get the proposed left or top and the raw delta and return the
         * position the view may take; returning the current position blocks movement on that axis.
         */
        public abstract int clampViewPositionHorizontal(View child, int left, int dx);

        public abstract int clampViewPositionVertical(View child, int top, int dy);

        public int getOrderedChildIndex(int index) {
            return index;
        }

        public int getViewHorizontalDragRange(View child) {
            return 0;
        }

        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            // No operation.
        }

        public boolean onEdgeLock(int edgeFlags) {
            return false;
        }

        /**
         * Receives the new left and top and the change applied; continueSettling also calls it
         * with scroller positions when it jumps to the end of a settle.
         */
        public abstract void onViewPositionChanged(View changedView, int left, int top, int dx, int dy);

        /**
         * Called through dispatchViewReleased with velocities in pixels per second, already zeroed
         * below the minimum fling speed; an implementation may call settleCapturedViewAt here to
         * leave the helper in state 2.
         */
        public abstract void onViewReleased(View releasedChild, float xvel, float yvel);
    }

    /**
     * Returns the helper to state 0; setDragState removes any pending post of it from the parent
     * view before each state change.
     */
    private class SettleRunnable implements Runnable {

        @Override
        public void run() {
            setDragState(0);
        }
    }

    /**
     * Ease-out curve (t-1)^5+1: it maps 0 to 0, 1 to 1 and 0.5 to 0.96875, so a settle covers most
     * of its distance early.
     */
    private class ScrollInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float input) {
            return (float) (Math.pow(input - 1.0f, 5.0f) + 1.0f);
        }
    }

    /**
     * -1 while no pointer drives the drag; tryCaptureView sets it and resetTracking clears it.
     */
    public int activePointerId = -1;
    /**
     * 0 with no capture, 1 after tryCaptureView captures the sheet view, 2 while a settle scroll
     * started by settleCapturedViewAt runs; change it only through setDragState so that the sheet
     * state is updated too.
     */
    public int dragState;
    public View capturedView;
    public int edgeSize;
    /**
     * Positions indexed by pointer id, not pointer index; saveInitialMotion grows all seven
     * per-pointer arrays together, so a null initialX means none exist yet.
     */
    public float[] initialX, initialY, lastX, lastY;
    /**
     * Edge bitmasks per pointer id: 1 left, 2 right, 4 top, 8 bottom, as set by saveInitialMotion;
     * reportedEdges keeps an edge from being reported twice for the same pointer.
     */
    public int[] initialEdges, lockedEdges, reportedEdges;
    /**
     * True only while onViewReleased runs inside dispatchViewReleased.
     */
    public boolean isReleasing;
    /**
     * Must be an HwBottomSheet.c_2, because setDragState, tryCaptureView, settleCapturedViewAt and
     * the drag checks cast it and would throw ClassCastException otherwise.
     */
    public final Callback callback;
    public final Runnable settleRunnable = new SettleRunnable();
    public Scroller scroller;
    public final Interpolator scrollInterpolator = new ScrollInterpolator();
    public final ViewGroup parentView;
    /**
     * Bitmask with bit (1 << pointerId) set for each pointer whose initial motion is recorded.
     */
    public int activePointers;
    /**
     * Shared by both touch entry points; it is created lazily for each gesture and recycled by
     * resetTracking.
     */
    public VelocityTracker velocityTracker;
    public float maxVelocity, minVelocity;
    /**
     * Edges, using the same bit values, for which edge callbacks fire; while it is zero, its
     * default, no edge is reported.
     */
    public int trackingEdges;
    public int touchSlop;

    /**
     * Reads touch slop and the fling speed limits from the system ViewConfiguration for the
     * context; the tracking arrays are not allocated until the first down.
     */
    public SheetDragHelper(Context context, ViewGroup forParent, Callback cb) {
        this.parentView = forParent;
        this.callback = cb;

        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Edge zone of 20 dp rounded to pixels: at density 2.75, 20 * 2.75 + 0.5 = 55.5, which
        // truncates to 55.
        this.edgeSize = (int) ((20.0f * density) + 0.5f);
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        this.maxVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        this.minVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        this.scroller = new Scroller(context, scrollInterpolator);
    }

    // Animation & Velocity Clamping Helpers
    public final int clampIntMagnitude(int value, int absMin, int absMax) {
        // Zeroes values whose magnitude is below absMin and caps the magnitude at absMax, keeping
        // the sign: with 50 and 8000, 30 gives 0, -9000 gives -8000 and 600 stays 600.
        int absValue = Math.abs(value);
        if (absValue < absMin) return 0;
        if (absValue > absMax) return value > 0 ? absMax : -absMax;
        return value;
    }

    public final float clampFloatMagnitude(float value, float absMin, float absMax) {
        // Float form of the same rule, applied to tracker velocities so that a slow release
        // reports 0.
        float absValue = Math.abs(value);
        if (absValue < absMin) return 0;
        if (absValue > absMax) return value > 0 ? absMax : -absMax;
        return value;
    }

    // Validation Methods
    public final boolean isValidFloatPointer(int pointerId, float[]... segments) {
        // True only when every given array is non-null and has a slot at pointerId; a null varargs
        // array fails, and passing no arrays succeeds.
        if (segments == null) return false;
        for (float[] segment : segments) {
            if (segment == null) return false;
            if (pointerId < 0 || pointerId > segment.length - 1) return false;
        }
        return true;
    }

    public final boolean isValidIntPointer(int pointerId, int[]... segments) {
        // Int-array counterpart with the same rule, used for the edge bitmask arrays.
        if (segments == null) return false;
        for (int[] segment : segments) {
            if (segment == null) return false;
            if (pointerId < 0 || pointerId > segment.length - 1) return false;
        }
        return true;
    }

    // Settling logic
    public void continueSettling() {
        // Ends any drag or settle at once: tracking is reset first, and in state 2 the scroller
        // jumps to its final position so the callback sees the whole remaining delta before the
        // state returns to 0; nothing here moves the view itself.
        resetTracking();
        if (dragState == 2) {
            int oldX = scroller.getCurrX();
            int oldY = scroller.getCurrY();
            scroller.abortAnimation();
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            callback.onViewPositionChanged(capturedView, newX, newY, newX - oldX, newY - oldY);
        }
        setDragState(0);
    }

    public final int computeSettleDuration(int delta, int velocity, int motionRange) {
        // No movement means zero duration, so the scaling below is skipped.
        if (delta == 0) return 0;

        int width = parentView.getWidth();
        int halfWidth = width / 2;
        // Eases the distance with a sine over the share of the parent width covered, capped at 1:
        // with width 1000 and delta 500 the share is 0.5, the sine term is 0 and the distance is
        // 500.
        float distance = halfWidth + halfWidth
                * (float) Math.sin((Math.min(1.0f, (float) Math.abs(delta) / width) - 0.5f) * 0.47123894f);

        // 256 ms is the fallback when there is neither velocity nor a motion range.
        int durationMillis = 256;
        int absVelocity = Math.abs(velocity);

        if (absVelocity > 0) {
            // Velocity-driven case: a distance of 500 at 2000 px/s gives 4 * round(250) = 1000 ms,
            // which the cap below cuts to 600.
            durationMillis = 4 * Math.round(1000 * Math.abs(distance / absVelocity));
        } else if (motionRange != 0) {
            // Range-driven case: a delta of 500 over a range of 1000 gives (1 + 0.5) * 256 = 384
            // ms.
            durationMillis = (int) ((1 + (float) Math.abs(delta) / motionRange) * 256);
        }

        return Math.min(durationMillis, 600);
    }

    /**
     * Starts a scroller animation from the captured view's current position to the target, enters
     * state 2 and returns true; if the view is already there, it stops the scroller, sets state 0
     * and returns false. capturedView must be non-null, and only the scroller is started here,
     * since nothing in this method moves the view.
     */
    public final boolean settleCapturedViewAt(int finalLeft, int finalTop, int velX, int velY) {
        int startLeft = capturedView.getLeft();
        int startTop = capturedView.getTop();
        int dx = finalLeft - startLeft;
        int dy = finalTop - startTop;

        if (dx == 0 && dy == 0) {
            scroller.abortAnimation();
            setDragState(0);
            return false;
        }

        // Velocities below the minimum fling speed count as zero, so the weights below fall back
        // to distance.
        velX = clampIntMagnitude(velX, (int) minVelocity, (int) maxVelocity);
        velY = clampIntMagnitude(velY, (int) minVelocity, (int) maxVelocity);

        int absDx = Math.abs(dx);
        int absDy = Math.abs(dy);
        int absXVel = Math.abs(velX);
        int absYVel = Math.abs(velY);
        int velocitySum = absXVel + absYVel;
        int deltaSum = absDx + absDy;

        // Each axis's share of the total duration comes from its share of the velocity, or of the
        // distance when that axis has no velocity: dx 300, dy 100 and no velocity give weights
        // 0.75 and 0.25.
        float xWeight = velX != 0 ? (float) absXVel / velocitySum : (float) absDx / deltaSum;
        float yWeight = velY != 0 ? (float) absYVel / velocitySum : (float) absDy / deltaSum;

        // The horizontal range is queried but not used; only the sheet's vertical range matters.
        callback.getViewHorizontalDragRange(capturedView);
        int xDuration = computeSettleDuration(dx, velX, 0);
        // Only the vertical duration gets a motion range, taken from HwBottomSheet.b for the sheet
        // owning the callback; the horizontal one passes 0 and uses the 256 ms fallback when its
        // velocity is zero.
        int yDuration = computeSettleDuration(dy, velY, HwBottomSheet.b(((HwBottomSheet.c_2) callback).this$0));
        // Blends the two durations: 256 ms and 320 ms with weights 0.75 and 0.25 give 192 + 80 =
        // 272 ms.
        int totalDuration = (int) (xDuration * xWeight + yDuration * yWeight);

        scroller.startScroll(startLeft, startTop, dx, dy, totalDuration);
        setDragState(2);
        return true;
    }

    // Touch Interception Logic
    public boolean shouldInterceptTouchEvent(MotionEvent event) {
        // Decides whether the parent should take over the gesture and returns true only when the
        // helper ends in state 1. It records pointer positions and edges, fires edge callbacks,
        // and captures a view once a move past touch slop can actually shift it under the
        // callback's clamps; a down on the captured view during a settle recaptures it at once.
        if (event == null) return false;

        int action = event.getActionMasked();
        int actionIndex = event.getActionIndex();

        // A new gesture discards all pointer data and the velocity tracker left from the previous
        // one.
        if (action == MotionEvent.ACTION_DOWN) {
            resetTracking();
        }

        // Created after any reset so that every event of the gesture, including the down, feeds
        // the velocity estimate.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (action) {

            case MotionEvent.ACTION_MOVE:
                // Moves that arrive before any down has been recorded have no starting point and
                // are ignored.
                if (initialX == null || initialY == null) break;
                int pointerCount = event.getPointerCount();

                for (int i = 0; i < pointerCount; i++) {
                    int pointerId = event.getPointerId(i);
                    float x = event.getX(i);
                    float y = event.getY(i);

                    if (!isValidFloatPointer(pointerId, initialX, initialY)) {
                        // Leaves the last positions untouched.
                        return dragState == 1;
                    }

                    // Displacement is measured from each pointer's down position, not from its
                    // last move.
                    float dx = x - initialX[pointerId];
                    float dy = y - initialY[pointerId];
                    View touchedView = findTopChildUnder((int) x, (int) y);
                    boolean canDragView = touchedView != null && canDragSheetVertically(touchedView, dx, dy);

                    // Asks the clamps where the view would go; if neither axis would change, the
                    // loop stops and no edge report or capture is tried for this pointer or any
                    // later one.
                    if (canDragView) {
                        int leftBound = touchedView.getLeft();
                        int adjustedLeft = callback.clampViewPositionHorizontal(touchedView, leftBound + (int) dx, (int) dx);
                        int topBound = touchedView.getTop();
                        int adjustedTop = callback.clampViewPositionVertical(touchedView, topBound + (int) dy, (int) dy);

                        callback.getViewHorizontalDragRange(touchedView);
                        // A vertical drag counts only when HwBottomSheet.b gives at least 0 and
                        // the clamped top differs from the current top.
                        boolean verticalDrag = HwBottomSheet.b(((HwBottomSheet.c_2) callback).this$0) >= 0
                                && adjustedTop != topBound;
                        boolean horizontalDrag = adjustedLeft != leftBound;

                        if (!horizontalDrag && !verticalDrag) {
                            break;
                        }
                    }

                    // Edges are reported even for pointers whose view cannot be dragged.
                    reportNewEdgeDrags(dx, dy, pointerId);

                    // Stops scanning once the helper is dragging, whether through an earlier edge
                    // callback or through this capture.
                    if (dragState == 1 || (canDragView && tryCaptureView(touchedView, pointerId))) {
                        break;
                    }
                }
                // Stored after the scan so that processTouchEvent can measure the next drag step
                // from here.
                updateLastPositions(event);
                break;

            case MotionEvent.ACTION_DOWN:
                float downX = event.getX();
                float downY = event.getY();
                int downPointerId = event.getPointerId(0);
                // Allocates slots for this pointer id and records its edges before the code below
                // reads them.
                saveInitialMotion(downX, downY, downPointerId);

                View downView = findTopChildUnder((int) downX, (int) downY);
                // Touching the view again while it settles grabs it back without waiting for touch
                // slop.
                if (downView == capturedView && dragState == 2) {
                    tryCaptureView(downView, downPointerId);
                }

                // The bounds check keeps a negative id, for which saveInitialMotion stores
                // nothing, from indexing the array.
                if (downPointerId >= 0 && downPointerId < initialEdges.length) {
                    int edge = initialEdges[downPointerId] & trackingEdges;
                    if (edge != 0) {
                        callback.onEdgeTouched(edge, downPointerId);
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                int newPointerId = event.getPointerId(actionIndex);
                float moveX = event.getX(actionIndex);
                float moveY = event.getY(actionIndex);

                saveInitialMotion(moveX, moveY, newPointerId);

                // A second finger reports edge touches only while the helper is idle, and
                // recaptures only during a settle when it lands on the captured view.
                if (dragState == 0) {
                    if (newPointerId >= 0 && newPointerId < initialEdges.length) {
                        int edgeFlags = initialEdges[newPointerId] & trackingEdges;
                        if (edgeFlags != 0) {
                            callback.onEdgeTouched(edgeFlags, newPointerId);
                        }
                    }
                } else if (dragState == 2) {
                    View pointerView = findTopChildUnder((int) moveX, (int) moveY);
                    if (pointerView == capturedView) {
                        tryCaptureView(pointerView, newPointerId);
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                int liftedPointerId = event.getPointerId(actionIndex);
                // Only the lifted pointer's slots are cleared; the other pointers keep tracking.
                clearPointerState(liftedPointerId);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Gesture end clears tracking but leaves dragState and capturedView as they are.
                resetTracking();
                break;
        }

        return dragState == 1;
    }

    /**
     * Handles events once the parent owns the gesture. Outside state 1 it keeps looking for a
     * capture; in state 1 it moves capturedView by the active pointer's step since the last event,
     * clamped by the callback; up, cancel and loss of the active pointer release the view.
     */
    public void processTouchEvent(MotionEvent event) {
        if (event == null) return;

        int action = event.getActionMasked();
        int actionIndex = event.getActionIndex();
        int pointerId;
        float x, y;

        if (action == MotionEvent.ACTION_DOWN) {
            resetTracking();
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (action) {

            case MotionEvent.ACTION_MOVE:
                if (dragState != 1) {
                    int pointerCount = event.getPointerCount();

                    for (int i = 0; i < pointerCount; i++) {
                        int movePointerId = event.getPointerId(i);
                        float moveX = event.getX(i);
                        float moveY = event.getY(i);

                        // A pointer id without a slot ends handling of the whole event, last
                        // positions included.
                        if (!isValidFloatPointer(movePointerId, lastX, lastY)) {
                            return;
                        }

                        // Uses the down position as the reference, so touch slop is measured over
                        // the whole gesture so far.
                        float dx = moveX - initialX[movePointerId];
                        float dy = moveY - initialY[movePointerId];
                        reportNewEdgeDrags(dx, dy, movePointerId);

                        // An edge callback may already have captured the view; in that case no
                        // further capture is tried.
                        if (dragState == 1) {
                            break;
                        }

                        View touchedView = findTopChildUnder((int) moveX, (int) moveY);
                        // Capture here needs only the vertical test: HwBottomSheet.b above 0 and
                        // more than touchSlop of vertical movement.
                        if (canDragSheetVertically(touchedView, dx, dy)) {
                            if (tryCaptureView(touchedView, movePointerId)) {
                                break;
                            }
                        }
                    }
                    updateLastPositions(event);

                } else {
                    // Dragging follows only the active pointer; other fingers are ignored until it
                    // lifts.
                    int activeIndex = event.findPointerIndex(activePointerId);
                    float activeX = event.getX(activeIndex);
                    float activeY = event.getY(activeIndex);

                    if (!isValidFloatPointer(activePointerId, lastX, lastY)) {
                        return;
                    }

                    // Step since the previous event, truncated to whole pixels: a lastY of 500 and
                    // a current y of 520.7 give dy 20.
                    int dx = (int) (activeX - lastX[activePointerId]);
                    int dy = (int) (activeY - lastY[activePointerId]);

                    int proposedLeft = capturedView.getLeft() + dx;
                    int proposedTop = capturedView.getTop() + dy;
                    int originalLeft = capturedView.getLeft();
                    int originalTop = capturedView.getTop();

                    // Each axis is clamped and offset only when it moved: a proposed top of 320
                    // clamped to 310 from a top of 300 shifts the view by 10.
                    if (dx != 0) {
                        proposedLeft = callback.clampViewPositionHorizontal(capturedView, proposedLeft, dx);
                        capturedView.offsetLeftAndRight(proposedLeft - originalLeft);
                    }

                    if (dy != 0) {
                        proposedTop = callback.clampViewPositionVertical(capturedView, proposedTop, dy);
                        capturedView.offsetTopAndBottom(proposedTop - originalTop);
                    }

                    // The callback gets the position after clamping and the delta actually
                    // applied, which is 10 rather than 20 in that case.
                    if (dx != 0 || dy != 0) {
                        int finalDeltaX = proposedLeft - originalLeft;
                        int finalDeltaY = proposedTop - originalTop;
                        callback.onViewPositionChanged(capturedView, proposedLeft, proposedTop, finalDeltaX, finalDeltaY);
                    }

                    updateLastPositions(event);
                }
                break;

            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                pointerId = event.getPointerId(0);
                View touchedView = findTopChildUnder((int) x, (int) y);

                // A down captures at once if tryCaptureView accepts the touched view, with no slop
                // check.
                saveInitialMotion(x, y, pointerId);
                tryCaptureView(touchedView, pointerId);

                if (pointerId >= 0 && pointerId < initialEdges.length) {
                    int edge = initialEdges[pointerId] & trackingEdges;
                    if (edge != 0) {
                        callback.onEdgeTouched(edge, pointerId);
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                pointerId = event.getPointerId(actionIndex);
                x = event.getX(actionIndex);
                y = event.getY(actionIndex);

                saveInitialMotion(x, y, pointerId);

                // While idle, a second finger may start a capture; otherwise it may only take over
                // the already captured view, tested directly against that view's bounds.
                if (dragState == 0) {
                    View pointerTouchedView = findTopChildUnder((int) x, (int) y);
                    tryCaptureView(pointerTouchedView, pointerId);
                    if (pointerId >= 0 && pointerId < initialEdges.length) {
                        int edge = initialEdges[pointerId] & trackingEdges;
                        if (edge != 0) {
                            callback.onEdgeTouched(edge, pointerId);
                        }
                    }
                } else {
                    int movePointerX = (int) x;
                    int movePointerY = (int) y;

                    if (capturedView != null
                            && movePointerX >= capturedView.getLeft()
                            && movePointerX < capturedView.getRight()
                            && movePointerY >= capturedView.getTop()
                            && movePointerY < capturedView.getBottom()) {
                        tryCaptureView(capturedView, pointerId);
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                pointerId = event.getPointerId(actionIndex);

                // When the driving finger lifts mid-drag, another finger still on the captured
                // view takes over; tryCaptureView sets activePointerId to that finger, and copying
                // it into switchPointerId marks the switch as done.
                if (dragState == 1 && pointerId == activePointerId) {
                    int remainingPointerCount = event.getPointerCount();
                    int switchPointerId = -1;

                    for (int i = 0; i < remainingPointerCount; ++i) {
                        int nextPointerId = event.getPointerId(i);
                        if (nextPointerId != activePointerId) {
                            View switchView = findTopChildUnder((int) event.getX(i), (int) event.getY(i));
                            if (switchView == capturedView && tryCaptureView(capturedView, nextPointerId)) {
                                switchPointerId = activePointerId;
                                break;
                            }
                        }
                    }

                    // No finger could take over, so the view is released with the current fling
                    // velocity.
                    if (switchPointerId == -1) {
                        releaseWithVelocity();
                    }
                }

                // Runs whether or not the lifted pointer was driving the drag.
                clearPointerState(pointerId);
                break;

            case MotionEvent.ACTION_UP:
                // Velocity is read before resetTracking recycles the tracker.
                if (dragState == 1) {
                    releaseWithVelocity();
                }
                resetTracking();
                break;

            case MotionEvent.ACTION_CANCEL:
                if (dragState == 1) {
                    // A cancel releases with zero velocity rather than a fling.
                    dispatchViewReleased(0, 0);
                }
                resetTracking();
                break;
        }
    }

    public final void releaseWithVelocity() {
        // Velocity is in pixels per second, capped at maxVelocity by the tracker and then zeroed
        // if below minVelocity; the tracker must still exist, so this has to run before
        // resetTracking.
        velocityTracker.computeCurrentVelocity(1000, maxVelocity);
        float xVel = clampFloatMagnitude(velocityTracker.getXVelocity(activePointerId), minVelocity, maxVelocity);
        float yVel = clampFloatMagnitude(velocityTracker.getYVelocity(activePointerId), minVelocity, maxVelocity);
        dispatchViewReleased(xVel, yVel);
    }

    // State Management
    public final void clearPointerState(int pointerId) {
        // Forgets one pointer: all seven slots go to 0 and its activePointers bit is cleared; if
        // any array lacks the slot, nothing is changed.
        if (!isValidFloatPointer(pointerId, initialX, initialY, lastX, lastY))
            return;
        if (!isValidIntPointer(pointerId, initialEdges, reportedEdges, lockedEdges))
            return;

        initialX[pointerId] = 0;
        initialY[pointerId] = 0;
        lastX[pointerId] = 0;
        lastY[pointerId] = 0;
        initialEdges[pointerId] = 0;
        reportedEdges[pointerId] = 0;
        lockedEdges[pointerId] = 0;
        activePointers = activePointers & ~(1 << pointerId);
    }

    public final void updateLastPositions(MotionEvent event) {
        // Copies each pointer's current position into lastX and lastY; the first pointer id
        // without a slot ends the loop, leaving later pointers unchanged.
        int pointers = event.getPointerCount();
        for (int pointer = 0; pointer < pointers; pointer++) {
            int pointerId = event.getPointerId(pointer);
            if (!isValidFloatPointer(pointerId, lastX, lastY))
                return;
            float x = event.getX(pointer);
            float y = event.getY(pointer);
            lastX[pointerId] = x;
            lastY[pointerId] = y;
        }
    }

    public void resetTracking() {
        // Clears per-pointer data but keeps the arrays, so their sizes carry over to later
        // gestures; the tracker is recycled and recreated on the next event, and dragState and
        // capturedView are not touched.
        activePointerId = -1;
        if (initialX != null) {
            Arrays.fill(initialX, 0);
            Arrays.fill(initialY, 0);
            Arrays.fill(lastX, 0);
            Arrays.fill(lastY, 0);
            Arrays.fill(initialEdges, 0);
            Arrays.fill(reportedEdges, 0);
            Arrays.fill(lockedEdges, 0);
            activePointers = 0;
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void setDragState(int state) {
        // A pending settleRunnable is removed on every call, even when the state does not change.
        parentView.removeCallbacks(settleRunnable);
        if (dragState != state) {
            dragState = state;
            HwBottomSheet.c_2 callbackInstance = (HwBottomSheet.c_2) callback;

            // When HwBottomSheet.f gives a non-null object whose d is 0, HwBottomSheet.b is given
            // a value that HwBottomSheet.a derives from the top of the view returned by
            // HwBottomSheet.e, and the value from HwBottomSheet.g then selects a SheetState.
            if (HwBottomSheet.f(callbackInstance.this$0) != null) {
                if (HwBottomSheet.f(callbackInstance.this$0).d == 0) {
                    HwBottomSheet.b(callbackInstance.this$0, HwBottomSheet.a(callbackInstance.this$0, HwBottomSheet.e(callbackInstance.this$0).getTop()));

                    // Exactly 1.0 maps to EXPANDED and exactly 0.0 to COLLAPSED; any negative
                    // value maps to HIDDEN and makes the view invisible; every other value,
                    // including ones above 1, maps to ANCHORED.
                    if (HwBottomSheet.g(callbackInstance.this$0) == 1.0f) {
                        HwBottomSheet.a(callbackInstance.this$0, HwBottomSheet.SheetState.EXPANDED);
                    } else if (HwBottomSheet.g(callbackInstance.this$0) == 0.0f) {
                        HwBottomSheet.a(callbackInstance.this$0, HwBottomSheet.SheetState.COLLAPSED);
                    } else if (HwBottomSheet.g(callbackInstance.this$0) < 0.0f) {
                        HwBottomSheet.a(callbackInstance.this$0, HwBottomSheet.SheetState.HIDDEN);
                        HwBottomSheet.e(callbackInstance.this$0).setVisibility(View.INVISIBLE);
                    } else {
                        HwBottomSheet.a(callbackInstance.this$0, HwBottomSheet.SheetState.ANCHORED);
                    }
                }
            }

            // Returning to 0 drops the captured view, so a new gesture has to capture again.
            if (dragState == 0) {
                capturedView = null;
            }
        }
    }

    public boolean tryCaptureView(View capturedChild, int pointerId) {
        // Returns true at once when the same view is already held by the same pointer. Otherwise
        // only the view from HwBottomSheet.e can be taken, and only while HwBottomSheet.d is
        // false; then activePointerId is set, and if that view's direct parent is parentView it is
        // captured, HwBottomSheet.h is called and the state becomes 1.
        if (capturedChild == capturedView && activePointerId == pointerId) {
            return true;
        }

        if (capturedChild != null) {
            HwBottomSheet.c_2 callbackInstance = (HwBottomSheet.c_2) callback;
            boolean isCollapsedOnly = !HwBottomSheet.d(callbackInstance.this$0);

            if (isCollapsedOnly && capturedChild == HwBottomSheet.e(callbackInstance.this$0)) {
                activePointerId = pointerId;
                if (capturedChild.getParent() != parentView) {
                    // The message is built but not reported; the child is not captured.
                    new StringBuilder("captureChildView: parameter must be a descendant of the HwViewDragHelper's tracked parent view (")
                            .append(parentView).append(")").toString();
                } else {
                    capturedView = capturedChild;
                    activePointerId = pointerId;
                    HwBottomSheet.h(callbackInstance.this$0);
                    setDragState(1);
                }
                // Returns true in both branches once the view has passed the check above.
                return true;
            }
        }
        return false;
    }

    public View findTopChildUnder(final int x, final int y) {
        // Walks the children from the last index down, so the child drawn on top wins; bounds
        // include left and top but exclude right and bottom, and null means no child lies under
        // the point.
        final int childCount = parentView.getChildCount();
        for (int i = childCount - 1; i >= 0; i--) {
            // The ordered index is queried but the child is taken by its plain index.
            callback.getOrderedChildIndex(i);
            final View child = parentView.getChildAt(i);
            if (x >= child.getLeft()
                    && x < child.getRight()
                    && y >= child.getTop()
                    && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    public final void dispatchViewReleased(float xVel, float yVel) {
        // isReleasing brackets the callback; if onViewReleased left the state at 1, for example by
        // not starting a settle that sets 2, the helper falls back to 0.
        isReleasing = true;
        callback.onViewReleased(capturedView, xVel, yVel);
        isReleasing = false;

        if (dragState == 1) {
            setDragState(0);
        }
    }

    // Edge Logic
    public final void saveInitialMotion(float x, float y, int pointerId) {
        // Records a pointer's down position and edges. The seven arrays grow together to pointerId
        // + 1 slots and keep their earlier entries, so ids need not arrive in order: ids 0 and
        // then 3 give length 4.
        if (initialX == null || initialX.length <= pointerId) {
            float[] imx = new float[pointerId + 1];
            float[] imy = new float[pointerId + 1];
            float[] lmx = new float[pointerId + 1];
            float[] lmy = new float[pointerId + 1];
            int[] iea = new int[pointerId + 1];
            int[] edl = new int[pointerId + 1];
            int[] lec = new int[pointerId + 1];

            if (initialX != null) {
                System.arraycopy(initialX, 0, imx, 0, initialX.length);
                System.arraycopy(initialY, 0, imy, 0, initialY.length);
                System.arraycopy(lastX, 0, lmx, 0, lastX.length);
                System.arraycopy(lastY, 0, lmy, 0, lastY.length);
                System.arraycopy(initialEdges, 0, iea, 0, initialEdges.length);
                System.arraycopy(reportedEdges, 0, edl, 0, reportedEdges.length);
                System.arraycopy(lockedEdges, 0, lec, 0, lockedEdges.length);
            }

            initialX = imx;
            initialY = imy;
            lastX = lmx;
            lastY = lmy;
            initialEdges = iea;
            reportedEdges = edl;
            lockedEdges = lec;
        }

        // A negative id leaves no usable slot, so nothing is recorded.
        if (!isValidFloatPointer(pointerId, initialX, lastX, initialY, lastY)) {
            return;
        }
        if (!isValidIntPointer(pointerId, initialEdges)) {
            return;
        }

        // Initial and last positions start out equal, so the first drag step is measured from the
        // down point.
        initialX[pointerId] = lastX[pointerId] = x;
        initialY[pointerId] = lastY[pointerId] = y;
        // With a parent spanning 0 to 1080 wide and an edgeSize of 55, x 30 sets 1 and a y within
        // 55 px of the bottom sets 8, giving 9 for a bottom-left touch.
        initialEdges[pointerId] = 0
                | ((int) x < parentView.getLeft() + edgeSize ? 1 : 0)
                | ((int) y < parentView.getTop() + edgeSize ? 4 : 0)
                | ((int) x > parentView.getRight() - edgeSize ? 2 : 0)
                | ((int) y > parentView.getBottom() - edgeSize ? 8 : 0);
        activePointers = activePointers | (1 << pointerId);
    }

    public final void reportNewEdgeDrags(float dx, float dy, int pointerId) {
        // Left and right edges test movement across them along x, top and bottom along y, by
        // swapping the deltas passed to isEdgeDragValid; newly valid edges are added to
        // reportedEdges and sent together in one onEdgeDragStarted call.
        if (!isValidIntPointer(pointerId, reportedEdges)) {
            return;
        }
        int edgesToNotify = 0;

        if (isEdgeDragValid(dx, dy, pointerId, 1)) edgesToNotify |= 1;
        if (isEdgeDragValid(dy, dx, pointerId, 4)) edgesToNotify |= 4;
        if (isEdgeDragValid(dx, dy, pointerId, 2)) edgesToNotify |= 2;
        if (isEdgeDragValid(dy, dx, pointerId, 8)) edgesToNotify |= 8;

        if (edgesToNotify != 0) {
            reportedEdges[pointerId] |= edgesToNotify;
            callback.onEdgeDragStarted(edgesToNotify, pointerId);
        }
    }

    /**
     * Needs the edge touched and tracked, not locked or already reported, and movement along deltaA
     * beyond touch slop. onEdgeLock is asked when deltaA is under half of deltaB.
     */
    public final boolean isEdgeDragValid(float deltaA, float deltaB, int pointerId, int edge) {
        // Worked case with touchSlop 8 on the left edge: dx 10 and dy 30 pass the slop test, 10 <
        // 15 so onEdgeLock is asked, and since 10 > 8 the edge is valid; the value onEdgeLock
        // returns does not change the result.
        if (!isValidIntPointer(pointerId, initialEdges, lockedEdges, reportedEdges)) {
            return false;
        }

        float absA = Math.abs(deltaA);
        float absB = Math.abs(deltaB);

        boolean deltaExceedsTouchSlop = absA > touchSlop || absB > touchSlop;
        boolean edgePermittedAtPoint = (initialEdges[pointerId] & edge) == edge && (trackingEdges & edge) != 0;
        boolean edgeIsUnlockedAndUnreported = (lockedEdges[pointerId] & edge) != edge && (reportedEdges[pointerId] & edge) != edge;

        boolean verticalAxis = absA < absB * 0.5f;

        if (edgePermittedAtPoint && edgeIsUnlockedAndUnreported && deltaExceedsTouchSlop) {
            if (verticalAxis) {
                callback.onEdgeLock(edge);
            }
            // The result needs absA itself past slop, so movement only along the other axis passes
            // the slop test above but still returns false.
            return (reportedEdges[pointerId] & edge) == 0 && absA > touchSlop;
        }

        return false;
    }

    public final boolean canDragSheetVertically(View view, float deltaX, float deltaY) {
        // deltaX is not used; the result depends on HwBottomSheet.b being above 0 and on vertical
        // movement beyond touchSlop.
        if (view == null) return false;

        callback.getViewHorizontalDragRange(view);
        boolean isVerticalDrag = HwBottomSheet.b(((HwBottomSheet.c_2) callback).this$0) > 0;
        boolean isSignificantMovement = Math.abs(deltaY) > touchSlop;

        return isVerticalDrag && isSignificantMovement;
    }
}
