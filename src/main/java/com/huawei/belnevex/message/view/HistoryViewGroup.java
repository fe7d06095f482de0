/*
 * A ViewGroup that lays its children out in rows, starting a new row when the next child would
 * pass the end padding. It puts horizontalSpace between items in a row and verticalSpace between
 * rows, both read from the AutoNewLineLayout styleable. onMeasure adds up row widths and heights
 * to size itself, unless a dimension is EXACTLY, and onLayout places children with a similar
 * wrapping rule. Both methods skip GONE children and only count children whose params are
 * MarginLayoutParams, which the generateLayoutParams overrides supply. setAdapter replaces all
 * children with views built by a BaseAdapter.
 */
package com.huawei.belnevex.message.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.log2.Logger;

import com.huawei.belnevex.message.R;

/**
 * HistoryViewGroup
 *
 */
public class HistoryViewGroup extends ViewGroup {
    public static final String TAG = "HistoryViewGroup";

    public float horizontalSpace = 0;

    public float verticalSpace = 0;

    /**
     * These four fields hold the mode and size of the most recent measure specs, which onMeasure
     * stores on each pass.
     */
    public int widthMode;

    public int widthSize;

    public int heightMode;

    public int heightSize;

    public HistoryViewGroup(Context context) {
        this(context, null, 0);
    }

    public HistoryViewGroup(Context context, AttributeSet headline) {
        this(context, headline, 0);
    }

    public HistoryViewGroup(Context context, AttributeSet headline, int defStyleAttr) {
        super(context, headline, defStyleAttr);
        // With a null context no attributes are read, so both spacings stay 0.
        if (context == null) {
            Logger.warn(true, TAG, "input param context is null.");
        } else {
            // Both spacings are read as dimensions in pixels, and a missing attribute gives 0.
            // recycle is called once the values are read.
            TypedArray typedArray = context.obtainStyledAttributes(headline, com.huawei.belderel.R.styleable.AutoNewLineLayout);
            horizontalSpace = typedArray.getDimension(com.huawei.belderel.R.styleable.AutoNewLineLayout_horizontalSpace, 0);
            verticalSpace = typedArray.getDimension(com.huawei.belderel.R.styleable.AutoNewLineLayout_vertivalSpace, 0);
            typedArray.recycle();
        }
    }

