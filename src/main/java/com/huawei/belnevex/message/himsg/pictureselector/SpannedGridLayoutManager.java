package com.huawei.belnevex.message.himsg.pictureselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the cells of a message's media grid out in rows, left to right, inside the span width.
 * Each cell keeps the size its adapter gave it; a cell that does not fit the row starts the next
 * one, and a cell taller than its row neighbours (the big first cell of three) lets the following
 * cells fill the column beside it.
 */
public class SpannedGridLayoutManager extends RecyclerView.LayoutManager {
    public final int spanCount;

    public final float aspectRatio;

    public int spanWidth;

    public SpanLookup spanLookup;

    public SpannedGridLayoutManager(int spanCount, float aspectRatio) {
        this.spanCount = spanCount;
        this.aspectRatio = aspectRatio;
    }

    public void setSpanSizeLookup(SpanLookup spanLookup) {
        this.spanLookup = spanLookup;
    }

    public void setSpanWidth(int spanWidth) {
        this.spanWidth = spanWidth;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        return new LayoutParams(context, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = spanWidth > 0 ? spanWidth : getWidth() - getPaddingLeft() - getPaddingRight();
        int left = 0;
        int top = 0;
        int rowHeight = 0;
        // Cells beside a tall cell stack in the column to its right until they reach its bottom.
        int columnLeft = 0;
        int columnBottom = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            // The adapter's sizes hold the gaps between cells, so a decoration's offsets add none
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (left > 0 && left + childWidth > width) {
                if (top + childHeight < columnBottom) {
                    left = columnLeft;
                } else {
                    left = 0;
                    columnBottom = 0;
                }
                top += rowHeight;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + left, getPaddingTop() + top, getPaddingLeft() + left + childWidth,
                getPaddingTop() + top + childHeight);
            if (left == 0 && i == 0 && childHeight > childWidth / 2 && state.getItemCount() == 3) {
                columnLeft = childWidth;
                columnBottom = top + childHeight;
                left = childWidth;
                continue;
            }
            left += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }

    /**
     * Columns and rows a cell spans, as {columns, rows}.
     */
    public interface SpanLookup {
        int[] computeSpans(int position);
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public int columnSpan = 1;

        public int rowSpan = 1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
