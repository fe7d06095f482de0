/*
 * Sizes a vertical RecyclerView to fit every adapter item instead of only the visible ones.
 * onMeasure calls measureScrapChild for each position, which gets that position's view from the
 * recycler, measures it against the parent padding, writes its margin-inclusive width and height
 * into the shared childSizes array, and gives the view back to the recycler. onMeasure reads
 * childSizes after each call, adding up heights (widths when horizontal) and taking the other size
 * from the first item. An EXACTLY spec replaces the summed size, and one dp per item is then added
 * to the height.
 */
package com.huawei.smarthome.homecommon.ui.view.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log2.Logger;
import app.common.util.LayoutUtil;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    public static final String TAG = CustomLinearLayoutManager.class.getSimpleName();
    public Context context;
    /**
     * Scratch array reused for every child: index 0 holds width plus left and right margins, index
     * 1 holds height plus top and bottom margins.
     */
    public int[] childSizes = new int[2];

    public CustomLinearLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
        this.context = context;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int sizeWidth = View.MeasureSpec.getSize(widthSpec);
        int sizeHeight = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // Every position is obtained and measured, not only the visible ones, so the cost of
        // measuring grows with the item count.
        for (int i = 0; i < getItemCount(); i++) {
            int view = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            int viewHeight = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            measureScrapChild(recycler, i, view, viewHeight, childSizes);
            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                width += childSizes[0];
                // The size along the other axis comes from the first item alone; later items do
                // not change it even if they are larger.
                if (i == 0) {
                    height = childSizes[1];
                }
            } else {
                height += childSizes[1];
                if (i == 0) {
                    width = childSizes[0];
                }
            }
        }
        // Only EXACTLY replaces the summed size; with AT_MOST or UNSPECIFIED the sum is kept even
        // if it is larger than the size the parent offered.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = sizeWidth;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = sizeHeight;
        }
        // The one-dp gap per item is added even when the height came from an EXACTLY spec; if
        // dpToPx returns 3 and there are 4 items, 12 px are added.
        int distance = LayoutUtil.dpToPx(context, 1.0F);
        height += getItemCount() * distance;
        setMeasuredDimension(width, height);
    }

    /**
     * If the view's params are not RecyclerView.LayoutParams, it returns before writing, so
     * measuredDimension keeps the previous child's values and the caller adds those again.
     */
    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {
        try {
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (!(params instanceof RecyclerView.LayoutParams)) {
                    return;
                }
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) params;
                int widthSpecChild = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), layoutParams.width);
                int heightSpecChild = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), layoutParams.height);
                view.measure(widthSpecChild, heightSpecChild);
                measuredDimension[0] = view.getMeasuredWidth() + layoutParams.leftMargin
                        + layoutParams.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + layoutParams.bottomMargin
                        + layoutParams.topMargin;
                // The measured view goes back to the recycler so that the later layout pass can
                // reuse it.
                recycler.recycleView(view);
            }
        } catch (IndexOutOfBoundsException exception) {
            Logger.error(true, TAG, "IndexOutOfBoundsException");
        }
    }
}