    /**
     * All three overrides return MarginLayoutParams, so children added in any way get the param
     * type that onMeasure and onLayout need.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // r - l gives the width in this view's own coordinates, and the row limit compares child
        // positions against it.
        int width = r - l;
        int startX = getPaddingStart();
        int startY = getPaddingTop();
        int maxItemHeight = 0;

        int childCount = getChildCount();
        int count = 0;
        View currView;
        for (int i = 0; i < childCount; i++) {
            currView = getChildAt(i);
            if (currView.getVisibility() == View.GONE) {
                continue;
            }
            LayoutParams leavePara = currView.getLayoutParams();
            if (leavePara instanceof MarginLayoutParams) {
                MarginLayoutParams layoutParams = (MarginLayoutParams) leavePara;
                int itemWidth = layoutParams.leftMargin + currView.getMeasuredWidth() + layoutParams.rightMargin;
                int itemHeight = layoutParams.topMargin + currView.getMeasuredHeight() + layoutParams.bottomMargin;
                // An item wraps when it plus the end padding would pass the width. For example,
                // with width 300, end padding 10, startX 200 and an item 100 wide, 200 + 100 + 10
                // = 310 > 300. The item therefore starts a new row at the start padding, placed
                // below the previous row's tallest item plus verticalSpace.
                if (startX + itemWidth + getPaddingEnd() > width) {
                    startX = getPaddingStart();
                    startY = (int) (maxItemHeight + verticalSpace + startY);
                    maxItemHeight = 0;
                    count = 0;
                }
                int paddingX = layoutParams.leftMargin;
                int paddingY = layoutParams.topMargin;
                int newStartY = startY;
                // The child is placed inside its margins at its measured size. The margins count
                // only toward the spacing held in itemWidth and itemHeight.
                currView.layout(startX + paddingX, newStartY + paddingY,
                        startX + paddingX + currView.getMeasuredWidth(),
                        newStartY + paddingY + currView.getMeasuredHeight());
                startX = startX + itemWidth;
                if (count != childCount - 1) {
                    startX = (int) (startX + horizontalSpace);
                }
                // The row height is the tallest item including its margins, and the next wrap adds
                // that height to startY.
                maxItemHeight = Math.max(maxItemHeight, itemHeight);
                count++;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, but the setMeasuredDimension call at the end replaces its
        // result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthMode = MeasureSpec.getMode(widthMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightMode = MeasureSpec.getMode(heightMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int itemWidth = 0;
        int itemHeight = 0;
        int viewGroupWidth = 0;
        int viewGroupHeight = 0;
        int numberOfChildren = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == View.GONE) {
                // If the last child is GONE, the open row is closed here so that its height and
                // width are still counted.
                if (i == childCount - 1) {
                    viewGroupHeight = viewGroupHeight + itemHeight;
                    viewGroupWidth = Math.max(viewGroupWidth, itemWidth);
                }
                continue;
            }
            // The child is measured with no width or height used, so each child may take the full
            // spec minus this view's padding and its own margins.
            measureChildWithMargins(childView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams layoutParams = childView.getLayoutParams();
            if (!(layoutParams instanceof MarginLayoutParams)) {
                continue;
            }
            MarginLayoutParams para = (MarginLayoutParams) layoutParams;
            int widthNew = para.leftMargin + childView.getMeasuredWidth() + para.rightMargin;
            int heightNew = para.topMargin + childView.getMeasuredHeight() + para.bottomMargin;

            // horizontalSpace is counted only after the first item in a row. For example, with 280
            // available, a row 200 wide, space 8 and a new item 80 wide, 8 + 200 + 80 = 288 > 280.
            // The row closes, and the item starts the next one.
            if (((numberOfChildren > 0) ? horizontalSpace : 0) + (itemWidth + widthNew) > widthSize - getPaddingStart() - getPaddingEnd()) {
                viewGroupWidth = Math.max(viewGroupWidth, itemWidth);
                // Closing a row adds its height plus verticalSpace to the total, while the last
                // row adds its height with no trailing space.
                viewGroupHeight = (int) (itemHeight + verticalSpace + viewGroupHeight);
                itemWidth = widthNew;
                itemHeight = heightNew;
                numberOfChildren = 0;
            } else {
                if (numberOfChildren > 0) {
                    itemWidth = (int) (itemWidth + widthNew + horizontalSpace);
                } else {
                    itemWidth = itemWidth + widthNew;
                }
                itemHeight = Math.max(itemHeight, heightNew);
            }

            // The last child closes the open row, adding its height and widening the result if
            // this row is the widest.
            if (i == childCount - 1) {
                viewGroupHeight = viewGroupHeight + itemHeight;
                viewGroupWidth = Math.max(viewGroupWidth, itemWidth);
            }
            numberOfChildren++;
        }
        // Under EXACTLY the given size is used. Any other mode takes the content size plus padding
        // exactly as computed.
        int width = (widthMode == MeasureSpec.EXACTLY) ? widthSize : getPaddingStart() + viewGroupWidth + getPaddingEnd();
        int height = (heightMode == MeasureSpec.EXACTLY) ? heightSize : getPaddingTop() + viewGroupHeight + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    public void setAdapter(BaseAdapter adapter) {
        // The old children are removed first, so a null or empty adapter leaves the group empty.
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Each view is built fresh, with no convertView and this view as its parent, in
            // adapter order. The adapter is not stored, so changes to its data show up only after
            // another setAdapter call.
            addView(adapter.getView(i, null, this));
        }
    }
}
