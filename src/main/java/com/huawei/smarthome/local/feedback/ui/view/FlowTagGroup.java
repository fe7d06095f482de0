/*
 * Places child views left to right in rows that wrap, like tags. onMeasure walks the children to
 * find the widest row, the total height and the row count, and stores the count and a row height
 * in public fields. onLayout then rebuilds the rows from the measured child sizes and the actual
 * width, and places each child. Children need MarginLayoutParams, which generateLayoutParams
 * supplies for XML children; GONE children and children with other params are left unplaced.
 */
package com.huawei.smarthome.local.feedback.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.log2.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 流布局
 *
 */

public class FlowTagGroup extends ViewGroup {

    public static final String TAG = "FlowTagGroup";

    /**
     * Row count from the last onMeasure with a positive width; 0 after reset or with no children.
     */
    public int mMaxRowCount = 0;

    /**
     * Outer height, vertical margins included, of the last measured child whose outer height is
     * positive. It keeps its old value otherwise and is cleared only by reset.
     */
    public int mOneRowHeight;

    /**
     * Children of each row, rebuilt on every onLayout; index i matches index i of mRowHeights.
     */
    public List<List<View>> mRows = new ArrayList<>(10);

    /**
     * Height of each row: its tallest child plus that child's vertical margins.
     */
    public List<Integer> mRowHeights = new ArrayList<>(10);

