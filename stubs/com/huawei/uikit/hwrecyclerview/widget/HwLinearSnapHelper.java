// Stand-in for the Huawei UI kit's HwLinearSnapHelper (a vendor class absent from the tree):
// androidx's LinearSnapHelper that remembers its list, tracks scrolling and snaps with the kit's
// SnapSmoothScroller.
package com.huawei.uikit.hwrecyclerview.widget;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class HwLinearSnapHelper extends LinearSnapHelper {
    public RecyclerView mRecyclerView;

    public boolean isScrolling;

    public int scrollDirection;

    private final SnapScrollListener scrollListener = new SnapScrollListener(this);

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(scrollListener);
        }
        super.attachToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        if (mRecyclerView == null || !(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        isScrolling = true;
        return new SnapSmoothScroller(this, mRecyclerView.getContext());
    }
}
