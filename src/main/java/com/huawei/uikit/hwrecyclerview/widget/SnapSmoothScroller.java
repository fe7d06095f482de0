/*
 * Smooth-scrolls toward a snap target for HwLinearSnapHelper. The scroll speed is fixed per screen
 * density. Once the target view is found, the helper's snap distance is handed to the scroll
 * action with a decelerating duration.
 */
package com.huawei.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 用于吸附定位的平滑滚动器。
 */
public class SnapSmoothScroller extends LinearSmoothScroller {
    public final HwLinearSnapHelper snapHelper;

    public SnapSmoothScroller(HwLinearSnapHelper hwLinearSnapHelper, Context context) {
        super(context);
        this.snapHelper = hwLinearSnapHelper;
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Gives milliseconds per pixel. For example, 300 / 480 dpi = 0.625 ms per pixel, which
        // equals the fallback used for a density that is not positive.
        return displayMetrics.densityDpi > 0 ? 300.0F / displayMetrics.densityDpi : 0.625F;
    }

    @Override
    public void onTargetFound(View targetView, RecyclerView.State state,
                                 RecyclerView.SmoothScroller.Action action) {
        // With no recycler view on the helper, the action is left unchanged.
        if (snapHelper.mRecyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = snapHelper.mRecyclerView.getLayoutManager();
        int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(layoutManager, targetView);
        final int distanceX = snapDistance[0];
        final int distanceY = snapDistance[1];
        // The duration comes from the larger axis distance. A target already in place gives a
        // distance of 0 and no positive time, so the action is not updated.
        final int deceleration = calculateTimeForDeceleration(Math.max(Math.abs(distanceX), Math.abs(distanceY)));
        if (deceleration > 0) {
            action.update(distanceX, distanceY, deceleration, mDecelerateInterpolator);
        }
    }
}