    /**
     * 构造函数
     *
     * @param context Context
     */
    public FlowTagGroup(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public FlowTagGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context      Context
     * @param attrs        AttributeSet
     * @param defStyleAttr int
     */
    public FlowTagGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 清空数据
     */
    public void reset() {
        // onMeasure calls this when the width spec size is 0, so counts from an earlier pass do
        // not linger. mRows and mRowHeights are left as they are.
        mMaxRowCount = 0;
        mOneRowHeight = 0;
    }

    /**
     * 获取布局参数
     *
     * @param attrs attrs
     * @return LayoutParams
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // MarginLayoutParams lets XML children carry margins, and both onMeasure and onLayout read
        // them.
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * 自身重绘
     *
     * @param canvas canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 单行布局内部标签
     *
     * @param changed changed
     * @param l       l
     * @param t       t
     * @param r       r
     * @param b       b
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // 每次LayoutChange都清除,否则会重复添加
        mRows.clear();
        mRowHeights.clear();

        // 当前容器的宽
        int width = getWidth();

        // 保存每一行的子View
        List<View> lineViews = new ArrayList<>(10);
        // 当前的宽和高
        int lineWidth = 0;
        int lineHeight = 0;

        // Rows are filled greedily: a child starts a new row when its outer width no longer fits
        // in the width minus horizontal padding. Example: inner width 300 with outer widths 120,
        // 120 and 100: the first two fill 240, the third would reach 340, so it opens a second
        // row.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // 校验
            LayoutParams lp = childView.getLayoutParams();
            MarginLayoutParams mlp = null;
            if (lp instanceof MarginLayoutParams) {
                mlp = (MarginLayoutParams) lp;
            }
            // Children without MarginLayoutParams, and GONE children, join no row and are never laid out.
            if (mlp == null || childView.getVisibility() == View.GONE) {
                continue;
            }

            // 给定的宽度需要再除去包裹的内边距
            if (childView.getMeasuredWidth() + lineWidth + mlp.leftMargin + mlp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                // 内容超出换行,记录当前已有得行信息
                mRowHeights.add(lineHeight);
                mRows.add(lineViews);

                // 从下一行开始
                lineWidth = 0;
                // The new row's height starts from the child that opens it; the max below then
                // keeps the tallest child.
                lineHeight = childView.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;
                lineViews = new ArrayList<>(10);
            }
            lineWidth += childView.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
            lineHeight = Math.max(lineHeight, childView.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin);
            lineViews.add(childView);
        }
        // 记录最后一行
        mRowHeights.add(lineHeight);
        // The row still open after the loop is always stored, so with no children there is one
        // empty row of height 0.
        mRows.add(lineViews);

        // 确定子View的位置
        int curLineX = getPaddingLeft();
        int curLineY = getPaddingTop();
        // Children are placed from the top-left padding corner. Each row starts at the previous
        // row's top plus its stored height, with no gap between rows, and each child sits at its
        // left and top margin within its slot.
        for (int i = 0; i < mRows.size(); i++) {
            // 当前行的View和高度
            List<View> rowViews = mRows.get(i);
            int rowHeight = mRowHeights.get(i);
            for (int j = 0; j < rowViews.size(); j++) {
                View childView = rowViews.get(j);
                // GONE children are skipped here; they were already left out when the rows were
                // built.
                if (childView.getVisibility() == View.GONE) {
                    continue;
                }
                LayoutParams lp = childView.getLayoutParams();
                if (!(lp instanceof MarginLayoutParams)) {
                    continue;
                }
                MarginLayoutParams mlp = (MarginLayoutParams) lp;
                int left = curLineX + mlp.leftMargin;
                int top = curLineY + mlp.topMargin;
                int right = left + childView.getMeasuredWidth();
                int bottom = top + childView.getMeasuredHeight();
                childView.layout(left, top, right, bottom);
                // Advance by the full outer width, so the next child's left margin starts after
                // this one's right margin.
                curLineX += childView.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
            }
            // 另起行
            curLineX = getPaddingLeft();
            curLineY += rowHeight;
        }
    }

    /**
     * 计算自身
     *
     * @param widthMeasureSpec  widthMeasureSpec
     * @param heightMeasureSpec heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // 子View个数
        int childCount = getChildCount();
        int childLineViewCount = 0;

        // wrap_content模式下的宽和高
        int desiredWidth = 0;
        int desiredHeight = 0;
        // 当前行已使用宽
        int curLineWidth = 0;
        // 当前行中子view的最大高
        int maxSubCurLineHeight = 0;

        // With a width spec size of 0 no child is measured and the desired size stays 0, so the
        // result is padding only unless a mode is EXACTLY.
        if (sizeWidth > 0) {
            // 通过对每一个子View的测量，确定自身的宽高和行数
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                // measureChild measures against the parent specs minus this group's padding; the
                // margins are added by hand below.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                LayoutParams lp = child.getLayoutParams();
                MarginLayoutParams mlp = null;
                if (lp instanceof MarginLayoutParams) {
                    mlp = (MarginLayoutParams) lp;
                }
                int childHeightSpace = 0;
                // GONE children take no room, as in onLayout.
                if (mlp != null && child.getVisibility() != View.GONE) {
                    childHeightSpace = child.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;
                }
                // Keeps the latest positive outer height, which is exported as mOneRowHeight.
                mOneRowHeight = childHeightSpace > 0 ? childHeightSpace : mOneRowHeight;
                if (i == 0) {
                    childLineViewCount = 1;
                }
                if (i == 0) {
                    desiredHeight = childHeightSpace;
                    maxSubCurLineHeight = childHeightSpace;
                }
                int childWidthSpace = 0;
                if (mlp != null && child.getVisibility() != View.GONE) {
                    childWidthSpace = child.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
                }
                // Unlike onLayout, the first child never starts a new row, because of i > 0.
                if (i > 0 && curLineWidth + childWidthSpace > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                    // desiredWidth keeps the widest finished row so far, without padding.
                    desiredWidth = Math.max(desiredWidth, curLineWidth);
                    // Each new row first adds the height of the child that opens it; taller
                    // children later in the row add the difference. Example: a first row with
                    // children 40 and 60 high, then a second row opened by a 40 high child, gives 100.
                    desiredHeight += childHeightSpace;
                    childLineViewCount++;
                    curLineWidth = childWidthSpace;
                    maxSubCurLineHeight = childHeightSpace;
                } else {
                    curLineWidth += childWidthSpace;
                    // Within a row only the part taller than the row's current tallest child adds
                    // height, so each row adds its maximum height once.
                    desiredHeight += Math.max(0, childHeightSpace - maxSubCurLineHeight);
                    maxSubCurLineHeight = Math.max(maxSubCurLineHeight, childHeightSpace);
                }

                // The last row never reaches the break branch, so its width is compared here.
                if (i == childCount - 1) {
                    desiredWidth = Math.max(curLineWidth, desiredWidth);
                }
            }
            // Zero children leave this at 0; otherwise it is at least 1.
            mMaxRowCount = childLineViewCount;

            Logger.info(true, TAG, " onMeasure mOneRowHeight = ", mOneRowHeight, " mMaxRowCount = ", mMaxRowCount);
        } else {
            reset();
        }

        // wrap_content
        int width;
        int height;
        // wrap_content 此处的wrap_Content不同于系统属性,这里的wrap_content代表的是包裹内容后的尺寸
        if (modeWidth == MeasureSpec.EXACTLY) {
            width = sizeWidth;
        } else {
            width = desiredWidth + getPaddingLeft() + getPaddingRight();
        }
        if (modeHeight == MeasureSpec.EXACTLY) {
            height = sizeHeight;
        } else {
            height = desiredHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }
}
