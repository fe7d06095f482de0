/*
 * Lays out adapter items in one horizontal row: item n sits at n times interval along a float
 * scrollOffset, or at minus that when reverseScroll is set, and the current item is centred by
 * startOffset. onLayoutChildren measures the first item, derives itemSize, interval, the centring
 * offsets and how many neighbours to draw, then calls layoutItems. scrollHorizontallyBy and the
 * scrollTo methods only move scrollOffset and lay out again. In circular mode layout positions run
 * past both ends and are wrapped into adapter positions. scrollToPosition stores pendingPosition,
 * which the next layout reapplies and onLayoutCompleted clears.
 */
package com.huawei.belnevex.launcher.view;

import androidx.recyclerview.widget.OrientationHelper;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.blur.LogUtil;

/**
 * BannerLayoutManager
 */
public class BannerLayoutManager extends RecyclerView.LayoutManager {
    public static final String logTag = "BannerLayoutManager";

    /**
     * Scroll distance between neighbouring items, set in onLayoutChildren; e.g. itemSize 200,
     * scaleFactor 1.2 and intervalSpacing 10 give 200 * 1.1 + 10 = 230.
     */
    public float interval;

    /**
     * Items laid out before and after the current one when no fixed child count is set.
     */
    public int preLayoutCount;

    public int postLayoutCount;

    public int itemSize;

    /**
     * Float scroll distance; getScrollPosition divides it by interval to get an item index, which
     * can be negative or past the item count in circular mode.
     */
    public float scrollOffset;

    /**
     * Views placed by the latest layoutItems pass, keyed by unwrapped layout position.
     */
    public SparseArray<View> attachedViews = new SparseArray<>(16);

    public int orientation;

    public OrientationHelper orientationHelper;

    public boolean reverseLayout = false;

    public boolean reverseScroll = false;

    public int startOffset;

    public int crossOffset;

    /**
     * Set by scrollToPosition and turned into scrollOffset during the next onLayoutChildren, once
     * interval is known.
     */
    public int pendingPosition = RecyclerView.NO_POSITION;

    /**
     * Unless NO_POSITION, layoutItems draws exactly this many items around the current one and
     * skips the bounds check.
     */
    public int fixedChildCount = RecyclerView.NO_POSITION;

    public int itemThickness;

    /**
     * Integer.MAX_VALUE centres items vertically; any other value puts each item's bottom this
     * many pixels above the bottom padding.
     */
    public int alignOffset = Integer.MAX_VALUE;

    public boolean circular = true;

    public int intervalSpacing = 0;

    public float scaleFactor = 1.0F;

    public float speed = 1.0F;

    /**
     * BannerLayoutManager
     *
     * @param orientation ：Orientation.
     */
    public BannerLayoutManager(int orientation) {
        this.fixedChildCount = 3;
        // Remove added children.
        removeAllViews();
        // Only HORIZONTAL is accepted; the field's default 0 equals RecyclerView.HORIZONTAL, so a
        // horizontal argument takes the middle branch and orientation keeps that value.
        if (orientation != RecyclerView.HORIZONTAL) {
            LogUtil.logInfo(logTag, "invalid orientation: " + orientation);
        } else if (orientation == this.orientation) {
            LogUtil.logInfo(logTag, "do not set same again");
        } else {
            this.orientation = orientation;
            orientationHelper = null;
            alignOffset = Integer.MAX_VALUE;
            removeAllViews();
        }
        reverseLayout = false;
        removeAllViews();
        setItemPrefetchEnabled(false);
    }

    /**
     * Sets the scale factor used to compute the interval between items, the default is 1.
     *
     * @param factor factor
     */
    public void setScaleFactor(float factor) {
        // Read only when onLayoutChildren recomputes interval, so a change applies on the next
        // layout pass.
        this.scaleFactor = factor;
    }

    /**
     * setIntervalSpacing
     *
     * @param intervalSpacing intervalSpacing
     */
    public void setIntervalSpacing(int intervalSpacing) {
        this.intervalSpacing = intervalSpacing;
    }

    /**
     * get current position
     *
     * @return the current position;
     */
    public int getCurrentPosition() {
        int itemCount = getItemCount();
        if (itemCount == 0) {
            return 0;
        }

        // Non-circular mode returns the absolute index, turning the negative indices of reverse
        // scrolling into positions.
        int position = getScrollPosition();
        if (!circular) {
            return Math.abs(position);
        }
        // With 5 items: index -7 gives remainder -2 and modResult 3; with reverseScroll, index -3
        // gives reverseResult 3 and index 7 gives 5 - 2 = 3.
        int remainder = position % itemCount;
        // Java's % keeps the sign of the dividend, eg: 5 % 3 = 2, -5 % 3 = -2
        int modResult = position >= 0 ? remainder : itemCount + remainder;
        // Position when scrolling in reverse
        int reverseResult = position > 0 ? (itemCount - remainder) : -remainder;
        // If it is sequential, return modResult
        modResult = reverseScroll ? reverseResult : modResult;
        // A result equal to the item count, e.g. index -5 with 5 items giving 5 + 0, wraps to 0.
        return modResult != itemCount ? modResult : 0;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        if (getChildCount() == 0) {
            LogUtil.logInfo(logTag, "item count is 0");
            return 0;
        }
        return Float.valueOf(interval).intValue();
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            LogUtil.logInfo(logTag, "item count is 0");
            return 0;
        }
        // In circular mode the offset is wrapped into one lap; e.g. 4 items at interval 100 with
        // reverseScroll and scrollOffset -150 give -150, and the reported value is -150 + 300 =
        // 150.
        float distance = getItemCount() * interval;
        float offset;
        if (Math.abs(distance) <= 1e-6f) {
            offset = 0.0F;
        } else {
            offset = scrollOffset % distance;
            if (reverseScroll) {
                if (scrollOffset > 1e-6f) {
                    offset -= distance;
                }
            } else if (offset < 0.0F) {
                offset += distance;
            }
            // Non-circular mode reports the raw scrollOffset.
            offset = !circular ? scrollOffset : offset;
        }
        int finalOffset;
        finalOffset = Float.valueOf(offset).intValue();
        int extent = Float.valueOf(finalOffset + (getItemCount() - 1) * interval).intValue();
        finalOffset = reverseScroll ? extent : finalOffset;
        return finalOffset;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        if (getChildCount() == 0) {
            LogUtil.logInfo(logTag, "item count is 0");
            return 0;
        }
        return Float.valueOf(getItemCount() * interval).intValue();
    }

    public final int getScrollPosition() {
        // A near-zero interval returns itemSize instead of dividing.
        if (Math.abs(interval) <= 1e-6f) {
            return itemSize;
        }
        // Rounds to the nearest item: scrollOffset 340 at interval 230 gives round(1.48) = 1.
        return Math.round(scrollOffset / interval);
    }

    public final float getSpeedFactor() {
        // scrollHorizontallyBy divides pixel distances by this, so speed 2 gives 0.5 and moves
        // scrollOffset twice as far; zero speed falls back to 1.
        if (Math.abs(speed) <= 1e-6f) {
            LogUtil.logDebug(logTag, "mSpeed is 0");
            return 1.0f;
        }
        return 1.0f / speed;
    }

    public final float getMaxScrollOffset() {
        // Forward offsets run from 0 to (count - 1) * interval, reverse ones from the negative of
        // that up to 0.
        return reverseScroll ? 0.0F : (getItemCount() - 1) * interval;
    }

    @Override
    public View findViewByPosition(int requestPosition) {
        int itemCount = getItemCount();
        if (itemCount == 0) {
            return null;
        }
        // Keys are unwrapped, so each is reduced into the adapter range first: with 5 items, 7
        // maps to 2, -7 to 5 - 2 = 3 and -5 to 0; the first match wins.
        for (int index = 0; index < attachedViews.size(); index++) {
            int requestHasScrolledPosition = attachedViews.keyAt(index);
            if (requestHasScrolledPosition >= 0) {
                if (requestPosition == requestHasScrolledPosition % itemCount) {
                    return attachedViews.valueAt(index);
                }
            } else {
                int position =
                        requestHasScrolledPosition % itemCount == 0 ? -itemCount : requestHasScrolledPosition % itemCount;
                if (itemCount + position == requestPosition) {
                    return attachedViews.valueAt(index);
                }
            }
        }
        return null;
    }

    public final float getMinScrollOffset() {
        return reverseScroll ? -(getItemCount() - 1) * interval : 0.0F;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    public final boolean isFixedCount() {
        // The constructor sets fixedChildCount to 3, so this holds until it is set back to
        // NO_POSITION.
        return fixedChildCount != RecyclerView.NO_POSITION;
    }

    public final float getStartBound() {
        ensureOrientationHelper();
        // An item at relative offset o is drawn from o + startOffset, so offsets above this bound
        // start past the end of the space.
        return orientationHelper.getTotalSpace() - startOffset;
    }

    public final float getEndBound() {
        ensureOrientationHelper();
        // Offsets below this bound put the item's right edge before the start padding.
        return -itemSize - orientationHelper.getStartAfterPadding() - startOffset;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        // Resetting scroll makes a new adapter start at position 0.
        scrollOffset = 0;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        onDetachedFromWindow(view);
        // Recycles every child, then empties the recycler's scrap and cache.
        removeAndRecycleAllViews(recycler);
        if (recycler != null) {
            recycler.clear();
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (recycler == null || state == null) {
            LogUtil.logInfo(logTag, "input params is null");
            return;
        }
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            return;
        }
        if (orientation == RecyclerView.HORIZONTAL && getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            reverseLayout = !reverseLayout;
        }

        // Every item is assumed to share the first item's decorated size, stored as itemSize and
        // itemThickness.
        View view = recycler.getViewForPosition(0);
        if (view == null) {
            LogUtil.logInfo(logTag, "firstView is null");
            return;
        }
        measureChildWithMargins(view, 0, 0);
        ensureOrientationHelper();
        itemSize =  orientationHelper.getDecoratedMeasurement(view);
        itemThickness = orientationHelper.getDecoratedMeasurementInOther(view);
        // Total space 1000 and itemSize 200 give startOffset 400.
        startOffset = (orientationHelper.getTotalSpace() - itemSize) / 2;
        // With height 400, no padding and itemThickness 300, centring gives crossOffset 50;
        // alignOffset 20 gives 400 - 300 - 20 = 80.
        if (alignOffset == Integer.MAX_VALUE) {
            crossOffset = (getHeight() - getPaddingTop() - getPaddingBottom() - itemThickness) / 2;
        } else {
            int scrapContainerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            crossOffset = scrapContainerHeight - itemThickness - alignOffset;
        }

        interval = itemSize * ((scaleFactor - 1) / 2 + 1) + intervalSpacing;
        // Layout stops before the counts below divide by interval.
        if (Math.abs(interval) <= 1e-6f) {
            LogUtil.logInfo(logTag, "mInterval is error");
            return;
        }

        // Calculate pre/post layouts
        preLayoutCount = Float.valueOf(Math.abs(getEndBound() / interval)).intValue() + 1;
        ensureOrientationHelper();
        postLayoutCount = Float.valueOf(Math.abs(((orientationHelper.getTotalSpace() - startOffset) / interval))).intValue() + 1;

        // Reapplied here because scrollToPosition may have used an older interval.
        if (pendingPosition != RecyclerView.NO_POSITION) {
            scrollOffset = reverseScroll ? pendingPosition * -interval : pendingPosition * interval;
        }

        detachAndScrapAttachedViews(recycler);

        layoutItems(recycler);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        // Later layouts then keep the current scrollOffset instead of jumping back.
        pendingPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public int scrollHorizontallyBy(int distanceX, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int horizontalDistance = distanceX;
        if (getChildCount() == 0 || horizontalDistance == 0) {
            LogUtil.logInfo(logTag, "item count is 0 or distanceX is 0");
            return 0;
        }

        ensureOrientationHelper();
        // Speed 2 turns 30 pixels into 60 of scroll.
        float realDistanceX = horizontalDistance / getSpeedFactor();
        if (Math.abs(realDistanceX) <= 1e-6f) {
            LogUtil.logInfo(logTag, "realDistanceX is 0 , do not need scroll");
            return 0;
        }

        float scrollOffsetTemp = scrollOffset + realDistanceX;
        // Non-circular mode cuts the returned distance so scrollOffset stops at the bound: at
        // speed 1, scrollOffset 50, min 0 and dx -80 overshoot by -30, so dx becomes -50.
        if (!circular && scrollOffsetTemp < getMinScrollOffset()) {
            float realDiffX = scrollOffsetTemp - getMinScrollOffset();
            horizontalDistance -= Float.valueOf(realDiffX * getSpeedFactor()).intValue();
        } else if (!circular && scrollOffsetTemp > getMaxScrollOffset()) {
            float realDiffX = getMaxScrollOffset() - scrollOffset;
            horizontalDistance = Float.valueOf(realDiffX * getSpeedFactor()).intValue();
        } else {
            LogUtil.logError(logTag, "do nothing");
        }

        // Recomputed from the possibly cut distance so scrollOffset and the returned value agree.
        realDistanceX = horizontalDistance / getSpeedFactor();
        scrollOffset += realDistanceX;
        layoutItems(recycler);
        return horizontalDistance;
    }

    @Override
    public void scrollToPosition(int position) {
        // Circular mode accepts any position, since layout wraps it.
        boolean isIllegal = position < 0 || position >= getItemCount();
        if (!circular && isIllegal) {
            LogUtil.logInfo(logTag, "position is invalid");
            return;
        }
        pendingPosition = position;
        scrollOffset = reverseScroll ? pendingPosition * -interval : pendingPosition * interval;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        float distance;
        if (circular) {
            // The position difference is added to the unwrapped index so the lap is kept: with 5
            // items, index 12 is position 2, and target 4 aims at index 14.
            int delta =  reverseScroll ? (getCurrentPosition() - position) : (position - getCurrentPosition());
            float current = getScrollPosition() + delta;
            distance = current * interval - scrollOffset;
        } else {
            distance = (reverseScroll ? position * -interval : position * interval) - scrollOffset;
        }
        // Multiplied by the speed factor because scrollHorizontallyBy divides by it.
        int realDistance = Float.valueOf(distance * getSpeedFactor()).intValue();
        if (orientation == RecyclerView.HORIZONTAL && recyclerView != null) {
            recyclerView.smoothScrollBy(realDistance, 0);
        }
    }

    public final float getPositionOffset(int position) {
        return reverseScroll ? position * -interval : position * interval;
    }

    /**
     * 设置滚动速度
     *
     * @param speed speed
     */
    public void setSpeed(float speed) {
        // Zero is rejected and the previous speed kept.
        if (Math.abs(speed) <= 1e-6f) {
            LogUtil.logInfo(logTag, "speed can not be zero");
            return;
        }
        this.speed = speed;
    }

    public final void layoutItems(RecyclerView.Recycler recycler) {
        // Each pass scraps all children and rebuilds attachedViews.
        detachAndScrapAttachedViews(recycler);
        attachedViews.clear();

        int itemCount = getItemCount();
        if (itemCount == 0) {
            LogUtil.logInfo(logTag, "itemCount is 0");
            return;
        }

        int currentPos = getScrollPosition();
        if (reverseScroll) {
            // Reverse offsets are negative, so the index is negated into a forward layout
            // position.
            currentPos = -currentPos;
        }

        int startPos = currentPos - preLayoutCount;
        int endPos = currentPos + postLayoutCount;

        if (isFixedCount()) {
            boolean fixCountIsEven = fixedChildCount % 2 == 0;
            // Around current position c, 3 items give c - 1 to c + 1 and 4 give c - 1 to c + 2,
            // endPos being exclusive.
            startPos = fixCountIsEven ? (currentPos - (fixedChildCount / 2) + 1) : (currentPos - (fixedChildCount - 1) / 2);
            endPos = fixCountIsEven ? (currentPos + (fixedChildCount / 2) + 1) : (currentPos + (fixedChildCount - 1) / 2 + 1);
        }

        // Adjust the boundary
        if (!circular) {
            // A fixed window that would start below 0 becomes 0 to fixedChildCount - 1, then is
            // capped at itemCount.
            if (startPos < 0) {
                startPos = 0;
                if (isFixedCount()) {
                    endPos = fixedChildCount;
                }
            }

            if (endPos > itemCount) {
                endPos = itemCount;
            }
        }
        if (recycler == null) {
            LogUtil.logInfo(logTag, "recycler is null");
            return;
        }
        for (int layoutPos = startPos; layoutPos < endPos; layoutPos++) {
            float offset = getPositionOffset(layoutPos) - scrollOffset;
            boolean outOfStartBoundScroll = offset > getStartBound();
            boolean outOfEndBoundScroll = offset < getEndBound();
            boolean outOfBoundsScroll = outOfStartBoundScroll || outOfEndBoundScroll;

            // A fixed window places its items even when off screen.
            if (!isFixedCount() && outOfBoundsScroll) {
                continue;
            }

            int recyclerPos = layoutPos;
            // With 5 items, 7 maps to 2, -7 to 5 - 2 = 3 and -5 to 0.
            if (layoutPos >= itemCount) {
                recyclerPos = layoutPos % itemCount;
            } else if (layoutPos < 0) {
                int remain = (-layoutPos) % itemCount;
                recyclerPos = remain == 0 ? 0 : itemCount - remain;
            } else {
                LogUtil.logTrace(logTag, "do nothing");
            }
            View view = recycler.getViewForPosition(recyclerPos);
            if (view == null) {
                LogUtil.logInfo(logTag, "view is null");
                return;
            }
            // Recycled views may still carry rotation, scale and alpha, so these are reset.
            measureChildWithMargins(view, 0, 0);
            // Reset view transformations
            view.setRotation(0.0F);
            view.setRotationY(0.0F);
            view.setRotationX(0.0F);
            view.setScaleX(1.0F);
            view.setScaleY(1.0F);
            view.setAlpha(1.0F);

            // Drawn from this offset plus startOffset across itemSize, and from crossOffset down
            // itemThickness.
            int layoutPosition = Float.valueOf(getPositionOffset(layoutPos) - scrollOffset).intValue();
            if (orientation == RecyclerView.HORIZONTAL) {
                layoutDecorated(view, layoutPosition + startOffset,
                        0 + crossOffset,
                        layoutPosition + startOffset + itemSize,
                        0 + crossOffset + itemThickness);
            }
            // Inserting at index 0 leaves children ordered from highest layout position to lowest.
            addView(view, 0);
            attachedViews.put(layoutPos, view);
        }

    }

    public final void ensureOrientationHelper() {
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createOrientationHelper(this, orientation);
        }
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
        // Relayout recomputes the window and clipping for the new mode.
        requestLayout();
    }
}
